/*
 * Manages blog albums: it word-filters album names when the site config enables filtering, writes
 * through BlogAlbumDAO, and keeps the blog's aggregate counters current through
 * BlogMainBean.updateBlog. Deleting an album also clears its photos and their hotspot entries
 * through BlogAlbumPhotoBean and BlogStatBean, then lowers the counters by the number of photos
 * found. Most other methods delegate straight to the DAO, and getNextAlbum(String) walks a blog's
 * albums in ORDER_NUM order, wrapping to the first.
 */
package cn.com.priremex.blog.album.busi;

import cn.com.priremex.blog.album.dao.BlogAlbumDAO;
import cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO;
import cn.com.priremex.blog.album.vo.BlogAlbumVO;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogAlbumBean {
	Logger log = Logger.getLogger(BlogAlbumBean.class);

	
	private BlogAlbumDAO dao = new BlogAlbumDAO();
	
	public void addBlogAlbum(BlogAlbumVO vo) throws DataAccessException {
		// Filtering runs only when FILTER_ARTICLE is exactly 1; a FILTER_ARTICLE_TYPE of "remark"
		// calls the filter with false, and any other type with true.
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean filterBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")) {
				vo.setALBUM_NAME(filterBean.filter(vo.getALBUM_NAME(),false));
			} else {
				vo.setALBUM_NAME(filterBean.filter(vo.getALBUM_NAME(),true));
			}
		}		
		
		dao.addBlogAlbum(vo);
		
		// The 1 sits in the argument position that delBlogAlbum sets to -1, so adding and then
		// deleting an empty album leaves the counters unchanged.
		BlogMainBean blogBean = new BlogMainBean();
		blogBean.updateBlog(vo.getBLOG_ID(), 0, 1, 0, 0, 0, null);
	}
	
	public void modifyBlogAlbum(BlogAlbumVO vo) throws DataAccessException {
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean filterBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")) {
				vo.setALBUM_NAME(filterBean.filter(vo.getALBUM_NAME(),false));
			} else {
				vo.setALBUM_NAME(filterBean.filter(vo.getALBUM_NAME(),true));
			}
		}
		
		dao.modifyBlogAlbum(vo);
		
	}
	
	/**
	 * Order matters: photo ids are read before delBlogAlbumPhotoForAlbumID removes the rows, so
	 * the hotspot cleanup and counter decrement see every photo. With 3 photos the final call is
	 * updateBlog(blogId, 0, -1, -3, 0, 0, null).
	 */
	public void delBlogAlbum(String blogId,int albumId) throws DataAccessException {
		dao.delBlogAlbum(albumId);
		BlogAlbumPhotoBean photoBean = new BlogAlbumPhotoBean();
		Collection col = new ArrayList();
		Collection photoIds = new ArrayList();
		Iterator it = null;
		
		StringBuilder sb = new StringBuilder();
		sb.append("select * from blog_album_photo where album_id = ");
		sb.append(albumId);		
		col = photoBean.getBlogAlbumPhotoColl(sb.toString());
		it = col.iterator();
		while (it.hasNext())
		{
			BlogAlbumPhotoVO photo = (BlogAlbumPhotoVO) it.next();
			int photoId = photo.getPHOTO_ID();

			photoIds.add(String.valueOf(photoId));
		}
		// The hotspot cleanup is skipped for an empty album.
		if (photoIds.size() > 0) {
			BlogStatBean blogStatBean = new BlogStatBean();
			blogStatBean.delHotspot(blogId, photoIds, "albumphoto");
		}				
		
		photoBean.delBlogAlbumPhotoForAlbumID(blogId,albumId);
		
		BlogMainBean blogBean = new BlogMainBean();
		blogBean.updateBlog(blogId, 0, -1, -photoIds.size(), 0, 0, null);
	}
	
	public void setBlogAlbum(int albumId,int state) throws DataAccessException {
		dao.setBlogAlbum(albumId, state);
	}	
	
	public Collection getBlogAlbumColl(String sqlWhere) throws DataAccessException {
		return dao.getBlogAlbumColl(sqlWhere);
	}
	
	public BlogAlbumVO getBlogAlbumForID(int albumId) throws DataAccessException {
		return dao.getBlogAlbumForID(albumId);
	}
	
	public int getMaxOrderNum(String blogId) throws DataAccessException {
		return dao.getMaxOrderNum(blogId);
	}
	
	public void delBlogAlbum(String blogId) throws DataAccessException {
		dao.delBlogAlbum(blogId);
	}
	
	public void setBlogAlbumCover(String blogId,int albumId,String coverPic) throws DataAccessException {
		dao.setBlogAlbumCover(blogId, albumId, coverPic);
	}	
	
	public BlogAlbumVO getNextAlbum(String blogId,int orderNum) throws DataAccessException {
		return dao.getNextAlbum(blogId, orderNum);
	}
	
	public BlogAlbumVO getFirstAlbum(String blogId) throws DataAccessException {
		return dao.getFirstAlbum(blogId);
	}
	
	/**
	 * Returns null for an unknown album, and returns whatever vo held (null if the lookup failed
	 * early) when a DataAccessException is caught and printed.
	 */
	public BlogAlbumVO getNextAlbum(String strAlbumId) {
		BlogAlbumVO vo = null;
		BlogAlbumVO currrentVo = null;
		
		try {
			int albumId = StrUtil.getNotNullIntValue(strAlbumId);
			currrentVo = getBlogAlbumForID(albumId);
			if (currrentVo == null) {
				return null;
			}
			vo = getNextAlbum(currrentVo.getBLOG_ID(), currrentVo.getORDER_NUM());			
			// wrap around to the first album when there is no next one
			if (vo == null)	{
				vo = getFirstAlbum(currrentVo.getBLOG_ID());
			}
		} catch (DataAccessException dae) {
			dae.printStackTrace();
		}
		
		return vo;
	}	
	
}
