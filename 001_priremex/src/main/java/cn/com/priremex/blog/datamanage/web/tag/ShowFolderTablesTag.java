/*
 * Repeats the tag body once for each file in a backup data folder, setting the page attribute
 * tableName to the part of the file name before its first dot. folder_name comes from the tag
 * attribute setter and selects the subfolder under WEB-INF/backup/Data. doStartTag lists the
 * folder and handles the first file. doAfterBody keeps pulling from the same iterator field and
 * skips names whose base part is empty.
 */
package cn.com.priremex.blog.datamanage.web.tag;

import cn.com.priremex.blog.datamanage.busi.HelperBean;
import cn.com.priremex.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class ShowFolderTablesTag extends BodyTagSupport
{
	Logger         log = Logger.getLogger(ShowFolderTablesTag.class);
	String folder_name = "" ;
	public HelperBean helpBean = new HelperBean() ;	
	public ServletRequest request = null ;
	Collection coll = null ;
	private Iterator it;

	
	public ShowFolderTablesTag() {
		
	}	

	 // 标记开始
	public int doStartTag()throws JspException {
		request = pageContext.getRequest();
		try
		{
			coll = FileUtil.getFolderFileColl(request.getRealPath(File.separator+"WEB-INF"+File.separator+"backup"+File.separator+"Data"+File.separator+getFolder_name())) ;
		}
		catch(IOException e)
		{
			// The failure is logged together with its cause, then rethrown as a JspException that
			// wraps the IOException.
			log.error("Failed to list folder " + getFolder_name(), e) ;
			throw new JspException(e) ;
		}
		it = coll.iterator();        
      //将pageContext中添加相应的属性
        if(it.hasNext())
        {
        	// Splitting on a literal dot keeps only the base name: "users.sql" gives "users",
        	// while ".bak" gives an empty first part.
        	String[] str = ((String)it.next()).split("\\.");
        	// An empty base name on the first file skips that entry and moves on to the next file.
        	if (str[0].equals("")) return  doAfterBody() == EVAL_BODY_AGAIN ? EVAL_BODY_INCLUDE : SKIP_BODY ;
        	pageContext.setAttribute("tableName", str[0]);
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
            String[] str=((String)it.next()).split("\\.");
            if (str[0].equals("") ) continue ;
            pageContext.setAttribute("tableName", str[0]);
            //将每次循环中取出的结果集中的属性赋值给pageContext
            //重复执行body内容，如果认为已结束，则返回SKIP_BODY
            return EVAL_BODY_AGAIN;
        }
        return SKIP_BODY; //如果循环结束则跳过body
    }

	public String getFolder_name() {
		return folder_name;
	}

	public void setFolder_name(String folder_name) {
		this.folder_name = folder_name;
	}

}
