/*
 * Deletes one resource whose numeric id comes from the delItem request parameter. A missing or
 * empty value is rejected with a RuleException before the business bean is touched. Failures
 * during deletion are logged and wrapped as a DataAccessException. It returns "RELOAD" as its
 * result.
 */
package cn.com.priremex.blog.resource.admin.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;



public class DelResCommand implements Command {

   Logger log = Logger.getLogger(DelResCommand.class);

   public String execute(RequestHelper requestHelper) throws DataAccessException,
                                                      BusinessRuleException,
                                                      RuleException {

      HttpServletRequest httpRequest = requestHelper.getRequest();

      ValidateUtil vcu = new ValidateUtil();
      String NAME = "";
      NAME = vcu.validateIsEmptyOrNull(httpRequest.getParameter("delItem"),
                                       "没有指定要删除的数据");

      if (vcu.hasError()) {
         RuleException bre = new RuleException();
         bre.setErrColl(vcu.getErrors());
         throw bre;
      }

      ResourceBean busiBean = new ResourceBean();
      try {
         // Integer.parseInt throws NumberFormatException for non-numeric text or values outside
         // the int range, and only DataAccessException is caught here.
         busiBean.delResource(Integer.parseInt(NAME));
      }
      catch (DataAccessException dae) {
         log.fatal(dae.getMessage());
         throw new DataAccessException("Command Layer ", dae);
      }
      return "RELOAD";
   }
}
