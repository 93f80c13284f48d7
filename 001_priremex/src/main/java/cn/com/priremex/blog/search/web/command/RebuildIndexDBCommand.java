/*
 * Rebuilds one index library by id. It requires an id and a numeric is_rebuild flag, and throws a
 * RuleException with all collected errors if either is missing. Only a flag of 1 becomes rebuild =
 * true. The id and flag are passed to SearchBean.rebuildIndexDB, and the command returns "RELOAD".
 */
package cn.com.priremex.blog.search.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.search.busi.SearchBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title:RebuildIndexDBCommand </p>
 * <p>Description:重新建立索引库 </p>
 */
public class RebuildIndexDBCommand  implements Command
{
  Logger log=Logger.getLogger(RebuildIndexDBCommand.class);

  public RebuildIndexDBCommand()
  {
  }

  public String execute(RequestHelper requestHelper) throws
      DataAccessException, BusinessRuleException, RuleException
  {
    HttpServletRequest request = requestHelper.getRequest();
    ValidateUtil validate=new ValidateUtil();
    String id = validate.validateIsEmptyOrNull(request.getParameter("id") ,"请指定要进行重建的索引库ID") ;
    // validateIsNumber returns the parsed int and records an error when the parameter is not a
    // number.
    int isRebuild = validate.validateIsNumber(request.getParameter("is_rebuild") ,"请确定是否要进行重建索引库");

    if(validate.hasError())
    {
      RuleException e=new RuleException();
      e.setErrColl(validate.getErrors());
      throw e;
    }
    SearchBean bean = new SearchBean();

    //是否进行重建
    boolean rebuild = false ;
    // For example, is_rebuild=1 gives true, while 0 or 2 gives false.
    if(isRebuild == 1)
    {
      rebuild = true ;
    }
    try
    {
      bean.rebuildIndexDB(id, rebuild) ;
    }
    catch(DataAccessException e)
    {
      // The exception is logged with its stack and rethrown unchanged. The delete command instead
      // wraps it as a "Command Layer" error.
      log.error("重建索引DB失败",e);
      throw e;
    }
    // Returned only when rebuildIndexDB did not throw DataAccessException.
    return "RELOAD";
  }
}
