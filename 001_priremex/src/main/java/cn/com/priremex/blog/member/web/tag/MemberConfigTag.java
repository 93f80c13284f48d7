/*
 * Tag that loads the member registration settings for node "root" through MemberConfigBean and
 * exposes them as page attribute "member_config_info". It always includes its body.
 */
package cn.com.priremex.blog.member.web.tag;

import cn.com.priremex.blog.member.busi.MemberConfigBean;
import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.common.exception.DataAccessException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * 用户注册参数配置表属性标签
 */
public class MemberConfigTag extends TagSupport
{
	Logger log = Logger.getLogger(MemberConfigTag.class);
	/**
	 * 得到结点（页面）id
	 */
	private String node_id = "";


	public int doStartTag() throws JspException
	{
		MemberConfigBean bean = new MemberConfigBean();
		// A fresh VO is created first, so if the lookup throws, the page still gets a non-null,
		// unfilled object instead of a missing attribute.
		MemberConfigVO configVO = new MemberConfigVO();
		try
		{
			configVO = bean.getMemberConfigVO(getNode_id());
		} catch (DataAccessException e)
		{
			// The failure is logged and swallowed, so the page renders with the empty VO instead
			// of an error.
			log.error("获取会员注册信息出错",e);
			e.printStackTrace();
		}
		pageContext.setAttribute("member_config_info", configVO);

		return EVAL_BODY_INCLUDE;
	}

	public String getNode_id()
	{
		return "root";
	}

	public void setNode_id(String nodeId)
	{
		node_id = nodeId;
	}

}
