/*
 * Receives counting hits for a blog, records them in that blog's in-memory `BlogStat` from the
 * `BlogCounter` singleton, and periodically flushes them to the database through `BlogStatBean`.
 * Each request passes a `blogID` filter, then dispatches on `type` to an article, album photo or
 * visitor counter. If at least `saveStep` minutes have passed since that blog's last save, each
 * non-empty buffer is saved. `processRequest` is synchronized, so requests to this servlet
 * instance run one at a time, which also serializes use of the shared `saveFailed` flag set by the
 * three save helpers.
 */
package cn.com.priremex.blog.stat.web;

import cn.com.priremex.blog.stat.BlogCounter;
import cn.com.priremex.blog.stat.BlogStat;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class BlogCounterServlet extends HttpServlet {
	Logger logger = Logger.getLogger(BlogCounterServlet.class);

	BlogStatBean statBean = new BlogStatBean();

	/**
	 * Shared by all requests on this instance; reset before each flush and set by any helper whose
	 * save fails.
	 */
	private boolean saveFailed;

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	synchronized private void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// 滤掉未指定的博客主ID
		String blogId = StrUtil.getNotNullStringValue(request.getParameter("blogID"), "-1");
		// A request without `blogID` counts nothing and writes no response.
		if (blogId.equals("-1"))
			return;
		// Fetches the per-blog stat object; the flush timing below is tracked per blog through its
		// `lastSaveTime`.
		BlogStat blogStat = BlogCounter.getInstance().counter(blogId);

		// 计数类型，缺省为访问者计数
		String type = StrUtil.getNotNullStringValue(request.getParameter("type"), "visitor");
		// 博客中文章访问计数
		if (type.equalsIgnoreCase("article")) {
			String articleId = request.getParameter("id");
			// A missing or empty id skips counting, but the flush check below still runs.
			if (articleId != null && !articleId.equals("")) {
				blogStat.articleCounter(articleId);
			}
		}
		// 博客相册照片访问计数
		else if (type.equalsIgnoreCase("albumPhoto")) {
			String albumPhotoId = request.getParameter("id");
			if (albumPhotoId != null && !albumPhotoId.equals("")) {
				blogStat.albumPhotoCounter(albumPhotoId);
			}
		} else {
			// Any other type, including the default "visitor" and unrecognized values, counts as a
			// blog visit.
			blogStat.blogCounter(request, blogId);
		}

		// 设置相隔指定分钟将计数信息保存到数据表内
		int saveStep = 1;
		logger.info("[计数器saveStep]: " + saveStep);
		long lastSaveTime = blogStat.getLastSaveTime();
		// Elapsed whole minutes, truncated: a save 90 s ago gives 90000 / 1000 / 60 = 1, which
		// triggers a flush, while 59 s gives 0.
		int pastTime = (int) ((System.currentTimeMillis() - lastSaveTime) / 1000 / 60);
		logger.info("[计数器pastTime]: " + pastTime);
		if (pastTime >= saveStep) {
			logger.info("[保存当前访问计数信息]");
			saveFailed = false;
			// 保存全站访问信息
			if (blogStat.getBlogCounter() > 0) {
				logger.info("计数器blogCount: " + blogStat.getBlogCounter());
				saveBlogCounter(blogStat.getBlogCounterVector());
			}
			// 保存文章访问计数信息
			if (blogStat.getArticleCounterMap().size() > 0) {
				saveArticleCount(blogStat.getArticleCounterMap(), blogId);
			}
			// 保存相册照片访问计数信息
			if (blogStat.getAlbumPhotoCounterMap().size() > 0) {
				saveAlbumPhotoCount(blogStat.getAlbumPhotoCounterMap(), blogId);
			}
			// The save helpers print DataAccessException and mark the flush as failed. The
			// timestamp is reset after every flush attempt; the counters are cleared only when
			// every save succeeded.
			blogStat.setLastSaveTime(System.currentTimeMillis());
			if (!saveFailed) {
				blogStat.cleanCurrentCounter();
			}
		}
	}

	/** ****************** 保存访问统计信息 ******************** */
	/**
	 * 保存全局访问信息
	 * 
	 * @param blogCounterVector
	 */
	private void saveBlogCounter(Vector blogCounterVector) {
		try {
			statBean.saveCounter(blogCounterVector);
			// The vector is cleared only after the save returns, so a failed save keeps the
			// entries for the next flush.
			blogCounterVector.clear();
		} catch (DataAccessException e) {
			saveFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * 保存文章访问计数信息
	 * 
	 * @param articleCounterMap
	 * @param blogId
	 */
	private void saveArticleCount(HashMap articleCounterMap, String blogId) {
		try {
			// Rows are tagged with target type "article", the same type value `BlogHotspotTag`
			// filters on by default.
			statBean.batchSaveStat(articleCounterMap, "article", blogId);
			articleCounterMap.clear();
		} catch (DataAccessException e) {
			saveFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * 保存相册照片访问计数信息
	 * 
	 * @param albumPhotoCounterMap
	 * @param blogId
	 */
	private void saveAlbumPhotoCount(HashMap albumPhotoCounterMap, String blogId) {
		try {
			// Saved with target type "albumPhoto"; the map is cleared only on success.
			statBean.batchSaveStat(albumPhotoCounterMap, "albumPhoto", blogId);
			albumPhotoCounterMap.clear();
		} catch (DataAccessException e) {
			saveFailed = true;
			e.printStackTrace();
		}
	}
}
