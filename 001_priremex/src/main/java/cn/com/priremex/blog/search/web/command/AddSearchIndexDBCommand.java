/*
 * Fills the manage-command template to create a new index library. Validation requires a DB_ID
 * that SearchBean does not already report as existing. It also requires a save path type and at
 * least one of the relative or physical paths. callBusiBean passes the VO to
 * SearchBean.createIndexDB. On success it sets message attributes and names a fixed confirmation
 * JSP.
 */
package cn.com.priremex.blog.search.web.command;

import cn.com.priremex.blog.search.busi.SearchBean;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddSearchIndexDBCommand extends AbstractSearchIndexDBManageCommand
{
  Logger log=Logger.getLogger(AddSearchIndexDBCommand.class);
  public AddSearchIndexDBCommand()
  {
    super();
  }

  public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException
  {
    ValidateUtil validate=new ValidateUtil();
    validate.validateIsEmptyOrNull(request.getParameter("DB_ID"),"请输入索引库ID");
    SearchBean bean = new SearchBean();
    if(bean.isExistDBID(request.getParameter("DB_ID")))
    {
      validate.addError(new StringBuilder("创建lucene index db失败,已经存在DBID : ").append(request.getParameter("DB_ID")).toString());
    }

    //站点相对路径和项目物理路径至少要存在一个
    String SAVE_PATH_TYPE=validate.validateIsEmptyOrNull(request.getParameter("SAVE_PATH_TYPE"),
      "请输入 [保存路径类型]");

    // Empty relative and physical paths produce a single error. The "rela" check runs only when at
    // least one path is given. The match on "rela" ignores case, so "RELA" with "blog/idx" fails
    // while "/blog/idx" passes.
    if(StrUtil.isNull(request.getParameter("RELA_PATH"))&&StrUtil.isNull(request.getParameter("PHYS_PATH")))
    {
      //两个路径都为空
      validate.addError("您必须输入 [网站相对路径] [物理路径] 中的任意一个路径");
    }else if(!StrUtil.isNull(SAVE_PATH_TYPE)&&SAVE_PATH_TYPE.equalsIgnoreCase("rela")
      &&(request.getParameter("RELA_PATH")==null||!request.getParameter("RELA_PATH").startsWith("/")))
    {
      validate.addError("网站相对路径必须从网站根目录开始描述,");
    }
    // The errors are only collected here. The inherited execute decides whether to throw.
    return validate;
  }

  public void callBusiBean(SearchIndexDBVO VO) throws DataAccessException
  {
    SearchBean bean = new SearchBean();
    try{
      bean.createIndexDB(VO);
    }
    catch(DataAccessException e)
    {
      // The exception is rethrown unchanged so that execute can log it and wrap it.
      throw e ;
    }
  }

  public void setRequest(HttpServletRequest request,SearchIndexDBVO VO)
  {
    // These attributes are placed on the request for the page named by getReturnUrl.
    request.setAttribute("action","添加索引库");
    request.setAttribute("oper_info","您的索引库添加成功");
    request.setAttribute("name",VO.getNAME());
  }

  public String getReturnUrl()
  {
    return "/blog4jadmin/search/search_index_add_ok.jsp";
  }
}
