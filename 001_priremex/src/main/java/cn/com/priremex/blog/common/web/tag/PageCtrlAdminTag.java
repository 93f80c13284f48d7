/*
 * Writes an HTML pager: the total row count, a select listing every page number, and links that
 * call the page's script functions pageJump, first_page, prev_page, next_page and last_page. The
 * counts come from the row_count and page_count attributes when they are given, or else from the
 * request attributes ROW_COUNT and PAGE_COUNT.
 */
package cn.com.priremex.blog.common.web.tag;

import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.log4j.Logger;

/**
 * 用于显示所在页的页码信息
 * <dl>
 * <dt><b>功能描述：</b><dd>分页显示通用类</dd></dt>
 * </dl>
 *
 */
public class PageCtrlAdminTag extends SimpleTagSupport {

	Logger log = Logger.getLogger(PageCtrlAdminTag.class);
	
	HttpServletRequest request = null;
	JspContext jspContext = null;
	PageContext pageContext = null;

	/**
	 * -1 means the attribute was not supplied, which makes getPageInfo fall back to the request
	 * attributes.
	 */
	private int row_count = -1;
	private int page_count = -1;
	
	public void doTag() throws JspException {
		jspContext = getJspContext();
		pageContext = (PageContext) jspContext;
		request = (HttpServletRequest) pageContext.getRequest();
		
		getPageInfo();
	}
	
	private void getPageInfo() {
		if (row_count < 0)
			row_count = StrUtil.getNotNullIntValue((String) request.getAttribute("ROW_COUNT"),0);
		if (page_count < 0)
			page_count = StrUtil.getNotNullIntValue((String) request.getAttribute("PAGE_COUNT"),1);
		JspWriter out = jspContext.getOut();
		try {
			out.print("共 " + row_count + " 条数据&nbsp;&nbsp;");
			out.print("当前第 ");
			out.print("<select name=\"page_list\" id=\"page_list\" class=\"form_select\" onChange=\"pageJump()\">");
			// One option is written per page, from 1 to page_count. For example, page_count 3
			// gives options 1, 2 and 3, while a page_count of 0 gives an empty select.
			for (int i=1 ; i <= page_count ; i ++) {
				out.print("<option value=\"" + i + "\">" + i + "</option>");
			}
			out.print("</select>");
			out.print("页 共 " + page_count + " 页&nbsp;&nbsp;&nbsp;&nbsp;");
			out.print("[<span class=list_text><a href=\"javascript:first_page();\">首页</a></span>] ");
			out.print("[<span class=\"list_text\"><a href=\"javascript:prev_page()\">上一页</a></span>] ");
			// page_count is passed into the script calls so next_page and last_page know the final
			// page number.
			out.print("[<span class=\"list_text\"><a href=\"javascript:next_page(" + page_count + ")\">下一页</a></span>] ");
			out.print("[<span class=\"list_text\"><a href=\"javascript:last_page(" + page_count + ")\">末页</a></span>] &nbsp;&nbsp;");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public int getRow_count() {
		return row_count;
	}

	public void setRow_count(int row_count) {
		this.row_count = row_count;
	}

}
