/*
 * A JSP body tag that publishes a new StatVO as the page attribute "stat_info" and evaluates its
 * body exactly once, because doAfterBody always returns SKIP_BODY.
 */
package cn.com.priremex.blog.stat.web.tag;

import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.stat.vo.StatVO;
import cn.com.priremex.common.util.StrUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class StatTag extends BodyTagSupport {
	Logger log = Logger.getLogger(StatTag.class);

	private StatVO vo = null;

	private String node_id = "";

	public int doStartTag() throws JspException {
		vo = new StatVO();
		pageContext.setAttribute("stat_info", vo);
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public String getNode_id() {

		// A blank node_id is replaced by the current request's cluster node id from BLOG4JUser.
		if (StrUtil.isNull(node_id)) {
			return BLOG4JUser
					.getClusterNodeID((HttpServletRequest) pageContext
							.getRequest());
		}

		return node_id;
	}

	public void setNode_id(String nodeId) {

		node_id = nodeId;
	}

}
