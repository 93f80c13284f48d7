/*
 * Renders a JSP tag body once for each picture-processing size spec row read from BLOG_PIC_SPEC.
 * doStartTag picks the page number, loads one page of rows through getSpecColl, and exposes the
 * first row as the page attribute "spec_info". doAfterBody then advances the same iterator, so the
 * body repeats once per row. getSpecColl also runs a COUNT query with the same WHERE clause and
 * hands the total to PageHelper for paging on the request.
 */
package cn.com.priremex.blog.pic.web.tag;

import cn.com.priremex.blog.pic.busi.SpecBean;
import cn.com.priremex.blog.pic.vo.SpecVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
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

/**
 * <p>查询图片处理的规格（尺寸）</p>
 */
public class SpecTag extends BodyTagSupport{
    Logger log = Logger.getLogger(SpecTag.class);
    /**
     * Applied as a filter only when greater than 0.
     */
    int spec_id;
    String spec_name;
    /**
     * Filters only when exactly 0 or 1. Because an int field defaults to 0, a tag with no state
     * attribute queries STATE = 0; any other value, such as -1, lists every state.
     */
    int state;
    private String order = "";

    /**
     * A default page size of 999 makes a single page hold nearly any spec list; pn of -1 means no
     * page number was set through the tag attribute.
     */
    int page_size = 999,
        DEF_PAGE_SIZE = 999,
        curr_page_num = 1,
        pn = -1;
    Collection coll = null;
    private Iterator it;
    private SpecVO vo = null;
    public SpecBean bean = new SpecBean();
    public ServletRequest request = null;

    public int doStartTag() throws JspException{
        request = this.pageContext.getRequest();
        // A positive pn attribute takes priority over the "pn" request parameter. A missing or
        // unreadable parameter falls back to page 1.
        if (this.getPn() > 0) {
            this.curr_page_num = this.getPn();
        }
        else {
            this.curr_page_num = StrUtil.getNotNullIntValue(request.
                getParameter("pn"), 1);
        }

        // If getSpecColl throws, the assignment below never happens and coll stays this empty
        // list, so the iterator call cannot fail and the body is skipped.
        this.coll = new ArrayList();
        try {
            this.coll = this.getSpecColl();
        }
        catch (DataAccessException e) {
            this.log.error(e);
        }
        catch (RuleException e) {
            this.log.error(e);
        }
        it = this.coll.iterator();
        if (it.hasNext()) {
            this.vo = (SpecVO) it.next();
            //vo表示 当前这条数据（通过tag属性attr设置值，页面通过attr的值显示出现）
            this.pageContext.setAttribute("spec_info", vo);
            return this.EVAL_BODY_INCLUDE;
        }
        else {
            return this.SKIP_BODY;
        }
    }

    /**
     * Relies on the iterator created in doStartTag, so it must only run after that call.
     */
    public int doAfterBody() throws JspException{
        if (it.hasNext()) {
            vo = (SpecVO) it.next();
            //vo表示 当前这条数据（通过tag属性attr设置值，页面通过attr的值显示出现）
            this.pageContext.setAttribute("spec_info", vo);
            return BodyTagSupport.EVAL_BODY_AGAIN;
        }
        return BodyTagSupport.SKIP_BODY;
    }

    public Collection getSpecColl() throws DataAccessException, RuleException{
        Collection specs = new ArrayList();
        SqlHelper sqlHelper = new SqlHelper();
        try {
            sqlHelper.setSelectColumn("*");
            sqlHelper.setTable("BLOG_PIC_SPEC");
            if (this.getSpec_id() > 0) {
                sqlHelper.setWhereForInt("SPEC_ID", " = ", this.getSpec_id());
            }
            // For example, state 1 adds STATE = 1, while state 5 adds no STATE condition.
            if (this.getState() == 1 || this.getState() == 0) {
                sqlHelper.setWhereForInt("STATE", " = ", this.getState());
            }
            // The offset comes from PageHelper.getPosition for the current page and size.
            // getPage_size replaces values below 1 with the default, so the limit is never 0 or
            // negative.
            sqlHelper.setLIMIT(PageHelper.getPosition(this.
                getCurr_page_num(), this.getPage_size()), this.getPage_size());
            sqlHelper.setORDER("ORDER_NUM DESC");

            String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

            specs = bean.getSpecColl(sql);

            // The WHERE text is read before sqlHelper is replaced, so the count matches exactly
            // the rows the page was cut from.
            String where_sql = sqlHelper.getCurrWhereSQL();
            int count = 0;
            //用相同的WHERE条件统计数据总数
            sqlHelper = new SqlHelper();
            sqlHelper.setTable("BLOG_PIC_SPEC");
            sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
            sqlHelper.setWhereSQL(where_sql, true);
            try {
                count = sqlHelper.selectAndGetIntValue(ResourceManager.
                    getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
            }
            catch (SQLException ex) {
                throw new DataAccessException(ex);
            }
            PageHelper.setPageInfo(this.request, this.getCurr_page_num(), count,
                                   this.getPage_size());
        }
        catch (DataAccessException e) {
            throw e;
        }
        catch (RuleException e) {
            throw e;
        }
        return specs;
    }

    /**
     * 排序
     *
     * @return String
     */
    public String getOrder(){
        // Any value longer than 30 characters yields an empty string, and the length check runs
        // before the empty check.
        if (this.order.length() > 30) {
            return "";
        }
        if (StrUtil.isNull(this.order)) {
            // An empty order, such as the initial "", becomes this width-then-height descending
            // default.
            return "WIDTH desc,HEIGHT desc";
        }
        return order;
    }

    public int getCurr_page_num(){
        return curr_page_num;
    }

    public void setCurr_page_num(int curr_page_num){
        this.curr_page_num = curr_page_num;
    }

    public int getPage_size(){
        // This getter also repairs the field. For example, after setPage_size(0) it stores and
        // returns 999.
        if (page_size < 1) {
            page_size = DEF_PAGE_SIZE;
        }
        return page_size;
    }

    public void setPage_size(int page_size){
        this.page_size = page_size;
    }

    public Logger getLog(){
        return log;
    }

    public void setLog(Logger log){
        this.log = log;
    }

    public void setOrder(String order){
        this.order = order;
    }

    public int getDEF_PAGE_SIZE(){
        return DEF_PAGE_SIZE;
    }

    public void setDEF_PAGE_SIZE(int DEF_PAGE_SIZE){
        this.DEF_PAGE_SIZE = DEF_PAGE_SIZE;
    }

    public int getPn(){
        return pn;
    }

    public void setPn(int pn){
        this.pn = pn;
    }

    public int getState(){
        return state;
    }

    public void setState(int state){
        this.state = state;
    }

    public int getSpec_id(){
        return spec_id;
    }

    public void setSpec_id(int spec_id){
        this.spec_id = spec_id;
    }

    public String getSpec_name(){
        return spec_name;
    }

    public void setSpec_name(String spec_name){
        this.spec_name = spec_name;
    }
}
