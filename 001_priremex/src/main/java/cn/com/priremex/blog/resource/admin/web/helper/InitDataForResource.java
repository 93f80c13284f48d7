/*
 * Holds a lazily built single instance whose static maps translate list keywords into SQL
 * fragments. The filter map turns filter keys into WHERE predicates, and the order map turns sort
 * keys into ORDER BY text. The search map is created empty. The private constructor fills all
 * three maps, and getInstanse creates that instance on first use. SqlHelperForResource obtains the
 * instance and reads the maps through the getters.
 */
package cn.com.priremex.blog.resource.admin.web.helper;

import java.util.HashMap;

/**
 * <p>Title: BLOG4J3rd</p>
 * <p>Description: 初始化数据，包括：排序，筛选类型，查询等</p>
 */

public class InitDataForResource {
	/**
	 * 排序MAP
	 */
    private static HashMap orderMap = null;
    /**
     * 过滤MAP
     */
    private static HashMap filterMap = null;
    /**
     * 搜索MAP
     */
    private static HashMap searchMap = null;
    /**
     * 初始化的数据实例
     */
    private static InitDataForResource initData = null;


    /**
     * Each init method assigns the static field itself and returns the same map, so these
     * assignments store the same objects.
     */
    private InitDataForResource() {
        filterMap = this.initFilterMap();
        orderMap = this.initOrderMap();
        searchMap = this.initSearchMap();
    }
    /**
     * 取得初始化数据实例
     * @return InitDataForResource
     */
    public static synchronized InitDataForResource getInstanse(){
        // Because getInstanse is synchronized, concurrent first calls cannot run the constructor
        // twice.
        if(initData ==  null){
            initData = new InitDataForResource();
        }
        return initData;
    }
    /**
     * 取得过滤列表
     * @return HashMap
     */
    public HashMap getFilterMap(){
        // The shared static map itself is returned, not a copy, so a change made by any caller is
        // seen by all.
        return filterMap;
    }
    /**
     * 取得排序列表
     * @return HashMap
     */
    public HashMap getOrderMap(){
        return orderMap;
    }
    /**
     * 初始化过滤列表
     * @return HashMap
     */
    private HashMap initFilterMap(){
        // Keys are lowercase to match load_filter, which lowercases the tag value before lookup.
        // Resource type, source, operation type and module domain all share this one map, so their
        // keys must stay distinct.
        filterMap = new HashMap();
        //设置资源分类的过滤列表
        filterMap.put("type_common"," RES_TYPE = 1 ");
        filterMap.put("type_menu"," RES_TYPE = 2 ");
        filterMap.put("type_inside"," RES_TYPE = 3 ");
        //设置资源来源的过滤列表
        filterMap.put("scope_inside"," RES_SOURCE_TYPE = 1 ");
        filterMap.put("scope_outside"," RES_SOURCE_TYPE = 2 ");
        //设置资源操作类型的过滤列表
        filterMap.put("oper_type_execute"," RES_OPER_TYPE = 1 ");
        filterMap.put("oper_type_list"," RES_OPER_TYPE = 2 ");
        filterMap.put("oper_type_oper"," RES_OPER_TYPE = 3 ");
        //设置模块所属域过滤列表
        filterMap.put("domain_site"," MODULE_DOMAIN = 1 ");
        filterMap.put("domain_admin"," MODULE_DOMAIN = 2 ");


        return filterMap;
    }
    /**
     * 取得查询列表
     * @return HashMap
     */
    public HashMap getSearchMap(){
        return searchMap;
    }
    /**
     * 初始化排序列表
     * @return HashMap
     */
    private HashMap initOrderMap(){
        // The values are inserted directly after ORDER BY; a name ending in _desc maps to the
        // descending form.
        orderMap = new HashMap();
        orderMap.put("id","RES_ID");
        orderMap.put("id_desc","RES_ID DESC");
        orderMap.put("order_num","ORDER_NUM");
        orderMap.put("order_num_desc","ORDER_NUM DESC");

        return orderMap;
    }
    /**
     * 初始化搜索列表
     * @return HashMap
     */
    private HashMap initSearchMap(){
        // No entries are added, so getSearchMap returns an empty map.
        searchMap = new HashMap();
        return searchMap;
    }
}
