/*
 * Template for the commands that add or change a search index library from a submitted form.
 * execute reads the form fields and lets the subclass check them first through validateData. It
 * then adds its own checks for the name and the analyzer to the same ValidateUtil, and throws one
 * RuleException if any check failed. Otherwise it builds a SearchIndexDBVO and hands it to
 * callBusiBean. Only after that call succeeds does it run setRequest and return getReturnUrl.
 */
package cn.com.priremex.blog.search.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public abstract class AbstractSearchIndexDBManageCommand implements Command
{
  Logger log=Logger.getLogger(AbstractSearchIndexDBManageCommand.class);

  public AbstractSearchIndexDBManageCommand()
  {
  }

  public String execute(RequestHelper requestHelper) throws
      DataAccessException, BusinessRuleException, RuleException
  {
    HttpServletRequest request = requestHelper.getRequest();
    // The subclass check runs first and returns the ValidateUtil that the NAME and ANALYZER_CLASS
    // checks below add to. This way every error is reported together.
    ValidateUtil validate=validateData(request); //校验数据

    String NAME=validate.validateIsEmptyOrNull(request.getParameter("NAME"),"请输入 [名称] ");
    String SAVE_PATH_TYPE=request.getParameter("SAVE_PATH_TYPE");
    String RELA_PATH=request.getParameter("RELA_PATH");
    String PHYS_PATH=request.getParameter("PHYS_PATH");
    // The add time comes from the server clock, not from the request.
    Timestamp ADD_DATETIME= DateUtil.getNowTime();
    String DB_ID = request.getParameter("DB_ID");

    // 0 is the fallback value passed in for IS_REBUILD.
    int isRebuildIndexDB = StrUtil.getNotNullIntValue(request.getParameter("IS_REBUILD") , 0);
    String ANALYZER_CLASS = validate.validateIsEmptyOrNull(request.getParameter("ANALYZER_CLASS") , "请输入 [分词器] ");
    // When any check failed, the whole error collection goes into the exception. No VO is built
    // and no business call is made.
    if(validate.hasError())
    {
      RuleException e=new RuleException();
      e.setErrColl(validate.getErrors());
      throw e;
    }
    //生成VO
    SearchIndexDBVO VO=new SearchIndexDBVO();
    VO.setDB_ID(DB_ID);
    VO.setNAME(NAME);
    VO.setSAVE_PATH_TYPE(SAVE_PATH_TYPE);
    VO.setRELA_PATH(RELA_PATH);
    VO.setPHYS_PATH(PHYS_PATH);
    VO.setADD_DATETIME(ADD_DATETIME);
    VO.setIsRebuildIndexDB(isRebuildIndexDB);
    VO.setANALYZER_CLASS(ANALYZER_CLASS);
    try
    {
      // A DataAccessException is logged and wrapped as a "Command Layer" error. In that case
      // setRequest and getReturnUrl are never reached.
      callBusiBean(VO);
    }
    catch(DataAccessException  e)
    {
      log.fatal(e.getMessage());
      throw new DataAccessException("Command Layer ",e);
    }
    setRequest(request,VO);
    return getReturnUrl();
  }

  public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;
  public abstract void callBusiBean(SearchIndexDBVO VO) throws DataAccessException ;
  public abstract void setRequest(HttpServletRequest request, SearchIndexDBVO VO);
  public abstract String getReturnUrl();

}
