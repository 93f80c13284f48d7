/*
 * Deletes one or several index libraries by id. A delType of "single" (trimmed, any case) deletes
 * the id in delItem. Any other non-empty delType is treated as a batch that deletes every value of
 * the "selected" parameter. Missing input is gathered into a RuleException before any deletion
 * happens. On success the command returns "RELOAD".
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

public class DelSearchIndexDBCommand implements Command
{
  Logger log=Logger.getLogger(DelSearchIndexDBCommand.class);

  public DelSearchIndexDBCommand()
  {
  }

  public String execute(RequestHelper requestHelper) throws
      DataAccessException, BusinessRuleException, RuleException
  {
    HttpServletRequest request = requestHelper.getRequest();
    ValidateUtil validate=new ValidateUtil();
    String delType = "";
    String delItem = "";
    String[] selectedItem = null;
    delType=validate.validateIsEmptyOrNull(request.getParameter("delType"),"删除参数不完整，请确定删除的类型delType");
    // A missing delType has already recorded an error, so the hasError check below throws before
    // delType is used.
    if(delType != null&&!delType.equals(""))
    {
      if(delType.toLowerCase().trim().equals("single"))
      {
        delItem=validate.validateIsEmptyOrNull(request.getParameter("delItem"),"没有指定要删除的数据");
      }
      else
      {//type为batch方式的
        selectedItem=request.getParameterValues("selected");
        if(selectedItem==null||selectedItem.length==0)
        {
          validate.addError("请选择要删除的索引库");
        }
      }
    }
    if(validate.hasError())
    {
      RuleException e=new RuleException();
      e.setErrColl(validate.getErrors());
      throw e;
    }
    SearchBean bean = new SearchBean();
    try
    {
      // This repeats the same "single" test as the validation branch. selectedItem is therefore
      // non-null whenever the batch path runs.
      if(!delType.toLowerCase().trim().equals("single"))
      {//type为batch方式的
        // Ids are deleted one at a time in request order. A DataAccessException stops the loop, so
        // the ids after the failing one are never passed to delIndexDB.
        for(int i=0;i<selectedItem.length;i++)
          bean.delIndexDB(selectedItem[i]);
        return "RELOAD";
      }
      else
      {
        bean.delIndexDB(delItem);
        return "RELOAD";
      }
    }
    catch(DataAccessException e)
    {
      throw new DataAccessException("Command Layer ",e);
    }
  }
}
