/*
 * JSP body tag that copies the setup settings held in the application map into a SetupVO when the
 * tag starts and publishes it to the tag body as the page attribute setup_info. The body is
 * evaluated once: doStartTag includes it and doAfterBody stops any repeat.
 */
package cn.com.priremex.blog.setup.web.tag;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.setup.vo.SetupVO;

import java.util.Collection;
import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.log4j.Logger;

public class SetupTag extends BodyTagSupport{

	Logger log = Logger.getLogger(SetupTag.class);


	Collection coll = null;

	public ServletRequest request = null;

	/**
	 * One SetupVO per handler instance; each doStartTag overwrites all fifteen fields, so a reused
	 * handler publishes the same object with fresh values.
	 */
	private SetupVO vo = new SetupVO();


	public int doStartTag() throws JspException {
		request = pageContext.getRequest();

		// A key absent from the map sets the matching VO field to null; a value that is not a
		// String fails its cast with ClassCastException.
		HashMap appMap = BLOG4JApplication.resetAndGetInstance().getAppMap();
		vo.setCONN_TYPE(  (String)appMap.get("CONN_TYPE")  );
		vo.setDB_TYPE( (String)appMap.get("DB_TYPE")  );
		vo.setJDBC_DRIVER( (String)appMap.get("JDBC_DRIVER")  );
		vo.setJDBC_USER(   (String)appMap.get("JDBC_USER")  );
		vo.setJDBC_PASSWORD(  (String)appMap.get("JDBC_PASSWORD")  );
		vo.setJDBC_URL_TYPE((String)appMap.get("JDBC_URL_TYPE"));
		vo.setJDBC_SERVER_IP(  (String)appMap.get("JDBC_SERVER_IP")  );
		vo.setJDBC_SERVER_PORT( (String)appMap.get("JDBC_SERVER_PORT")  );
		vo.setJDBC_DB_NAME( (String)appMap.get("JDBC_DB_NAME") );
		vo.setJDBC_DB_CHARACTER( (String)appMap.get("JDBC_DB_CHARACTER") );
		vo.setJDBC_CUSTOMED_URL( (String)appMap.get("JDBC_CUSTOMED_URL") );
		vo.setVER(   (String)appMap.get("VER")  );
		vo.setKEY(   (String)appMap.get("KEY")  );
		vo.setDATABASE( (String)appMap.get("DATABASE")  );
		vo.setDB_BACKUP_TOOLS_PATH( (String)appMap.get("DB_BACKUP_TOOLS_PATH")  );

		pageContext.setAttribute("setup_info", vo);
	    return Tag.EVAL_BODY_INCLUDE;
	}





	public int doAfterBody() throws JspException{
		// SKIP_BODY ends body processing after a single pass.
		return Tag.SKIP_BODY;
	}






}
