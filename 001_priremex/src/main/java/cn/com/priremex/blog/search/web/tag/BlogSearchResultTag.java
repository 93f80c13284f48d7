/*
 * Body tag that repeats its body once per element of the page-scope collection
 * "search_result_coll", which BlogSearchTag stores. Before each pass it puts the current element
 * into the page attribute "blog_search_result_vo". doStartTag exposes the first element and
 * doAfterBody advances the shared iterator. A missing or empty collection skips the body entirely.
 */
package cn.com.priremex.blog.search.web.tag;

import cn.com.priremex.common.util.StrUtil;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class BlogSearchResultTag extends BodyTagSupport
{
  Logger log=Logger.getLogger(BlogSearchResultTag.class);
  Collection searchResultColl=null;
  ServletRequest request=null;
  private Iterator it;
   private String search_type="";//搜索类型,默认为文章
   private Object vo=null;
   /**
    * Zero-based position of the current element, incremented once per extra body pass.
    */
   int index;

  public int doStartTag()
  {
    //初始化
    request=pageContext.getRequest();
    // The collection is read from page scope, so a search tag must have run earlier on the same
    // page.
    searchResultColl=(Collection)pageContext.getAttribute("search_result_coll");
    if(searchResultColl==null)
      return SKIP_BODY;

    it=searchResultColl.iterator();
    if(it.hasNext())
    {
      vo=it.next();
      pageContext.setAttribute("blog_search_result_vo",vo);
      index=0;//列表下标为0;
      return EVAL_BODY_INCLUDE;
    }else
    {
      return SKIP_BODY;//没有记录
    }
  }
  public int doAfterBody()
  {
    // it was set in doStartTag. The body only runs when that method found a first element.
    if(it.hasNext())
    {
     vo=it.next();
     pageContext.setAttribute("blog_search_result_vo",vo);
      index++;
      return EVAL_BODY_AGAIN;
    }else
    {
      return SKIP_BODY;
    }
  }

  public String getSearch_type()
  {
    // An empty or null type falls back to "article".
    if(StrUtil.isNull(this.search_type))
    {
      return "article";
    }else
    {
      return this.search_type;
    }
  }

  public void setSearch_type(String search_type)
  {
    this.search_type = search_type;
  }

}
