/*
 * Exposes each table name listed in the backup configuration file as the page attribute tableName,
 * and evaluates the tag body once per name. doStartTag loads the list and sets the first name.
 * doAfterBody then advances the same iterator field until it runs out, so doStartTag must run
 * first on each use of the tag.
 */
package cn.com.priremex.blog.datamanage.web.tag;

import cn.com.priremex.blog.datamanage.busi.HelperBean;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class ShowConfigTablesTag extends BodyTagSupport
{
	Logger         log = Logger.getLogger(ShowConfigTablesTag.class);
	public HelperBean helpBean = new HelperBean() ;	
	public ServletRequest request = null ;
	ResultSet mrs = null ;
	Collection coll = null ;
	private Iterator it;

	
	public ShowConfigTablesTag() {
		
	}	

	 // 标记开始
	public int doStartTag()throws JspException {
		request = pageContext.getRequest();
		try
		{
			// The config path is resolved under WEB-INF/config on the server's file system. An
			// IOException is rethrown as a JspException that carries only the exception's text,
			// not the exception itself.
			coll = helpBean.getDbTablesColl(request.getRealPath(File.separator+"WEB-INF"+File.separator+"config"+File.separator+"TablesForBak.cfg")) ;
		}
		catch(IOException e)
		{
			throw new JspException(e.toString()) ;
		}
		it = coll.iterator();        
      //将pageContext中添加相应的属性
        if(it.hasNext())
        {
        	pageContext.setAttribute("tableName", (String)it.next());
            return EVAL_BODY_INCLUDE; //执行标记内容，这里执行标记中间的内容
        }
        else
        {
            return SKIP_BODY; //跳过标记内容，即继续执行标记后面的jsp内容
        }
	}
	
	//每次执行标记体之后
	public int doAfterBody() throws JspException
    {
        while(it.hasNext())
        {
            // Entries are cast to String, so the collection must hold only strings. Empty strings
            // are passed over without running the body again.
            String str=(String)it.next();
            //将每次循环中取出的结果集中的属性赋值给pageContext
            if ( str.equals("") ) continue ;
            pageContext.setAttribute("tableName", str);
            //重复执行body内容，如果认为已结束，则返回SKIP_BODY
            return EVAL_BODY_AGAIN;
        }
        return SKIP_BODY; //如果循环结束则跳过body
    }

}
