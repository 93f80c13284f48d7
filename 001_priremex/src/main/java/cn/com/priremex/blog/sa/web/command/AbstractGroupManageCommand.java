/*
 * A base for group commands: execute reads the group form from the request, collects validation
 * errors, gathers the module purviews chosen for a type 2 group and builds a GroupVO. Subclasses
 * supply four hooks that execute calls in a fixed order. validateData comes first and creates the
 * error collector, then callBusiBean receives the VO, setRequest loads page data and getReturnUrl
 * names the result. Any validation error stops the run with one RuleException that carries every
 * collected message.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.blog.sa.vo.GroupVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

abstract class AbstractGroupManageCommand implements Command{

    org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(AbstractGroupManageCommand.class);

    public AbstractGroupManageCommand(){
    }

    public String execute(RequestHelper request) throws DataAccessException,
                                                        cn.com.priremex.common.exception.BusinessRuleException,
                                                        cn.com.priremex.common.exception.RuleException{
    
        HttpServletRequest req = request.getRequest();

        //*************************************************
        //validata beg.
        //*************************************************
        ValidateUtil vr = this.validateData(req);

        // The request must carry NAME because trim is called on it directly. " Admins " becomes
        // "admins" before StrUtil.replaceAllSpace and the character rule check.
        String NAME = req.getParameter("NAME").trim().toLowerCase();
        NAME = StrUtil.replaceAllSpace(NAME);
        if(!StrUtil.checkStringRule(NAME)){
            vr.addError("用户组名称中有非法字符，添加失败");
        }
        vr.validateIsEmptyOrNull(NAME, "请提供用户组名称");
        
        String GROUP_TYPE_STR = req.getParameter("GROUP_TYPE");
        // validateIsNumber both checks and converts the value, and its int result both drives the
        // purview branch below and is stored as GROUP_TYPE.
        int GROUP_TYPE = vr.validateIsNumber(GROUP_TYPE_STR, "请确定添加的用户组类别（前台/后台）");
 
        String GROUP_ID_STR = req.getParameter("GROUP_ID");
        int GROUP_ID = StrUtil.getNotNullIntValue(GROUP_ID_STR);
        String GROUP_DESC = req.getParameter("GROUP_DESC");
        Timestamp ADD_DATE = DateUtil.getNowTime();
        Timestamp MODIFY_DATE = DateUtil.getNowTime();
        int STATE = StrUtil.getNotNullIntValue(req.getParameter("STATE"), 1);

        //用于后台管理权限的分配
        
        String moduleIdList[] = null;
        //key: selected purview value, value: module id
        java.util.HashMap manageModulePurview = new java.util.HashMap();
        // The modules are read from ModuleBean even when validation has already failed, because
        // the error check comes only after this loop.
        ModuleBean moduleBean = new ModuleBean();
        //搜索所有的modules
        java.util.Collection modulePurviewColl = moduleBean.getModuleForDepht(1);
                       
        java.util.Iterator itrPurview = modulePurviewColl.iterator();
        String moduleIdTemp = "";
        ModuleVO moduleVOTemp = new ModuleVO();
        // Only modules whose MODULE_DOMAIN is 2 count, and only for a group of type 2. Each value
        // of the parameter moduleList<id> becomes a key mapped to that module's id, so module 5
        // with moduleList5=["5","9"] gives {"5":"5","9":"5"}. A value that repeats under a later
        // module is overwritten with that module's id.
        while(itrPurview.hasNext()){
            moduleVOTemp = (ModuleVO)itrPurview.next();
            moduleIdTemp = String.valueOf(moduleVOTemp.getMODULE_ID());
            if(moduleVOTemp.getMODULE_DOMAIN() != 1){
                if(moduleVOTemp.getMODULE_DOMAIN() == 2){
                    if(GROUP_TYPE == 2){
                        moduleIdList = req.getParameterValues("moduleList" + moduleIdTemp);
                        if(moduleIdList != null){
                            for(int td = 0; td < moduleIdList.length; td++){
                                manageModulePurview.put(moduleIdList[td], moduleIdTemp);
                            }
                        }
                        
                    }
                }
            }
        }
        
        
        
        // Throwing here comes before the VO is built, so callBusiBean never sees invalid input.
        if(vr.hasError()){

            cn.com.priremex.common.exception.RuleException ve = new cn.com.priremex.common.exception.RuleException();

            ve.setErrColl(vr.getErrors());

            throw ve;
        }
        //*************************************************
        //validata end.
        //*************************************************

        GroupVO groupVO = new GroupVO();

        groupVO.setGROUP_ID(GROUP_ID);
        groupVO.setNAME(NAME);
        groupVO.setGROUP_DESC(GROUP_DESC);
        groupVO.setSTATE(STATE);
        groupVO.setGROUP_TYPE(GROUP_TYPE);
        groupVO.setADD_DATE(ADD_DATE);
        groupVO.setMODIFY_DATE(MODIFY_DATE);

        // Groups of other types keep the VO's own empty map, so existModuleManagePurview returns
        // false for every module.
        if(GROUP_TYPE == 2){
            groupVO.setManageModulePurview(manageModulePurview);
        }

        // A data error is logged at fatal level and rethrown as a new DataAccessException built
        // from "Command Layer " and the caught exception, so setRequest and getReturnUrl run only
        // after callBusiBean succeeds.
        try{
            callBusiBean(groupVO);

        }catch(DataAccessException de){
            log.fatal(de.getMessage());
            throw new DataAccessException("Command Layer ", de);
        }

        //为JSP页面准备各种装载信息的方法
        this.setRequest(req, groupVO);

        String url = getReturnUrl();
        //路径重新定向
        return url;
    }

    /**
     * Must return a non-null collector, because execute adds its own errors to it and later calls
     * hasError on it.
     */
    public abstract ValidateUtil validateData(HttpServletRequest req) throws DataAccessException;

    public abstract void callBusiBean(GroupVO groupVO) throws DataAccessException;

    public abstract void setRequest(HttpServletRequest req, GroupVO groupVO);

    public abstract String getReturnUrl();
}
