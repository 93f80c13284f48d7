/*
 * JSP body tag that loads word filter rows and renders its body once per row. doStartTag builds a
 * query from the tag attributes, fetches the rows through WordFilterBean and exposes the first row
 * as the page attribute wordfilter_info. doAfterBody then advances the shared iterator and
 * replaces that attribute until the rows run out. Attributes left at zero or empty add no
 * condition, and an empty node ID falls back to the one taken from the current request.
 */
package cn.com.priremex.blog.wordfilter.web.tag;

import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.blog.wordfilter.vo.WordFilterVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class WordFilterTag extends BodyTagSupport {

    Logger log = Logger.getLogger(WordFilterTag.class);

    // 查询条件
    // ID
    int word_id = 0;
    // 过滤类型
    String  type;
    // 状态
    int state = 0;
    // 集群节点ID
    String node_id;

    // 内部使用
    Collection coll = null;
    /**
     * The iterator and the current row are shared between doStartTag and doAfterBody, so
     * doAfterBody depends on doStartTag having set the iterator first.
     */
    private Iterator it;
    private WordFilterVO vo = null;
    public WordFilterBean bean = new WordFilterBean();
    public ServletRequest request = null;

    public WordFilterTag() {
            super();
    }

    public int doStartTag() throws JspException {

        int ret = SKIP_BODY;
        request = pageContext.getRequest();

        // Query or rule failures are logged and replaced by an empty list. The tag then returns
        // SKIP_BODY and renders nothing instead of failing the page.
        try {
            coll = getWordFilterColl();
         } catch (DataAccessException ex0) {
            log.error(ex0);
            coll = new ArrayList();
         } catch (RuleException ex1) {
            log.error(ex1);
            coll = new ArrayList();
        }

        it = coll.iterator();

        if (it.hasNext()) {
                vo = (WordFilterVO) it.next();

                pageContext.setAttribute("wordfilter_info", vo);
                ret = EVAL_BODY_INCLUDE;
         }
        return ret;
    }

    public int doAfterBody() throws JspException {

        int ret = SKIP_BODY;

        if (it.hasNext()) {
          vo = (WordFilterVO) it.next();
          pageContext.setAttribute("wordfilter_info", vo);
                // EVAL_BODY_AGAIN makes the container run the body again with the new row;
                // returning SKIP_BODY ends the loop.
                ret = EVAL_BODY_AGAIN;
             }
        return ret;
    }

    public Collection getWordFilterColl()
        throws DataAccessException,RuleException {

        Collection c = new ArrayList();
        SqlHelper sqlHelper = new SqlHelper();

        try{
                sqlHelper.setSelectColumn("*");
                sqlHelper.setTable("blog_sys_word_filter");

            // 集群节点ID
            if(StrUtil.isNotNull(getNode_id())){
                // Passes the node ID and the literal share as one comma-joined value, with the
                // flag set to true.
                sqlHelper.setOrGroupForString("NODE_ID", " = ",
                                              getNode_id() + "," +
                                              "share", true
                    );
            }

           if (this.getWord_id() > 0) {
                sqlHelper.setWhereForInt("WORD_ID", " = ", this.getWord_id());
              }

            if (StrUtil.isNotNull(this.getType())) {
                sqlHelper.setWhereForString("TYPE", " = ", this.getType());
            }

            // Only positive states add a filter, so rows with state -1 cannot be selected through
            // this attribute. With the default 0, both enabled and disabled rows come back.
            if (this.getState() > 0) {
                sqlHelper.setWhereForInt("STATE", " = ", this.getState());
                }

           // Ordering by WORD_ID makes the body iterations follow ID order.
           sqlHelper.setORDER("WORD_ID");
           String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
           c = bean.getWordFilterColl(sql);
         } catch (DataAccessException ex0) {
             throw ex0;
        }
        return c;
        }

    /**
     * An empty node_id is not stored back, so the request-based ID is looked up again on each
     * call.
     */
    public String getNode_id() {
          // 未指定时取当前请求的集群节点ID
          if (StrUtil.isNull(node_id)) {
                HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
            return BLOG4JUser.getClusterNodeIDForParam(req);
        }

        return node_id;
    }

    public int getState() {
            return state;
    }

    public void setState(int state) {
            this.state = state;
    }

    public String getType() {
            return type;
    }

    public void setType(String type) {
            this.type = type;
    }

    public int getWord_id() {
            return word_id;
    }

    public void setWord_id(int word_id) {
            this.word_id = word_id;
    }

    public void setNode_id(String node_id) {
            this.node_id = node_id;
    }
}
