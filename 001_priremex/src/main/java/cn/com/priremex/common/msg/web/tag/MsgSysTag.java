/*
 * Lists system messages one page at a time and renders the tag body once per message. doStartTag
 * resolves the page number, calls getMsgInColl for that page's rows and exposes the first as the
 * page attribute msg_sys_info. doAfterBody then exposes each following row until the iterator runs
 * out. getMsgInColl also runs a COUNT query under the same WHERE clause and records paging data on
 * the request, which doStartTag must store in the request field first.
 */
package cn.com.priremex.common.msg.web.tag;

import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.msg.busi.MsgBean;
import cn.com.priremex.common.msg.vo.MsgSysVO;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class MsgSysTag extends BodyTagSupport {
  Logger log = Logger.getLogger(MsgSysTag.class);
  String to_count = "";
  int page_size = 16;
  /**
   * Page number from the tag attribute; zero or below, such as the default -1, means the pn
   * request parameter is used instead.
   */
  int pn = -1;
  int DEF_PAGE_SIZE = 16;
  int curr_page_num = 1;
  Collection coll = null;
  Iterator it = null;
  MsgSysVO vo = new MsgSysVO();
  MsgBean bean = new MsgBean();
  ServletRequest request = null;

  public int doStartTag() throws JspException {
      request = this.pageContext.getRequest();
  	// A positive pn attribute wins over the request parameter; otherwise the parameter is read
  	// with 1 passed as the fallback value.
  	if(this.getPn() > 0){
  		curr_page_num = this.getPn();
  	}else{
        curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"),1);
  	}
     // Load errors below are only logged, so on failure coll keeps this empty list and the body is
     // skipped instead of failing on a null iterator.
     coll = new ArrayList();
     try {
           coll = this.getMsgInColl();
    	}catch (DataAccessException e){
           log.error(e);
    	} catch (RuleException e) {
           log.error(e);
        }
        it = coll.iterator();
  	if (it.hasNext()){  
  	    vo = (MsgSysVO) it.next();
            this.pageContext.setAttribute("msg_sys_info",vo);
            return EVAL_BODY_INCLUDE;
        }
  	else{
            // An empty page renders no body.
            return SKIP_BODY;
  	}
  }

  public int doAfterBody() throws JspException {
    if (it.hasNext()) {
      vo = (MsgSysVO) it.next();
      pageContext.setAttribute("msg_sys_info", vo);
      return EVAL_BODY_AGAIN;
    } else {
      return SKIP_BODY;
    }
  }

  /**
   * Returns at most page_size rows of p_msg_sys, newest SEND_DATETIME first, and as a side effect
   * stores the total matching count through PageHelper.setPageInfo.
   */
  public Collection getMsgInColl() throws DataAccessException,RuleException {
     Collection list = new ArrayList();
     SqlHelper sqlHelper = new SqlHelper();
     String sql = "";

	  try{
	       sqlHelper.setTable("p_msg_sys");
	       sqlHelper.setSelectColumn("*");
               // to_count filters by recipient count: ALL matches TO_COUNT = -1, SOME matches
               // TO_COUNT > 1, and any other accepted value matches exactly 1. When
               // StrUtil.isNotNull rejects the value, no filter is added.
               if (StrUtil.isNotNull(this.getTo_count())){
                   if (this.getTo_count().equals("ALL")){
                       sqlHelper.setWhereForInt("TO_COUNT"," = ",-1);
                   }else if (this.getTo_count().equals("SOME")) {
                       sqlHelper.setWhereForInt("TO_COUNT"," > ",1);        
                   } else {
                       sqlHelper.setWhereForInt("TO_COUNT"," = ",1);
                   }
               }
                sqlHelper.setORDER("SEND_DATETIME DESC");
            sqlHelper.setLIMIT(PageHelper.getPosition(this.getCurr_page_num(),this.getPage_size()),this.getPage_size());
	       sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
	       list = bean.getMsgSysCollBySql(sql);
               // The WHERE clause is captured before the helper is replaced, so the count query
               // covers the same rows as the page query.
               String whereSql = sqlHelper.getCurrWhereSQL(); 
               int count = 0;
               sqlHelper = new SqlHelper();
               sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
               sqlHelper.setTable("p_msg_sys");
               sqlHelper.setWhereSQL(whereSql,true); 
               try {
                 // A SQLException from the count is wrapped as DataAccessException, so callers
                 // handle a single failure type.
                 count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(),"COUNT","查询当前WHERE条件下的数据总数");
            } catch (SQLException e) {
               throw new DataAccessException(e);
            } 
               PageHelper.setPageInfo(request, this.getCurr_page_num(), count, this.getPage_size());
	}catch(DataAccessException e){
	       throw e;
	    }

	 return list;
 }
 
   public int getPn(){
   	return this.pn;
   }
   
   public void setPn(int pn){
   	this.pn = pn;
   }

   public int getCurr_page_num(){
   	return this.curr_page_num;
   }
   
   public void setCurr_page_num(int currPageNum){
   	this.curr_page_num = currPageNum;
   }
   
   public int getDEF_PAGE_SIZE(){
   	return this.DEF_PAGE_SIZE;
   }

   public void setDEF_PAGE_SIZE(int defPageSize){
   	this.DEF_PAGE_SIZE = defPageSize;
   }
   public int getPage_size(){
   	return this.page_size;
   }
   
   public void setPage_size(int pageSize){
   	this.page_size = pageSize;
   }
   public String getTo_count() {
      return to_count;
    }

    public void setTo_count(String toCount) {
      to_count = toCount;
    }
  }
