/*
 * Handles adding or editing a resource as a template method. execute first calls the subclass's
 * validateData, then adds its own required-field checks to the same ValidateUtil. Any collected
 * error is thrown as one RuleException before anything is written. Otherwise it builds a
 * ResourceVO from the request parameters and passes it to callBusiBean. It then calls setRequest
 * with the same object and returns getReturnUrl as the next view.
 */
package cn.com.priremex.blog.resource.admin.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

abstract class AbstractResManageCommand implements Command {

   Logger log = Logger.getLogger(AbstractResManageCommand.class);


   public String execute(RequestHelper helper) throws DataAccessException,
                                                      BusinessRuleException,
                                                      RuleException {

      HttpServletRequest httpRequest = helper.getRequest();

      // Runs before the common checks, so errors recorded by the subclass are reported together
      // with the missing-field errors below.
      ValidateUtil vcu = validateData(httpRequest);

      String NAME = vcu.validateIsEmptyOrNull(httpRequest.getParameter("NAME"),
                                                   "请输入 [名称]");
      String RES_TYPE = vcu.validateIsEmptyOrNull(httpRequest.getParameter("RES_TYPE"),
                                                   "请选择 [资源类型]");
      int RES_TYPE_INT = StrUtil.getNotNullIntValue(RES_TYPE, 3);

      String RES_SOURCE_TYPE = vcu.validateIsEmptyOrNull(httpRequest.getParameter("RES_SOURCE_TYPE"),
                                                   "请选择 [来源]");
      int RES_SOURCE_TYPE_INT = StrUtil.getNotNullIntValue(RES_SOURCE_TYPE, 1);
      
      String RES_OPER_TYPE = vcu.validateIsEmptyOrNull(httpRequest.getParameter("RES_OPER_TYPE"),
      									"请选择 [操作类型]");
      int RES_OPER_TYPE_INT = StrUtil.getNotNullIntValue(RES_OPER_TYPE, 1);
      
      String MODULE_ID = vcu.validateIsEmptyOrNull(httpRequest.getParameter("MODULE_ID"),
      		"请选择 [所属模块]");
      

      ResourceBean busiBean = new ResourceBean();
      // Requested on every execute before the error check, so a request that later fails
      // validation still makes this call.
      int ORDER_NUM_INT = busiBean.getNewResourceOrderNum();

      String ACTION = httpRequest.getParameter("RES_ACTION");
      String COMMAND = httpRequest.getParameter("COMMAND");
      String URL = httpRequest.getParameter("URL");
      String OUT_URL = httpRequest.getParameter("OUT_URL");
      // A form without RES_ID passes 0 here, which is what an add request sends.
      int RES_ID_INT = StrUtil.getNotNullIntValue(httpRequest.getParameter("RES_ID"),0);
      String RES_DESC = httpRequest.getParameter("RES_DESC");
      String AUTH = httpRequest.getParameter("AUTH");
      String AUTH_CONTACT = httpRequest.getParameter("AUTH_CONTACT");
      int STATE_INT = StrUtil.getNotNullIntValue(httpRequest.getParameter("STATE"),1);
      // Set to the current time on every execute, whatever the form holds.
      Timestamp ADD_DATE = DateUtil.getNowTime();
      
      // source type 1 is an internal resource, anything else links to an outside URL
      if(RES_SOURCE_TYPE_INT == 1){
    	  vcu.validateIsEmptyOrNull(ACTION,"请输入 [ACTION动作]");
    	  // A command class is required only for internal resources of operation type 1, the type
    	  // that getRES_ACTION routes through the blog dispatcher.
    	  if(RES_OPER_TYPE_INT == 1){
    		 vcu.validateIsEmptyOrNull(COMMAND,"请输入 [实现类]"); 
    	  }
      }else{
    	  vcu.validateIsEmptyOrNull(OUT_URL,"请输入 [链接至外部URL]");
      }
      
      // The resource takes its module's domain, the one the duplicate check of ACTION looks in.
      int MODULE_DOMAIN = new ModuleBean().getDomainFroModuleID(StrUtil.getNotNullStringValue(MODULE_ID, ""));

      // Throwing here, before the VO is built, means nothing reaches the business bean while any
      // check has failed.
      if (vcu.hasError()) {
         RuleException bre = new RuleException();
         bre.setErrColl(vcu.getErrors());
         throw bre;
      }
      ResourceVO busiObj = new ResourceVO();
      busiObj.setRES_ID(RES_ID_INT);
      busiObj.setNAME(NAME);
      busiObj.setRES_DESC(RES_DESC);
      busiObj.setRES_ACTION(ACTION);
      busiObj.setCOMMAND(COMMAND);
      busiObj.setURL(URL);
      busiObj.setRES_TYPE(RES_TYPE_INT);
      busiObj.setAUTH(AUTH);
      busiObj.setAUTH_CONTACT(AUTH_CONTACT);
      busiObj.setSTATE(STATE_INT);
      busiObj.setADD_DATE(ADD_DATE);
      busiObj.setORDER_NUM(ORDER_NUM_INT);
      busiObj.setRES_SOURCE_TYPE(RES_SOURCE_TYPE_INT);
      busiObj.setOUT_URL(OUT_URL);
      busiObj.setMODULE_ID(MODULE_ID);
      busiObj.setRES_OPER_TYPE(RES_OPER_TYPE_INT);
      busiObj.setMODULE_DOMAIN(MODULE_DOMAIN);
      
      try {
         // The subclass may already have logged and wrapped this exception; it is logged again
         // here and wrapped once more.
         callBusiBean(busiObj);
      }
      catch (DataAccessException dae) {
         log.fatal(dae.getMessage());
         throw new DataAccessException("Command Layer ", dae);
      }

      // Called only after callBusiBean returns without an exception, so the attributes describe a
      // completed operation.
      setRequest(httpRequest, busiObj);

      return getReturnUrl();
   }

   /**
    * Must return a ValidateUtil that is not null; execute keeps adding its own checks to it and
    * reads its errors.
    */
   public abstract ValidateUtil validateData(HttpServletRequest httpRequest) throws
       DataAccessException;

   /**
    * Receives the fully populated VO, including the order number and module domain set in execute.
    */
   public abstract void callBusiBean(ResourceVO newArticleVo) throws DataAccessException;

   public abstract void setRequest(HttpServletRequest httpRequest, ResourceVO dataVo);

   /**
    * Returned unchanged from execute as the view to go to.
    */
   public abstract String getReturnUrl();


}
