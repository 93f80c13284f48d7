/*
 * Prints the number of articles in the class named by the class_id attribute, and the tag ignores
 * its body. Lookup or write failures are logged together with the class ID and rethrown as a
 * JspException carrying the message.
 */
package cn.com.priremex.blog.article.classadmin.web.tag;

import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.common.exception.DataAccessException;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class BlogArticleNumTag extends TagSupport {
	Logger log = Logger.getLogger(BlogArticleNumTag.class);
	BlogArticleClassBean bean = new BlogArticleClassBean();
	ServletRequest request = null;
	String class_id = "";
	
    public int doStartTag() throws JspException
    {
		request = pageContext.getRequest();
		JspWriter out = pageContext.getOut();
		try{
			out.print(bean.getArticleNumOfClass(this.getClass_id()));
		} catch(DataAccessException e){
			log.error("Failed to count articles of class " + this.getClass_id(), e);
			throw new JspException(e.getMessage());
		}catch(IOException e) {
			log.error("Failed to write article count of class " + this.getClass_id(), e);
			throw new JspException(e.getMessage());
		}
		// SKIP_BODY, so the tag's only output is the count.
		return SKIP_BODY;
    }

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String classId) {
		class_id = classId;
	}

}
