/*
 * Takes a multipart upload of photos into one album. After checking the album and user, it stores
 * the files under the upload directory in a blog_id/day-stamp folder. Each file is then checked
 * against the allowed extensions, renamed to a timestamp name, watermarked, read as an image for
 * its size, and turned into a BlogAlbumPhotoVO. A bad type or an unreadable image deletes this
 * request's files and forwards to the upload error page. savedFiles records each renamed file so
 * deleteUploadedFiles can remove them. If the album had no photos before, the last new photo
 * becomes its cover, and then all VOs are inserted.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.blog.upload.web.command.JcmsFileUploadRenamePolicy;
import cn.com.priremex.blog.util.ImgWaterMarkUtil;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import com.oreilly.servlet.MultipartRequest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class UploadAlbumPhotoCommand implements Command
{
	Logger log = Logger.getLogger(UploadAlbumPhotoCommand.class);
	public UploadAlbumPhotoCommand(){}
	
	public String execute(RequestHelper req) 
	throws DataAccessException, BusinessRuleException, RuleException
	{
		HttpServletRequest request = req.getRequest();
		ValidateUtil validate = new ValidateUtil();
		
		// An ALBUM_ID of 0 means none was chosen; the error is thrown together with the user check
		// below.
		int ALBUM_ID = StrUtil.getNotNullIntValue(request.getParameter("ALBUM_ID"), 0);		
		if (ALBUM_ID == 0) validate.addError("请选择 [相册]");
		
		SimpleDateFormat sf = new SimpleDateFormat("yyMMdd");
		
		String blog_id =  validate.validateIsEmptyOrNull(BLOG4JUser.getBlogMainForID(request).getBLOG_ID(), "非法用户!");
		
		if (validate.hasError())
		{
			RuleException e = new RuleException();
			e.setErrColl(validate.getErrors());
			throw e;		
		}
		
		String serverate = sf.format(new Date());
		String contextRoot = request.getContextPath();

		String rootPath = request.getRealPath("");
		FileUploadConfigVO fuVO = (FileUploadConfigVO) FileUploadConfigVO.getInstance();
		String canTypes = fuVO.getCAN_UPLOAD_TYPE();
		// The setting is a pipe-separated list, for example "jpg|gif" becomes two entries. The
		// pipe is escaped because split takes a regex.
		String[] allowTypes = canTypes.split("\\|");
		
		String storePath = rootPath + fuVO.getFILE_UPLOAD_DIR();
		String url_dir   =  contextRoot + "/" 
		                  + fuVO.getFILE_UPLOAD_DIR() + "/"
		                  + blog_id + "/" + serverate;
		
		
		// Slashes become the platform separator, then doubled separators collapse, so the path
		// pieces joined here do not produce "//".
		storePath = StrUtil.replaceAll(storePath,"/",File.separator);			
		storePath = StrUtil.replaceAll(storePath,File.separator + File.separator,File.separator);
		url_dir = StrUtil.replaceAll(url_dir,"//","/");

		
		String storeDirStr = FileUtil.createFolder(storePath + File.separator + blog_id + File.separator + serverate); 
		
		MultipartRequest multi = null;
		try
		{
			// The constructor parses the request and writes the files to storeDirStr, enforcing
			// the size limit. Any IOException is recorded as "too large" and leaves multi null, so
			// the loop is skipped and the error is thrown further down.
			multi = new MultipartRequest( request, 
					storeDirStr, 
					fuVO.getFILE_UPLOAD_MAX_SIZE_BYTE(), 
					"gbk", 
					new JcmsFileUploadRenamePolicy());  
		}catch(IOException e)
		{
			e.printStackTrace();
			log.error(e.getMessage());
			validate.addError("您上传的文件太大");
		}
		BlogAlbumPhotoBean paPhotoB = new BlogAlbumPhotoBean();
		BlogAlbumPhotoVO paPhotoVo = null;
		Collection inPhotoColl = new ArrayList();
		Collection savedFiles = new ArrayList();
		
		// Ids run on from this start by one per form file field, even an empty field. Three fields
		// get start, start+1 and start+2.
		int inPhotoId = SeqNumHelper.getNewSeqNum("blog_album_photo", 5);
		// Read before anything is inserted, so the cover decision sees the album as it was before
		// this upload.
		Collection existPhotoColl =  paPhotoB.getBlogAlbumPhotoForAlbumID(ALBUM_ID);
		if (multi!=null)
		{
			Enumeration files = multi.getFileNames();
			
			SimpleDateFormat sftime = new SimpleDateFormat("yyMMddHHmmssSSS");
			
			int fileidx = 0;
			while (files.hasMoreElements()) 
			{
				FileInputStream fstmp = null;
				
				String name = (String)files.nextElement();
				File file = multi.getFile(name);
				BufferedImage bufImg  = null;
				
				if (file != null) 
				{
					String filePath = file.getPath();
					// The directory keeps its trailing separator so the new name can be appended
					// directly.
					String fileDir  = file.getPath().substring(0, file.getPath().lastIndexOf(File.separator)) + File.separator;
					String s = FileUtil.getFileExtName(filePath);
					
					boolean bln = false;
					for (int i=0; i<allowTypes.length; i++)
					{
						// The match ignores case, so "JPG" passes when "jpg" is allowed.
						if (allowTypes[i].toLowerCase().equals(s.toLowerCase()))
							bln = true;
					}
					 
					if (!bln)
					{
						// The rejected file is deleted here because it is not in savedFiles yet.
						// The helper removes the earlier renamed files and the fields not yet
						// visited.
						file.delete();
						deleteUploadedFiles(multi, files, savedFiles);
						
						log.error("您上传的文件类型不合法(" + s + ")，允许上传的文件类型有：" + canTypes);
						request.setAttribute("ERROR_MSG","您上传的文件类型不合法，允许上传的文件类型有：" + canTypes);
						return "/blog4jadmin/upload/uploadError.jsp";
					}
					else
					{
						// Adding fileidx keeps names distinct when two files get the same
						// millisecond stamp, for example "..._0.jpg" and "..._1.jpg".
						String tmpstr = sftime.format(new Date());
						
						// 原来原文件的目录，把它的名字修改。
						String newFileName = fileDir + tmpstr + "_" +  fileidx + "." + s;
						
						String remoteURL = "";	// 远程访问地址...
						remoteURL = url_dir + "/" + tmpstr + "_" +  fileidx + "." + s;
						
						File newfile = new File(newFileName);
						file.renameTo(newfile);
						// Recorded at once so any later failure also deletes this file.
						savedFiles.add(newfile);
						ImgWaterMarkUtil.waterMarkForSysConfig(request, newFileName);
						
						// The file is read after watermarking, so the width, height and size
						// recorded describe the watermarked file.
						try{
							fstmp = new FileInputStream(newfile);
							bufImg = ImageIO.read(fstmp);
						}catch(FileNotFoundException e)
						{
							e.printStackTrace();
						}catch(IOException e)
						{
							e.printStackTrace();
						}finally
						{
							if (fstmp != null)
							{
								try
								{
									fstmp.close();
								}catch(IOException e)
								{
									e.printStackTrace();
								}
							}
						}
						
						// ImageIO.read returns null when no reader recognises the data. The
						// current file is already in savedFiles, so it is deleted too.
						if (bufImg == null)
						{
							deleteUploadedFiles(multi, files, savedFiles);
							log.error("无法读取图片文件(" + s + ")");
							request.setAttribute("ERROR_MSG","您上传的文件不是有效的图片");
							return "/blog4jadmin/upload/uploadError.jsp";
						}
						
						paPhotoVo = new BlogAlbumPhotoVO();
						paPhotoVo.setPHOTO_ID(inPhotoId);
						paPhotoVo.setALBUM_ID(ALBUM_ID);
						paPhotoVo.setBLOG_ID(blog_id);
						
						paPhotoVo.setPHOTO_URL(remoteURL);
						
						paPhotoVo.setWIDTH(bufImg.getWidth());
						paPhotoVo.setHEIGHT(bufImg.getHeight());
						// The cast applies before the division, so integer division truncates:
						// 1500 bytes gives 1, and anything under 1024 gives 0.
						paPhotoVo.setSIZE((int)newfile.length()/1024);
						inPhotoColl.add(paPhotoVo);
					}
				}
				fileidx++;
				inPhotoId++;
			}
		}
					
		
		// The only error possible here is the one from the MultipartRequest failure.
		if (validate.hasError())
		{
			RuleException e = new RuleException();
			e.setErrColl(validate.getErrors());
			throw e;		
		}
		 
		// 将最新一张照片(最后一张)当作封面, 如果相册之前没有照片的话。
		if (existPhotoColl.size() == 0 && inPhotoColl.size() > 0)
		{
			Object[] saPhoto = new Object[inPhotoColl.size()];
			inPhotoColl.toArray(saPhoto);
			// The last VO is the last accepted file in enumeration order.
			BlogAlbumPhotoVO paPhoto = (BlogAlbumPhotoVO) saPhoto[inPhotoColl.size()-1];
			
			BlogAlbumBean paBlogB = new BlogAlbumBean();
			paBlogB.setBlogAlbumCover(blog_id, ALBUM_ID, paPhoto.getPHOTO_URL());
		}
		
		paPhotoB.addBlogAlbumPhoto(inPhotoColl);
			
		request.setAttribute("oper_info", "上传图片成功");
		request.setAttribute("album_id",  String.valueOf(ALBUM_ID));
		return RequestUtil.getFormSubmitOKReturnURL(request);
	}
	
	/**
	 * Deletes every file in savedFiles, then drains the shared enumeration and deletes each
	 * remaining field's file. Because the loop has already advanced the enumeration, only fields
	 * after the current one are reached.
	 */
	private void deleteUploadedFiles(MultipartRequest multi, Enumeration files, Collection savedFiles)
	{
		for (Iterator it = savedFiles.iterator(); it.hasNext();)
			((File) it.next()).delete();
		while (files.hasMoreElements())
		{
			File rest = multi.getFile((String) files.nextElement());
			if (rest != null) rest.delete();
		}
	}

}
