/*
 * Adds a new resource by filling the hooks of AbstractResManageCommand. Validation rejects an
 * action that already exists within the domain of the chosen module. The business call inserts the
 * resource through ResourceBean. Afterwards the request carries a summary of the saved values, and
 * control forwards to the add-success page.
 */
package cn.com.priremex.blog.resource.admin.web.command;

import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddResCommand extends AbstractResManageCommand {

   Logger log = Logger.getLogger(AddResCommand.class);

   /**
    * The same bean instance serves the duplicate check in validateData and the insert in
    * callBusiBean.
    */
   ResourceBean bean = new ResourceBean();
   
   @Override
   public ValidateUtil validateData(HttpServletRequest httpRequest) throws
       DataAccessException {
      ValidateUtil vcu = new ValidateUtil();
      
      ModuleBean moduleBean = new ModuleBean();
      // The domain comes from the submitted MODULE_ID; execute repeats this same lookup later for
      // the VO.
      int MODULE_DOMAIN = moduleBean.getDomainFroModuleID(StrUtil.getNotNullStringValue(httpRequest.getParameter("MODULE_ID"),""));
      
      // Duplicates are checked per domain, so the same action may exist under modules of different
      // domains.
      if(bean.isExistResForAction(httpRequest.getParameter("RES_ACTION"),MODULE_DOMAIN)){
    	  vcu.addError("已经存在同名的 ACTION ，请更改");
      }
      return vcu;
   }

   @Override
   public void callBusiBean(ResourceVO newResVo) throws DataAccessException {
      try {
         bean.addResource(newResVo);
      }
      catch (DataAccessException dae) {
         log.fatal("Command Layer 添加新资源" + dae.getMessage());
         throw new DataAccessException("Command Layer 添加新资源 ", dae);
      }
   }

   @Override
   public void setRequest(HttpServletRequest request, ResourceVO newResVo) {
      request.setAttribute("action", "添加新资源");
      request.setAttribute("oper_info", "添加新资源成功");
      request.setAttribute("name", newResVo.getNAME());
      request.setAttribute("desc", newResVo.getRES_DESC());
      request.setAttribute("command", newResVo.getCOMMAND());
      request.setAttribute("action", newResVo.getRES_ACTION_2());
      request.setAttribute("url", newResVo.getURL());
      request.setAttribute("out_url", newResVo.getOUT_URL());
      request.setAttribute("module_id", String.valueOf(newResVo.getMODULE_ID()));
   }

   @Override
   public String getReturnUrl() {
      // Path of the JSP shown after a successful add; execute returns it as its result.
      return "/blog4jadmin/resource/resource_add_ok.jsp";
   }
}
