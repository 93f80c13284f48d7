/*
 * Writes each message of the RuleException behind the current JSP error page as an <li> line, then
 * skips the tag body.
 */
package cn.com.priremex.blog.tags;

import cn.com.priremex.common.exception.RuleException;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class RuleExceptionTag extends TagSupport
{

	@Override
	public int doStartTag() {
		// 设置错误返回的记录
		Throwable errThrowable = this.pageContext.getErrorData().getThrowable();
		// Only valid on an error page whose exception is a RuleException; any other throwable
		// fails the cast, and an IOException while writing stops the list early.
		Collection errColl = ((RuleException)errThrowable).getErrColl();
		
		JspWriter       out        = pageContext.getOut( );
		String          body       = null;
		
		try{
			for (Iterator iter = errColl.iterator(); iter.hasNext();) 
			{
				Object element = iter.next();
				body = "<li>" + element + "</li>";
				out.println(body);
			}	
			
		} catch (IOException ex  ) {
			ex.printStackTrace();
			return SKIP_BODY;
		}

		return SKIP_BODY;
	}

}
