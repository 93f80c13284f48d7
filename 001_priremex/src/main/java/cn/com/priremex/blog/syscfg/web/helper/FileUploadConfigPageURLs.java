/*
 * Holds the JSP path for a successful file-upload configuration change.
 */
package cn.com.priremex.blog.syscfg.web.helper;

public class FileUploadConfigPageURLs {
	public static final String modify_ok = "/blog4jadmin/syscfg/fileupload_modify_ok.jsp";
}
