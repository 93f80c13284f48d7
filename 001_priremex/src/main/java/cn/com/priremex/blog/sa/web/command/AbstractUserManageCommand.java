/*
 * A base for user account commands: execute reads the user form, checks the user id and the
 * back-end group choice, fills in starting account values and builds a UserVO. When BACK_GROUP_ID
 * is -1 it also gathers the module purviews picked in the form. As in the group command, the
 * subclass hooks run in order (validateData, callBusiBean, setRequest, getReturnUrl). Any
 * collected validation error throws a RuleException before the VO is built.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

abstract class AbstractUserManageCommand implements Command{

    org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(AbstractUserManageCommand.class);

    public AbstractUserManageCommand(){
    }

    public String execute(RequestHelper request) throws DataAccessException,
                                                        cn.com.priremex.common.exception.BusinessRuleException,
                                                        cn.com.priremex.common.exception.RuleException{
    
        HttpServletRequest req = request.getRequest();

        //*************************************************
        //validata beg.
        //*************************************************
        ValidateUtil vr = this.validateData(req);

        //用户名
        String UID = req.getParameter("UID").trim().toLowerCase();
        // The request must carry UID because it was trimmed and lowercased directly; " Bob " has
        // already become "bob" before this StrUtil call.
        UID = StrUtil.replaceAllSpace(UID);
        if(!StrUtil.checkStringRule(UID)){
            vr.addError("用户名中有非法字符，添加失败");
        }
        //后台用户组
        String BACK_GROUP_ID_STR = req.getParameter("BACK_GROUP_ID");
        // The parsed int is stored on the VO, and it also decides the purview branch below, where
        // only -1 collects module selections.
        int BACK_GROUP_ID = vr.validateIsNumber(BACK_GROUP_ID_STR, "请选择用户[管理权限(后台)]");

        // These account values are set here, whatever the request holds: JOIN_DATE is now, LOGINS
        // is 0, LAST_LOGIN_IP is empty, REG_SYSId is "blog" and AUDIT_STATE is 1.
        Timestamp JOIN_DATE = DateUtil.getNowTime();
        
        Timestamp LAST_LOGIN_DATE = StrUtil.getNotNullTimestampValue("", "yyyy-MM-dd");

        int LOGINS = 0;
        String LAST_LOGIN_IP = "";
        // STATE, POINT and POINT2 each pass 0 as the extra argument, whereas the group command
        // passes 1 for STATE.
        int STATE = StrUtil.getNotNullIntValue(req.getParameter("STATE"), 0);
        String QUESTION = req.getParameter("QUESTION");
        String ANSWER = req.getParameter("ANSWER");
        
        int POINT = StrUtil.getNotNullIntValue(req.getParameter("POINT"), 0);
        int POINT2 = StrUtil.getNotNullIntValue(req.getParameter("POINT2"), 0);
        
        String MAIL = req.getParameter("MAIL");
        String USER_REMARK = req.getParameter("USER_REMARK");
        
        String PWD = req.getParameter("PWD");
        
        String FACE_URL = req.getParameter("FACE_URL");
        
        String REG_SYSId = "blog";

        int AUDIT_STATE = 1;
        
        //用于后台管理权限的分配
        
        String moduleIdList[] = null;
        //key: selected purview value, value: module id
        java.util.HashMap manageModulePurview = new java.util.HashMap();
        ModuleBean moduleBean = new ModuleBean();
        //搜索所有的modules
        java.util.Collection modulePurviewColl = moduleBean.getModuleForDepht(1);
                       
        java.util.Iterator itrPurview = modulePurviewColl.iterator();
        String moduleIdTemp = "";
        ModuleVO moduleVOTemp = new ModuleVO();
        // Same collection as in the group command, but gated on BACK_GROUP_ID being -1. For each
        // module with MODULE_DOMAIN 2, every value of moduleList<id> becomes a key mapped to that
        // module's id, so moduleList3=["3","7"] gives {"3":"3","7":"3"}.
        while(itrPurview.hasNext()){
            moduleVOTemp = (ModuleVO)itrPurview.next();
            moduleIdTemp = String.valueOf(moduleVOTemp.getMODULE_ID());
            if(moduleVOTemp.getMODULE_DOMAIN() != 1){
                if(moduleVOTemp.getMODULE_DOMAIN() == 2){
                    if(BACK_GROUP_ID == -1){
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
        
        // Messages from validateData and from the checks above are thrown together, and on failure
        // nothing reaches callBusiBean.
        if(vr.hasError()){

            cn.com.priremex.common.exception.RuleException ve = new cn.com.priremex.common.exception.RuleException();

            ve.setErrColl(vr.getErrors());

            throw ve;
        }
        //*************************************************
        //validata end.
        //*************************************************

        UserVO vo = new UserVO();
        
        vo.setUID(UID);
        vo.setPWD(PWD);
        vo.setJOIN_DATE(JOIN_DATE);
        vo.setLOGINS(LOGINS);
        vo.setLAST_LOGIN_DATE(LAST_LOGIN_DATE);
        vo.setLAST_LOGIN_IP(LAST_LOGIN_IP);
        vo.setQUESTION(QUESTION);
        vo.setANSWER(ANSWER);
        vo.setSTATE(STATE);
        vo.setAUDIT_STATE(AUDIT_STATE);
        vo.setEMAIL(MAIL);
        vo.setFACE_URL(FACE_URL);
        vo.setUSER_REMARK(USER_REMARK);

        vo.setREG_SYSID(REG_SYSId);
        vo.setPOINT(POINT);
        vo.setPOINT2(POINT2);
        
        vo.setBACK_GROUP_ID(BACK_GROUP_ID);
        
        // The map is attached only when BACK_GROUP_ID is -1; for any other group the VO's map is
        // left as UserVO sets it.
        if(BACK_GROUP_ID == -1){
            vo.setManageModulePurview(manageModulePurview);
        }

        // A data error is logged at fatal level and rethrown as a new DataAccessException built
        // from "Command Layer " and the caught exception, so setRequest runs only after
        // callBusiBean succeeds.
        try{
            callBusiBean(vo);

        }catch(DataAccessException de){
            log.fatal(de.getMessage());
            throw new DataAccessException("Command Layer ", de);
        }
        
        //为JSP页面准备各种装载信息的方法
        this.setRequest(req, vo);

        String url = getReturnUrl();
        //路径重新定向
        return url;
    }

    /**
     * Runs first and must return a non-null ValidateUtil, because execute adds errors to it and
     * checks hasError before building the VO.
     */
    public abstract ValidateUtil validateData(HttpServletRequest req) throws DataAccessException;

    public abstract void callBusiBean(UserVO vo) throws DataAccessException;

    public abstract void setRequest(HttpServletRequest req, UserVO vo);

    public abstract String getReturnUrl();
}
