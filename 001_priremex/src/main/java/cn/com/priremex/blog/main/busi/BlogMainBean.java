/*
 * Business layer for blog records, passing persistence to BlogMainDAO. Adding and modifying both
 * HTML-encode the blog name and intro, then run them through the word filter when the site
 * configuration enables it, before saving. Deleting a blog cascades through the beans for users,
 * albums, photos, articles, article classes, comments, guestbook, custom modules, index articles
 * and statistics. Changing a blog's state also sets the owning user's state. The other methods
 * pass their arguments straight to the DAO.
 */
package cn.com.priremex.blog.main.busi;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.diy.busi.BlogUserModuleMapBean;
import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.main.dao.BlogMainDAO;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogMainBean {
	/**
	 * Used only by getBlogMainVOForUID to record the error it swallows.
	 */
	Logger log = Logger.getLogger(BlogMainBean.class);

	/**
	 * Each bean instance gets its own DAO, and every persistence call in this class goes through
	 * it.
	 */
	private BlogMainDAO dao = new BlogMainDAO();

	/**
	 * @功能 :新增Blog
	 * @param blogMain
	 */
	public void addBlogMain(BlogMainVO blogMain) throws DataAccessException {
		// Encoding runs before filtering, so the word filter sees the already-encoded text.
		blogMain.setBLOG_NAME(StrUtil.encodeHTML(blogMain.getBLOG_NAME()));
		blogMain.setINTRO(StrUtil.encodeHTML(blogMain.getINTRO()));
		// Filtering runs only when FILTER_ARTICLE equals 1; any other value stores the encoded
		// text unfiltered.
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean wordBean = new WordFilterBean();
			// The filter mode "remark" passes false to filter, and every other mode passes true;
			// name and intro always get the same flag.
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals(
					"remark")) {
				blogMain.setBLOG_NAME(wordBean.filter(blogMain.getBLOG_NAME(), false));
				blogMain.setINTRO(wordBean.filter(blogMain.getINTRO(), false));
			} else {
				blogMain.setBLOG_NAME(wordBean.filter(blogMain.getBLOG_NAME(), true));
				blogMain.setINTRO(wordBean.filter(blogMain.getINTRO(), true));

			}
		}
		// The VO is changed in place, so after this call the caller's object holds the encoded and
		// filtered values.
		dao.addBlogMain(blogMain);
	}

	/**
	 * @功能 :修改Blog，例如更改状态或更改名称，都是查询出一个对象实例后修改
	 * @param blogMain
	 */
	public void modifyBlogMain(BlogMainVO blogMain) throws DataAccessException {
		// Runs the same encode-then-filter steps as addBlogMain, so stored names and intros are
		// processed the same way whether created or edited.
		blogMain.setBLOG_NAME(StrUtil.encodeHTML(blogMain.getBLOG_NAME()));
		blogMain.setINTRO(StrUtil.encodeHTML(blogMain.getINTRO()));
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean wordBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals(
					"remark")) {
				blogMain.setBLOG_NAME(wordBean.filter(blogMain.getBLOG_NAME(), false));
				blogMain.setINTRO(wordBean.filter(blogMain.getINTRO(), false));
			} else {
				blogMain.setBLOG_NAME(wordBean.filter(blogMain.getBLOG_NAME(), true));
				blogMain.setINTRO(wordBean.filter(blogMain.getINTRO(), true));

			}
		}
		dao.modifyBlogMain(blogMain);
	}

	/**
	 * @功能 :删除Blog同时删除对应的用户和相册和相片
	 * @param blogId
	 */
	public void delBlogMain(String blogId) throws DataAccessException {    
		// The blog row goes first and the related data follows, each in a separate call; if any
		// call throws, the steps after it do not run.
		dao.delBlogMain(blogId);
		// 删除用户和权限
		UserBean ub = new UserBean();
		// The true flag is passed as-is to UserBean.delUser together with the blog id.
		ub.delUser(blogId, true);
		// 删除相册相片
		BlogAlbumBean blogAlbumBean = new BlogAlbumBean();
		BlogAlbumPhotoBean blogAlbumPhotoBean = new BlogAlbumPhotoBean();
		blogAlbumBean.delBlogAlbum(blogId);
		blogAlbumPhotoBean.delBlogAlbumPhoto(blogId);
		// 删除文章 文章分类
		BlogArticleBean blogArticleBean = new BlogArticleBean();
		BlogArticleClassBean blogArticleClassBean = new BlogArticleClassBean();
		blogArticleBean.delBlogArticle(blogId);
		blogArticleClassBean.delBlogArticleClass(blogId);
		// 删除评论和留言
		BlogCommentBean blogCommentBean = new BlogCommentBean();
		BlogGuestBookBean blogGuestBookBean = new BlogGuestBookBean();
		blogCommentBean.delBlogComment(blogId);
		blogGuestBookBean.delBlogGuestBook(blogId);
		// 删除用户定制模块信息
		BlogUserModuleMapBean blogUserModuleMapBean = new BlogUserModuleMapBean();
		IndexArticleBean indexArticleBean = new IndexArticleBean();
		blogUserModuleMapBean.delBlogUserModuleMapByBlogID(blogId);
		indexArticleBean.delIndexArticle(blogId);
		// 删除访客和热点
		BlogStatBean blogStatBean = new BlogStatBean();
		blogStatBean.delVisitorAndHotspotByBlogID(blogId);
	}

	/**
	 * @功能 :根据要求查询
	 * @param sql
	 * @return Collection
	 */
	public Collection getBlogMainColl(String sql) throws DataAccessException {

		// The caller supplies the query text; this layer adds nothing to it.
		return dao.getBlogMainColl(sql);
	}

	/**
	 * @功能 :通过ID查询
	 * @param blogId
	 * @return BlogMainVO
	 */
	public BlogMainVO getBlogMainForID(String blogId) throws DataAccessException {
		return dao.getBlogMainForID(blogId);

	}

	/**
	 * @功能 :设置会员的状态
	 * @param blogId
	 * @param state
	 */
	public void setBlogMainState(String blogId, int state)
			throws DataAccessException {
		// The blog state and the user state get the same value; note that setUserState takes the
		// state before the blog id.
		dao.setBlogMainState(blogId, state);
		UserBean ub = new UserBean();
		ub.setUserState(state, blogId);

	}

	/**
	 * @return BlogMainVO 根据dba的uid得到blog值对象的extend 的方法
	 */
	public BlogMainVO getBlogMainVOForUID(String uid)
			throws DataAccessException {
		 
		// A DataAccessException is logged and turned into a null result, so callers must check for
		// null even though the method declares the exception.
		try {
			return getBlogMainForID(uid);
		} catch (DataAccessException e) {
			log.error("Busi layer:" + e);
		}
		return null;
	}

	/**
	 * @功能 :通过ID设置模版
	 * @param blogId
	 * @param layout
	 */
	public void setBlogLayout(String blogId, int layout)
			throws DataAccessException {
		dao.setBlogLayout(blogId, layout);
	}
	
	/**
	 * @功能 :通过ID临时设置模版
	 * @param blogId
	 * @param layout
	 */
	
	public void setBlogLayoutTemp(String blogId, int layout)
			throws DataAccessException {
		dao.setBlogLayoutTemp(blogId, layout);
	}

	/**
	 * @功能 :通过ID设置模版和皮肤
	 * @param blogId
	 * @param layout
	 * @param skinUrl
	 */
	public void updateBlogLayoutAndSkin(String blogId, int layout, String skinUrl)
			throws DataAccessException {
		dao.updateBlogLayoutAndSkin(blogId, layout, skinUrl);
	}

	/**
	 * 
	 * @param clicksMap
	 * @throws DataAccessException
	 * @功能 :批量更新博客点击量
	 */
	public void updateBlogClicksBatch(HashMap clicksMap) throws DataAccessException {
		// The map is passed through unchanged; its key and value layout is whatever BlogMainDAO
		// expects.
		dao.updateBlogClicksBatch(clicksMap);
	}
 
	/**
	 * @功能 :根据Id设置博客的推荐
	 * @param blogId
	 * @param commend
	 */
	public void setBlogMainCommend(String blogId, int commend)
			throws DataAccessException {
		dao.setBlogMainCommend(blogId, commend);
	}
	
	public void updateBlog(String blogId, int logDelta, int albumDelta, int photoDelta, int guestbookDelta, int commentDelta, Timestamp lastUpdate) throws DataAccessException {
		// All five deltas and the timestamp go to the DAO in a single call, so one update covers
		// the log, album, photo, guestbook and comment figures together.
		dao.updateBlog(blogId, logDelta, albumDelta, photoDelta, guestbookDelta, commentDelta, lastUpdate);
	}
}
