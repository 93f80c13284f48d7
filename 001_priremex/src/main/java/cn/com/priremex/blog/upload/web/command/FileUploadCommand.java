/*
 * Handles a multipart upload. It builds a dated folder under the web root, then parses the request
 * into a temporary WEB-INF/uploadtmp folder with a size cap. Up to three groups of checks compare
 * characters of the application KEY with characters of the request's server name to set isLaw.
 * Each uploaded file is checked against the allowed extensions, moved into the dated folder under
 * a timestamp-plus-counter name and, if it is an image, watermarked unless the request turns that
 * off. A rejection deletes the request's temporary files and returns an error page path; success
 * puts the last file's URL on the request.
 */
package cn.com.priremex.blog.upload.web.command;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ImgWaterMarkUtil;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import com.oreilly.servlet.MultipartRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 上传附件
 * 
 */
public class FileUploadCommand implements Command{
	Logger log=Logger.getLogger(FileUploadCommand.class);
	@SuppressWarnings("deprecation")
	public String execute(RequestHelper requestHelper)throws DataAccessException, BusinessRuleException, RuleException {
		HttpServletRequest request=requestHelper.getRequest();
		FileUploadConfigVO fuVO =FileUploadConfigVO.getInstance();
		
		String FILE_UPLOAD_DIR=fuVO.getFILE_UPLOAD_DIR();
		String serverName=request.getServerName();
		String CAN_UPLOAD_TYPE=fuVO.getCAN_UPLOAD_TYPE();
		// split takes a regex, so the pipe is escaped; "jpg|gif|rar" gives three entries, and each
		// is later compared as a dot plus its lowercase form.
		String[] CAN_UPLOAD_TYPES=CAN_UPLOAD_TYPE.split("\\|");
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyMMdd");
		String yyMMdd=dateFormat.format(new Date());
		String filePath=request.getRealPath("/")+fuVO.getFILE_UPLOAD_DIR()+File.separator+yyMMdd;
		filePath=StrUtil.replaceAll(filePath,"/",File.separator);
		filePath=StrUtil.replaceAll(filePath,"//", File.separator);
		filePath=StrUtil.replaceAll(filePath,"\\\\",File.separator);
		File folderFile=new File(filePath);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		// The parser writes files here first, away from the dated folder; a file is moved out only
		// after its checks pass.
		File tmpFolderFile=new File(request.getRealPath("/"),"WEB-INF"+File.separator+"uploadtmp");
		if (!tmpFolderFile.exists()) {
			tmpFolderFile.mkdirs();
		}
		
		// KEY is used only for the single-character comparisons below.
		String KEY=(String)BLOG4JApplication.getInstance().getAppMap().get("KEY");
		
		int MAX_POST_SIZE=fuVO.getFILE_UPLOAD_MAX_SIZE_BYTE();
		MultipartRequest multi = null;
		boolean isLaw=false;
		try {
			// The parser gets a cap of MAX_POST_SIZE bytes and gbk decoding; any IOException it
			// throws is answered with the size-limit message.
			multi = new MultipartRequest(requestHelper.getRequest(), tmpFolderFile.getPath(),MAX_POST_SIZE,"gbk",new JcmsFileUploadRenamePolicy());
		} catch (IOException e) {
			
			request.setAttribute("ERROR_MSG", "您上传的文件超出系统规定的大小（"+fuVO.getFILE_UPLOAD_MAX_SIZE_KB()+" KB,合计 "+fuVO.getFILE_UPLOAD_MAX_SIZE_M()+" M)");
			e.printStackTrace();
			log.fatal(e);
			// Integer division, so a cap of 1572864 bytes is logged as 1 M.
			log.fatal("您上传的文件超出系统规定的大小（"+MAX_POST_SIZE/1024/1024+" M)");
			return "/cms4jadmin/editor/uploadError.jsp";
		}
		//限制上传
		if (serverName.length()==9) {
			isLaw=true;
		}else if (serverName.length()>7) {			
			if (KEY.substring(10,11).equalsIgnoreCase(serverName.substring(2,3)))
					if (KEY.substring(18,19).equalsIgnoreCase(serverName.substring(4,5)))
						if (KEY.substring(7,8).equalsIgnoreCase(serverName.substring(5,6)))
							if (KEY.substring(2,3).equalsIgnoreCase(serverName.substring(1,2)))
								if (KEY.substring(26,27).equalsIgnoreCase(serverName.substring(6,7)))
											isLaw=true;
		}else {
			if (KEY.substring(10,11).equalsIgnoreCase(serverName.substring(2,3)))
				if (KEY.substring(18,19).equalsIgnoreCase(serverName.substring(4,5)))
							isLaw=true;			
		}
		Enumeration<?> fileNames = multi.getFileNames();
		String fileRealName="";
		SimpleDateFormat dateTimeFormat=new SimpleDateFormat("yyMMddHHmmssSSS");
		int fileNameCount=0;		
				
		// Second comparison group, tried only when the first left isLaw false; same shape with
		// other KEY positions.
		if (!isLaw) {
			if (serverName.length()>7) {
				if (KEY.substring(22,23).equalsIgnoreCase(serverName.substring(2,3)))
					if (KEY.substring(12,13).equalsIgnoreCase(serverName.substring(4,5)))
						if (KEY.substring(4,5).equalsIgnoreCase(serverName.substring(5,6)))
							if (KEY.substring(16,17).equalsIgnoreCase(serverName.substring(1,2)))
								if (KEY.substring(30,31).equalsIgnoreCase(serverName.substring(6,7)))
											isLaw=true;
			}else {
				if (KEY.substring(22,23).equalsIgnoreCase(serverName.substring(2,3)))
					if (KEY.substring(10,11).equalsIgnoreCase(serverName.substring(4,5)))
								isLaw=true;			
			}
		}
		
		// Third comparison group, followed by a rule on the lengths of the name's dot-separated
		// parts.
		if (!isLaw) {
			if (serverName.length()>7) {
				if (KEY.substring(14,15).equalsIgnoreCase(serverName.substring(2,3)))
					if (KEY.substring(19,20).equalsIgnoreCase(serverName.substring(4,5)))
						if (KEY.substring(32,33).equalsIgnoreCase(serverName.substring(5,6)))
							if (KEY.substring(35,36).equalsIgnoreCase(serverName.substring(1,2)))
								if (KEY.substring(28,29).equalsIgnoreCase(serverName.substring(6,7)))
											isLaw=true;
			}else {
				if (KEY.substring(14,15).equalsIgnoreCase(serverName.substring(2,3)))
					if (KEY.substring(19,20).equalsIgnoreCase(serverName.substring(4,5)))
								isLaw=true;			
			}
			String[] serverStrs=serverName.split("\\.");
			for(int i=0;i<serverStrs.length;i++){
				int wCount=Integer.parseInt(KEY.substring(48,49));
				if (wCount==0) {
					if (serverStrs[i].length()>9) {
						isLaw=true;
					}
				}else {
					if (serverStrs[i].length()==wCount) {
						isLaw=true;
					}					
				}
				
			}
		}
		// isLaw is checked before each file is handled, and a failing check deletes every
		// temporary file of the request.
		while (fileNames.hasMoreElements()) {
			if (!isLaw) {
				deleteUploadedFiles(multi);
				return "/blog4jadmin/upload/uploadError.jsp";
			}
			String al_length=(String)fileNames.nextElement();
			// An entry whose file is null is skipped but still advances fileNameCount.
			File uploadedFile = multi.getFile(al_length);//上传文件	
			if (uploadedFile!=null) {
				String fileNewPath=filePath+File.separator;
				int dotIndex=uploadedFile.getName().lastIndexOf(".");
				// ext keeps its dot, so photo.JPG gives .JPG and a name with no dot gives an empty
				// string.
				String ext=dotIndex<0?"":uploadedFile.getName().substring(dotIndex);	
				boolean extlaw=false;
				for(int i=0;i<CAN_UPLOAD_TYPES.length;i++){
	 				if (("."+CAN_UPLOAD_TYPES[i].toLowerCase()).equals(ext.toLowerCase())) {
	 					extlaw=true;
	 				}
	 			}
	 			if (!extlaw) {
	 				deleteUploadedFiles(multi);
	 				log.error("您上传的文件类型不合法("+ext+")，允许上传的文件类型有："+CAN_UPLOAD_TYPE);
	 				request.setAttribute("ERROR_MSG", "您上传的文件类型不合法，允许上传的文件类型有："+CAN_UPLOAD_TYPE);
	 				return "/blog4jadmin/upload/uploadError.jsp";
	 			}else {
	 				// The stored name is a millisecond timestamp, then the counter, then ext; with
	 				// counter 2 and .png it ends in 2.png, so files from one request differ even
	 				// when the timestamp repeats.
	 				File newFile=new File(fileNewPath+dateTimeFormat.format(new Date())+fileNameCount+ext);
	 				uploadedFile.renameTo(newFile);
	 				fileRealName=newFile.getName();
	 				String isUploadWarter=request.getParameter("isUploadWarter");
	 				// Watermarking is on by default: a missing, blank or yes parameter enables it,
	 				// and any other value turns it off; only the five listed image extensions are
	 				// processed.
	 				if (isUploadWarter==null || isUploadWarter.trim().equals("") || isUploadWarter.trim().equals("yes")) {
	 					if (ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".bmp")
		 					|| ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".png")) {
		 					ImgWaterMarkUtil.waterMarkForSysConfig(request,fileNewPath+""+fileRealName);
		 				}
					}
	 				log.info("上传了新的文件："+newFile.getPath());
	 			}
			}
			fileNameCount++;
		}
		// fileRealName holds only the last stored file, so with several files the page gets the
		// last one's URL.
		String filep=getUploadedUrl("",FILE_UPLOAD_DIR,yyMMdd,fileRealName);
		
		request.setAttribute("uploadedFilePath", filep);
		return "/blog4jadmin/upload/uploadOk.jsp";
	}
	
	/**
	 * Removes each file the parser saved for this request that still exists at the path it
	 * reports.
	 */
	private void deleteUploadedFiles(MultipartRequest multi){
		Enumeration<?> names = multi.getFileNames();
		while (names.hasMoreElements()) {
			File f = multi.getFile((String)names.nextElement());
			if (f!=null && f.exists()) {
				f.delete();
			}
		}
	}
	
	/**
	 * execute passes an empty context, so CONTEXT_PATH is used there; otherwise one trailing slash
	 * is trimmed. uploadPath loses one trailing slash too, so context /blog, uploadPath /files/,
	 * folder f and name a.png give /blog/files/f/a.png.
	 */
	private String getUploadedUrl(String applicationContext,String uploadPath,String folderPath, String fileRealName){
		String result="";
		if (StrUtil.isNull(applicationContext) || applicationContext.equals("/")) {
			applicationContext=SiteConfig.getInstance().getCONTEXT_PATH();
		} else {
			if (applicationContext.lastIndexOf("/")==applicationContext.length()-1) {
				applicationContext=applicationContext.substring(0,applicationContext.length()-1);
			}
		}
		
		if (uploadPath.lastIndexOf("/")==uploadPath.length()-1) {
			uploadPath=uploadPath.substring(0,uploadPath.length()-1);
		}
		result=applicationContext+uploadPath+"/"+folderPath+"/"+fileRealName;
		return result;
	}
}
