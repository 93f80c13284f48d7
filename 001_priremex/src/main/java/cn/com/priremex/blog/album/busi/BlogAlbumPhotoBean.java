/*
 * Persists album photos and maintains their side effects. After a batch insert, each photo URL is
 * mapped to a file under the site's real path and resized through SpecBean; files that resolve
 * outside that root are only logged. The blog's counters are then raised by the batch size. Title
 * and intro edits pass through the word filter under the same FILTER_ARTICLE rules as album names,
 * and a single-photo delete also removes its "albumphoto" hotspot and lowers the counters by one.
 * The remaining methods delegate to BlogAlbumPhotoDAO.
 */
package cn.com.priremex.blog.album.busi;

import cn.com.priremex.blog.album.dao.BlogAlbumPhotoDAO;
import cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.pic.busi.SpecBean;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogAlbumPhotoBean {
	Logger log = Logger.getLogger(BlogAlbumPhotoBean.class);
	
	private BlogAlbumPhotoDAO dao = new BlogAlbumPhotoDAO();
	
	public void addBlogAlbumPhoto(Collection coll) throws DataAccessException {
		dao.addBlogAlbumPhoto(coll);
	
		// blogId is taken from the first photo while it is still empty per StrUtil.isNull, and
		// that one id receives the counter update for the whole batch. With an empty collection it
		// stays "" and updateBlog is called with a count of 0.
		String blogId = "";
		SpecBean sb = new SpecBean();
		String realPath = SysConfigVO.getInstance().getSITE_REAL_PATH();
		String contextPath = SiteConfig.getInstance().getCONTEXT_PATH();
		Iterator it = coll.iterator();
		while (it.hasNext()) {
			BlogAlbumPhotoVO vo = (BlogAlbumPhotoVO)it.next();
			if (StrUtil.isNull(blogId)) {
				blogId = vo.getBLOG_ID();
			}
			// map the photo URL to a file path under the site root
			String strImg = vo.getPHOTO_URL();
			// Example: with contextPath "/blog", realPath "/var/site" and URL
			// "/blog/upload/a.jpg", the path becomes "/var/site/upload/a.jpg". An empty
			// contextPath matches at index 0 and strips nothing.
			if (strImg.indexOf(contextPath) > -1) {
				strImg = strImg.substring(contextPath.length());
			}
			strImg = realPath + strImg;
			// Forward slashes, doubled slashes and doubled backslashes are all turned into the
			// platform separator, so the same URL yields a native path on Windows and Unix.
			strImg = StrUtil.replaceAll(strImg, "/",File.separator);
			strImg = StrUtil.replaceAll(strImg, "//",File.separator);
			strImg = StrUtil.replaceAll(strImg, "\\\\",File.separator);
			if (isUnderDir(realPath, strImg)) {
				sb.resizeImgBySpec(strImg);
			} else {
				log.warn("photo path outside site root: " + vo.getPHOTO_URL());
			}
		}
		
		BlogMainBean blogBean = new BlogMainBean();
		// coll.size() counts every photo in the batch, including any whose resize was skipped.
		blogBean.updateBlog(blogId,0,0,coll.size(),0,0,DateUtil.getNowTime());
	}
	
	public void modifyBlogAlbumPhotoTitle(String blogId,int photoId,String photoTitle) throws DataAccessException {
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean filterBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")) {
				photoTitle = filterBean.filter(photoTitle,false);
			} else {
				photoTitle = filterBean.filter(photoTitle,true);
			}
		}				
		
		dao.modifyBlogAlbumPhotoTitle(blogId, photoId, photoTitle);
	}
	
	public void modifyBlogAlbumPhotoIntro(String blogId,int photoId,String introduce) throws DataAccessException {
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean filterBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")) {
				introduce = filterBean.filter(introduce,false);
			} else {
				introduce = filterBean.filter(introduce,true);
			}
		}				
		
		dao.modifyBlogAlbumPhotoIntro(blogId, photoId, introduce);
	}	
	
	public void modifyBlogAlbumPhotoClass(String blogId,int photoId,int classId) throws DataAccessException {
		dao.modifyBlogAlbumPhotoClass(blogId, photoId, classId);
	}
	
	public void delBlogAlbumPhoto(String blogId,int photoId) throws DataAccessException {
		dao.delBlogAlbumPhoto(blogId, photoId);
		
		BlogStatBean blogStatBean = new BlogStatBean();
		blogStatBean.delHotspotByTargetID(blogId, String.valueOf(photoId), "albumphoto");
		
		BlogMainBean blogBean = new BlogMainBean();
		blogBean.updateBlog(blogId, 0, 0, -1, 0, 0, null);
	}
	
	public Collection getBlogAlbumPhotoColl(String sqlWhere) throws DataAccessException {
		return dao.getBlogAlbumPhotoColl(sqlWhere);
	}
	
	public BlogAlbumPhotoVO getBlogAlbumPhotoForID(int photoId) throws DataAccessException {
		return dao.getBlogAlbumPhotoForID(photoId);
	}

	public Collection getBlogAlbumPhotoForAlbumID(int albumId) throws DataAccessException {
		return dao.getBlogAlbumPhotoForAlbumID(albumId);
	}
	
	public int getMaxOrderNum() throws DataAccessException {
		return dao.getMaxOrderNum();
	}
	
	public void delBlogAlbumPhotoForAlbumID(String blogId,int albumId) throws DataAccessException {
		dao.delBlogAlbumPhotoForAlbumID(blogId, albumId);
	}
	
	public void batchUpdateArticleClick(HashMap hm) throws DataAccessException {
		dao.batchUpdateArticleClick(hm);
	}		
	
	public int getAlbumPhotoCount(String blogId) throws DataAccessException {
		return dao.getAlbumPhotoCount(blogId);
	}	
	
	public void setBlogAlbumPhotoCommend(int photoId,int commend) throws DataAccessException {
		dao.setBlogAlbumPhotoCommend(photoId, commend);
	}
	
	public void delBlogAlbumPhoto(String blogId) throws DataAccessException {
		dao.delBlogAlbumPhoto(blogId);
	}
	
	public int getAllPhotoCount() throws DataAccessException {
		return dao.getAllPhotoCount();
	}
	
	public Collection getPhotoFromAlbum(int albumId , int pageSize , int pageNo) throws DataAccessException {
		return dao.getPhotoFromAlbum(albumId, pageSize, pageNo);
	}
	
	/**
	 * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
	 * the check. The separator is appended to the base so that "/var/site2/x" does not count as
	 * under "/var/site". A null baseDir becomes "", which resolves to the working directory, and
	 * an IOException yields false, so that photo is not resized.
	 */
	private boolean isUnderDir(String baseDir, String path) {
		try {
			String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
}
