/*
 * Builds WHERE and ORDER BY text for the resource list from the attributes of a ResourceTag.
 * Sorting looks up the tag's order key in the shared order map, and unknown keys fall back to
 * "ORDER_NUM DESC ". Filtering starts from "1=1" and appends " and " plus each non-empty
 * condition. These conditions come from the id, state and module handlers and from four lookups in
 * the shared filter map. Every load_ method returns an empty string to mean no condition.
 */
package cn.com.priremex.blog.resource.admin.web.helper;

import cn.com.priremex.blog.resource.admin.web.tag.ResourceTag;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * <p>Title: BLOG4J3rd</p>
 * <p>Description: SqlHelperForResource，为资源管理生成SQL辅助工具</p>
 */

public class SqlHelperForResource {
    Logger log = Logger.getLogger(SqlHelperForResource.class);

    private ResourceTag tag = null;
    InitDataForResource initData = null;
    private String def_where ="1=1";//默认的where子句条件
    /**
     * Used when the tag's order key is null or absent from the order map.
     */
    private String def_order ="ORDER_NUM DESC ";//默认的order by子句条件

    public SqlHelperForResource(ResourceTag resourceTag) {
        initData = InitDataForResource.getInstanse();
        tag = resourceTag;
    }
    /**
     * 根据tag，加载order子句条件
     * @return String
     */
    public String getSqlForOrder(){
        String order = def_order;
        // For example, order "id_desc" yields "RES_ID DESC", while "name" yields the default.
        if(initData.getOrderMap().containsKey(tag.getOrder())){
                order = (String)initData.getOrderMap().get(tag.getOrder());
        }
        return order;
    }
    /**
     * 根据tag，加载where子句条件
     * @return String
     */
    public String getSqlForWhere(){
        // Starting from "1=1" lets every condition be appended with " and ". For example, id "12"
        // and state "stop" with the rest null give "1=1 and  RES_ID = 12 and  STATE = 0 ".
        String where = def_where;
        String idCond = this.load_id(tag.getId());//处理ID
        String stateCond = this.load_state(tag.getState());//处理状态
        String moduleCond = this.load_module(tag.getModule());//处理模块

        // Values absent from the filter map produce no condition rather than an error.
        String scopeCond = this.load_filter(tag.getScope(),initData.getFilterMap());//加载scope条件:范围scope
        String typeCond = this.load_filter(tag.getType(),initData.getFilterMap());//加载type条件:资源类型
        String operCond = this.load_filter(tag.getOper(),initData.getFilterMap());//加载oper条件:操作类型
        String domainCond = this.load_filter(tag.getDomain(),initData.getFilterMap());//加载domain条件:所属域

        if(!idCond.equals("")){
            where += (" and " + idCond);
        }
        if(!stateCond.equals("")){
            where += (" and " + stateCond);
        }
        if(!scopeCond.equals("")){
            where += (" and " + scopeCond);
        }
        if(!typeCond.equals("")){
            where += (" and " + typeCond);
        }
        if(!moduleCond.equals("")){
            where += (" and " + moduleCond);
        }
        if(!operCond.equals("")){
            where += (" and " + operCond);
        }
        if(!domainCond.equals("")){
            where += (" and " + domainCond);
        }

        return where;
    }
    /**
     * 处理列表中的id号
     * @param id String
     * @return String
     */
    public String load_id(String id){
        String result = "";
        // A null id adds no condition.
        if(id == null){
            return result;
        }
        String tmpId = id.trim().toLowerCase();
        // "", "all" and "0" mean no id filter. A value that is not all digits, such as "12a", also
        // returns "" and leaves the list unfiltered by id.
        if(tmpId.equals("") || tmpId.equals("all") || tmpId.equals("0")){
            return result;
    	}else if(tmpId.matches("\\d+")){
    		//只接受数字ID，避免拼入SQL的非法内容
    		result = " RES_ID = "+tmpId;
    	}
        return result;
    }
    /**
     * 处理列表中的内容状态，有效或无效
     * @param state String
     * @return String
     */
    public String load_state(String state){
        String result = "";
        if(state == null){
            return result;
        }
        String tmpSt = state.trim().toLowerCase();
        // Only "all" and null remove the state filter. "stop" selects STATE = 0, and any other
        // text, including "", selects STATE = 1.
        if(tmpSt.equals("all")){
            return result;
        }
        if(tmpSt.equals("stop")){
            result = " STATE = 0 ";
        }else{
            result = " STATE = 1 ";
        }
        return result;
    }
    /**
     * 过滤条件
     * @param value String
     * @param filterMap HashMap
     * @return String
     */
    public String load_filter(String value,HashMap filterMap){
        String result = "";
        if(value == null){
            return result;
        }
        // The value is lowercased and trimmed before lookup, so " Type_Menu " matches the
        // "type_menu" key.
        String tmpValue = value.toLowerCase().trim();
        if(tmpValue.equals("") || tmpValue.equals("all") || tmpValue.equals("0")){
            return result;
        }else{
            // An unknown key is ignored and returns "".
            if(filterMap.containsKey(tmpValue)){
                result = (String)filterMap.get(tmpValue);
            }
        }
        return result;
    }
    /**
     * 处理模块列表
     * @param module String
     * @return String
     */
    public String load_module(String module){
        String result = "";
        if(module == null){
            return result;
        }
        // The trimmed lowercase copy serves only the "all" and "0" tests; the original value is
        // quoted. For example, " M1 " becomes MODULE_ID = ' M1 ', and a'b becomes 'a''b'.
        String impl = module.trim().toLowerCase();
        if(impl.equals("") || impl.equals("all") || impl.equals("0")){
            return result;
        }else{
            //转义单引号，避免SQL注入
            result = " MODULE_ID = '"+module.replace("'", "''")+"'";
        }
        return result;
    }
}
