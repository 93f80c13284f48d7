/*
 * Rename policy for the multipart parser: a file not yet on disk keeps its name; otherwise its
 * name, in the same folder, gets a yyMMddHHmmssSSS timestamp and underscore prefix.
 */
package cn.com.priremex.blog.upload.web.command;

import com.oreilly.servlet.multipart.FileRenamePolicy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JcmsFileUploadRenamePolicy implements FileRenamePolicy {
	SimpleDateFormat dateTime=new SimpleDateFormat("yyMMddHHmmssSSS");

	public File rename(File f) {
		if (f.exists() == false) {
			return f;
		}
		
		String fileNewPath=f.getPath().substring(0,f.getPath().lastIndexOf(File.separator))+File.separator;
  		String ext=f.getName().lastIndexOf(".")>=0?f.getName().substring(f.getName().lastIndexOf(".")):"";
  		File newFile=new File(fileNewPath+dateTime.format(new Date())+"_"+f.getName());
		return newFile;

	}

}
