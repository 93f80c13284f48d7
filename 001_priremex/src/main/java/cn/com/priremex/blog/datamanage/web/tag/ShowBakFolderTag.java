/*
 * Iterating tag that lists the folder names under WEB-INF/backup/Data of the web application,
 * exposing each one as the page attribute bak_folder_name while the body repeats.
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

public class ShowBakFolderTag extends BodyTagSupport
{
	Logger log = Logger.getLogger(DataBakTag.class);
	public HelperBean helpBean = new HelperBean();
	public ServletRequest request = null;	
	Collection coll = null;
	private Iterator it;

	public int doStartTag() throws JspException
	{	
		request = pageContext.getRequest();
		try
		{
			// The path is joined with File.separator, so on a Unix server it reads
			// /WEB-INF/backup/Data before it is mapped to a real directory.
			coll = FileUtil.getFolderColl(request.getRealPath(File.separator+"WEB-INF"+File.separator+"backup"+File.separator+"Data"));
		}catch (IOException e)
		{
			// If the folder cannot be read, the error is logged and the body is skipped.
			log.error("Could not read the backup folder", e);
			return SKIP_BODY;
		}
		it = coll.iterator();
		if( it.hasNext() )
		{
			String folderName = (String)it.next();
			pageContext.setAttribute("bak_folder_name",folderName);
			return EVAL_BODY_INCLUDE;
		}
		else
		{
			return SKIP_BODY;
		}		
	}
	
	public int doAfterBody() throws JspException
	{
		// Names equal to the empty string are passed over, and the loop returns on the first
		// usable name, so after the first entry the body repeats once per non-empty name.
		while( it.hasNext() )
		{
			String folderName = (String)it.next();
			if (folderName.equals("")) continue;
			pageContext.setAttribute("bak_folder_name",folderName);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}
}
