/*
 * JSP tag that runs a Lucene search and publishes the results to page scope. doStartTag calls
 * setSearchResultInfo, which works in several steps. It chooses an index helper and DB id from
 * search_type, builds the blog-id, tag and keyword queries, a date range filter and a sort, and
 * asks the helper for one page of hits. It then stores the count, time and result list as page
 * attributes and sets paging info on the request. setSearchCount then queues the keyword for
 * statistics. Only search_type "blog" maps to a DB id, so any other type produces no search and no
 * result attributes.
 */
package cn.com.priremex.blog.search.web.tag;

import cn.com.priremex.blog.search.impl.AbstractIndexHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.stat.vo.StatSearchKeywordVO;
import cn.com.priremex.blog.task.SearcheKeyCountTimerTask;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.util.Collection;
import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeFilter;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;

/**
 * 方便对检索进行调用,其实view层和command层都可以。这里只做了实现的调用
 */
public class BlogSearchTag extends TagSupport
{
  Logger log=Logger.getLogger(BlogSearchTag.class);
    private String search_type="";//搜索类型,默认为文章
    private String search_word="";//搜索关键字
    /**
     * Pipe-separated field names. setSearchResultInfo splits them so that each field is searched
     * with the same word.
     */
    private String search_field="title|content|tag";//搜索域
    private String blogid = "" ;
    private String tag = "" ;
    private String begin_date = "" ;    //开始搜索时间
    private String end_date = "" ;      //结束搜索时间
    private String order = "score" ;

    /**
     * Values below 1 are replaced by DEF_PAGE_SIZE in getPage_size.
     */
    int page_size=10;//页面数据显示条数总数
   int DEF_PAGE_SIZE=10;//默认页面数据显示条数总数


   int curr_page_num=1;//当前页面，默认为第一页
   public ServletRequest request=null;
   /**
    * Both the highlight query and the date filter are reset for each search. A tag instance reused
    * by the container therefore does not carry a previous query.
    */
   Query highlighterQuery = null;
   RangeFilter dateFilter = null ;

   /**
   * start tag
   *
   * @throws JspException
   * @return int
   */
  public int doStartTag() throws JspException
  {   highlighterQuery = null ;
      request=pageContext.getRequest();
      try
      {
        // If setSearchResultInfo throws, setSearchCount is skipped, so the keyword is not
        // recorded.
        setSearchResultInfo();
        setSearchCount();
      }
      catch(DataAccessException e){
        e.printStackTrace();
      }
      catch(RuleException e){
          e.printStackTrace();
        }
    // The body is included even after a failure. In that case "search_result_coll" may be absent,
    // and the result tag then skips its body.
    return EVAL_BODY_INCLUDE;
  }

  /**
   * after body tag
   *
   * @throws JspException
   * @return int
   */
  public int doAfterBody() throws JspException
  {
    return EVAL_BODY_INCLUDE;
  }

  public void setSearchResultInfo() throws DataAccessException , RuleException
  {
	  HashMap searchResultMap=new HashMap();
      // A null DB id means the type is not "blog", and nothing is searched or stored.
      if(!StrUtil.isNull(getSerachDBID())){
        AbstractIndexHelper lsh=getIndexHelper();
        // The helper is null when its init failed. The method then returns without setting any
        // result attributes.
        if(lsh==null)
        {
          return;
        }
        Sort sort = new Sort() ;
        Query query = null ;
        highlighterQuery = null ;
        dateFilter = null ;
         //如果博客ID值被赋上,则使用此查询
        if(StrUtil.isNotNull(this.getBlogid())) {
          // query always holds the return value of the last add method called. The blog id, tag
          // and keyword branches run in that order.
          query = lsh.addTermQuery(this.getBlogid(), "blogid", BooleanClause.Occur.MUST);
        }
        //如果TAG被赋上值,则使用TAG查询
        if(StrUtil.isNotNull(this.getTag()))
        {
          query = lsh.addMultiFieldQuery(new String[]{this.getTag()}, new String[]{"tag"}, new BooleanClause.Occur[]
                                  {BooleanClause.Occur.MUST} ,
                                  BooleanClause.Occur.MUST);
        }
        //设置详细的查询条件
        //根据时间
        if(StrUtil.isNotNull(this.getBegin_date()) || StrUtil.isNotNull(this.getEnd_date()))
        {
          // A missing bound is replaced with the fixed outer dates below, so the filter always has
          // both ends.
          String bdate = this.getBegin_date() ;
          String edate = this.getEnd_date() ;
          if(StrUtil.isNull(this.getBegin_date()))
          {
            bdate = "1900-01-01" ;
          }
          if(StrUtil.isNull(this.getEnd_date()))
          {
            edate = "2999-01-01" ;
          }
          //以绝对时间为准搜索; adddate is stored as yyyy-MM-dd HH:mm:ss, so an end date alone takes in its whole day
          if (edate.length() == 10)
          {
            edate = edate + " 23:59:59" ;
          }
          // RangeFilter compares terms as strings, inclusive at both ends. A 10-character begin
          // date sorts before every timestamp of that day, so the whole begin day is included.
          dateFilter = new RangeFilter("adddate", bdate, edate, true, true) ;
        }
        //根据搜索词和域搜索
        if(StrUtil.isNotNull(this.getSearch_word()) && !this.getSearch_word().equals("关键字"))
        {
          //将搜索域转化   search_field
          String[] searchFieldArray = this.getSearch_field().split("\\|") ;
          String[] searchWordArray = new String[searchFieldArray.length];
          BooleanClause.Occur[] occurArray = new BooleanClause.Occur[searchFieldArray.length] ;
          for (int i = 0 ; i<searchFieldArray.length ;i++ )
          {
            occurArray[i] = BooleanClause.Occur.SHOULD ;
            searchWordArray[i] = this.getSearch_word() ;
          }
          //多域搜索
          query = lsh.addMultiFieldQuery(searchWordArray, searchFieldArray, occurArray,
                                BooleanClause.Occur.MUST) ;
          //生成高亮查询
          try
          {
            // The highlight query is parsed separately with the helper's analyzer. On a
            // ParseException it stays null and the search still runs.
            highlighterQuery = MultiFieldQueryParser.parse(searchWordArray,
                searchFieldArray,
                occurArray,
                lsh.analyzer);
          }
          catch (ParseException e)
          {
            e.printStackTrace();
          }
        }
        //存在排序
        if(StrUtil.isNotNull(this.getOrder()))
        {
          String sortFieldName = "" ;
          // "score" passes a null sort to queryRecords. An unrecognised order value leaves an
          // empty Sort. Date fields sort as strings and id sorts as an int.
          if(this.getOrder().equalsIgnoreCase("score"))
          {
            sort = null ;
          }
          else if(this.getOrder().equalsIgnoreCase("savedate_desc"))
          {
            SortField sortField = new SortField("savedate",SortField.STRING ,true);
            sort.setSort(sortField) ;
          }
          else if(this.getOrder().equalsIgnoreCase("savedate"))
          {
            SortField sortField = new SortField("savedate",SortField.STRING ,false);
            sort.setSort(sortField) ;
          }
          else if(this.getOrder().equalsIgnoreCase("adddate_desc"))
          {
            SortField sortField = new SortField("adddate",SortField.STRING ,true);
            sort.setSort(sortField) ;
          }
          else if(this.getOrder().equalsIgnoreCase("adddate"))
          {
            SortField sortField = new SortField("adddate",SortField.STRING ,false);
            sort.setSort(sortField) ;
          }
          else if(this.getOrder().equalsIgnoreCase("id_desc"))
          {
            SortField sortField = new SortField("id",SortField.INT ,true);
            sort.setSort(sortField) ;
          }
          else if(this.getOrder().equalsIgnoreCase("id"))
          {
            SortField sortField = new SortField("id",SortField.INT ,false);
            sort.setSort(sortField) ;
          }
        }
        // The start and end indexes mark the page window. For example, page 3 with size 10 asks
        // for 20 to 30.
        searchResultMap=lsh.queryRecords(getSerachDBID(),query,
                                              highlighterQuery ,
                                              dateFilter ,
                                            sort,
                                            (getCurr_page_num()-1)*getPage_size(),
                                            getCurr_page_num()*getPage_size());
        pageContext.setAttribute("search_result_count",searchResultMap.get("count"));
        pageContext.setAttribute("search_time",searchResultMap.get("time"));
        pageContext.setAttribute("search_result_coll",(Collection)searchResultMap.get("result"));

        // The count is cast to String and parsed to an int, then used with the page number and
        // size to set paging info on the request.
        PageHelper.setPageInfo(request,this.getCurr_page_num(),StrUtil.getNotNullIntValue((String)searchResultMap.get("count")),this.getPage_size());
     }
  }

  private AbstractIndexHelper getIndexHelper()
  {
    String indexHelperClass="";
    String searchType=getSearch_type();
    // Only "blog" names a helper class. The method is only reached when getSerachDBID is non-null,
    // which happens only for that type.
    if(searchType.equalsIgnoreCase("blog"))
    {
      indexHelperClass="cn.com.priremex.blog.search.impl.blog.BlogIndexHelper";
    }
    try
    {
      AbstractIndexHelper aih=AbstractIndexHelper.getIndexHelper(indexHelperClass);
      aih.init(getSerachDBID());
      return aih;
    }catch(DataAccessException e)
    {
      // A failed init is logged and turned into null, which the caller treats as "skip the
      // search".
      log.error(e);
      e.printStackTrace();
      return null;
    }
  }

  private String getSerachDBID()
  {
    String dbID=null;
    String searchType=getSearch_type();
    if(searchType.equalsIgnoreCase("blog"))
    {
      return "sys_blog";
    }
    return dbID;
  }

  private void setSearchCount()
  {
    String search_word = this.getSearch_word() ;
    // 记录搜索的关键字，由SearcheKeyCountTimerTask定时保存
    if(StrUtil.isNotNull(search_word) && !search_word.equals("关键字"))
    {
      StatSearchKeywordVO keyword = new StatSearchKeywordVO();
      keyword.setSEARCH_KEY(search_word);
      // Every keyword is recorded under the fixed class "all_class" together with the cluster node
      // id taken from the request.
      keyword.setSEARCH_CLASS("all_class");
      keyword.setSEARCH_NODE_ID(BLOG4JUser.getClusterNodeIDForParam((HttpServletRequest) request));
      // keywords is a static collection shared by all requests until the timer task saves it.
      SearcheKeyCountTimerTask.keywords.add(keyword);
    }
  }

  /**
   *
   * @return int
   */
  public int getCurr_page_num()
  {
    // The page number comes from the "pn" request parameter, with 1 as the fallback, not from
    // curr_page_num.
    return StrUtil.getNotNullIntValue(this.pageContext.getRequest().getParameter("pn"), 1);
  }
  /**
   *
   * @param curr_page_num int
   */
  public void setCurr_page_num(int curr_page_num)
  {
    this.curr_page_num = curr_page_num;

  }
  /**
   *
   * @return int
   */
  public int getPage_size()
  {
    // A size of 0 or less, for example 0, becomes DEF_PAGE_SIZE (10 by default) and is stored
    // back.
    if(page_size<1)
    {
      page_size=DEF_PAGE_SIZE;
    }
    return page_size;
  }

  public void setPage_size(int page_size)
  {
    this.page_size = page_size;
  }

  public String getSearch_word()
  {
    return search_word;
  }

  public void setSearch_word(String search_word)
  {
    this.search_word = search_word;
  }

  public int getDEF_PAGE_SIZE() {
    return DEF_PAGE_SIZE;
  }

  public void setDEF_PAGE_SIZE(int def_page_size) {
    this.DEF_PAGE_SIZE = def_page_size;
  }

  public String getSearch_field() {
    return search_field;
  }

  public void setSearch_field(String search_field) {
    this.search_field = search_field;
  }

  public String getSearch_type()
  {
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

  public String getBegin_date()
  {
    return begin_date;
  }

  public void setBegin_date(String begin_date)
  {
    this.begin_date = begin_date;
  }

  public String getEnd_date()
  {
    return end_date;
  }

  public void setEnd_date(String end_date)
  {
    this.end_date = end_date;
  }

  public String getOrder()
  {
    // An empty or null order falls back to relevance ("score").
    if(StrUtil.isNull(this.order))
    {
      return "score";
    }else
    {
      return this.order;
    }
  }

  public void setOrder(String order)
  {
    this.order = order;
  }

  public String getBlogid()
  {
    return blogid;
  }

  public void setBlogid(String blogid)
  {
    this.blogid = blogid;
  }

  public String getTag()
  {
    return tag;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }
}
