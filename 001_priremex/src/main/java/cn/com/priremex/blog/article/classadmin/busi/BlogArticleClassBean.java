/*
 * Business layer for blog article categories, and most of its methods pass straight through to
 * BlogArticleClassDAO. Adding and modifying first run the category name through WordFilterBean
 * when the site config turns article filtering on. Deleting one category also removes that
 * category's articles and their hotspot entries, and lowers the blog's article count by the number
 * of articles removed.
 */
package cn.com.priremex.blog.article.classadmin.busi;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.article.classadmin.dao.BlogArticleClassDAO;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 文章分类的实现类
 *
 */
public class BlogArticleClassBean {

	Logger log = Logger.getLogger(BlogArticleClassBean.class);

	private BlogArticleClassDAO dao = new BlogArticleClassDAO();

	/**
	 * 添加一个博客分类
	 * @param vo
	 * @throws DataAccessException
	 */
	public void addBlogArticleClass(BlogArticleClassVO vo) throws DataAccessException {
		// Filtering runs only when FILTER_ARTICLE is 1; the type remark passes false to filter,
		// and any other type passes true. The filtered name replaces the one in vo before it is
		// stored.
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean filterBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")) {
				vo.setCLASS_NAME(filterBean.filter(vo.getCLASS_NAME(), false));
			} else {
				vo.setCLASS_NAME(filterBean.filter(vo.getCLASS_NAME(), true));
			}
		}
		dao.addBlogArticleClass(vo);
	}

	/**
	 * 更新一个博客分类。
	 * @param vo
	 * @throws DataAccessException
	 */
	public void modifyBlogArticleClass(BlogArticleClassVO vo) throws DataAccessException {
		// Applies the same name filtering as addBlogArticleClass before the update.
		if (SiteConfig.getInstance().getFILTER_ARTICLE() == 1) {
			WordFilterBean filterBean = new WordFilterBean();
			if (SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")) {
				vo.setCLASS_NAME(filterBean.filter(vo.getCLASS_NAME(), false));
			} else {
				vo.setCLASS_NAME(filterBean.filter(vo.getCLASS_NAME(), true));
			}
		}
		dao.modifyBlogArticleClass(vo);
	}

	/**
	 * 删除一条博客分类。
	 * @param blog_id
	 * @param class_id
	 * @throws DataAccessException
	 */
	public void delBlogArticleClass(String blog_id, int class_id) throws DataAccessException {

		// The category row is removed first; the article lookup below uses only class_id, so it
		// still finds the articles that belonged to it.
		dao.delBlogArticleClass(class_id);
		// 根据该博客分类id组获取博客文章
		BlogArticleBean articleBean = new BlogArticleBean();
		Collection articles = new ArrayList();
		Collection articleIds = new ArrayList();
		Iterator it = null;
		BlogArticleVO articleVo = null;
		// class_id is an int, so only a number can be concatenated into this query.
		String sql = "select * from blog_article where class_id = " + class_id;
		articles = articleBean.getBlogArticleColl(sql); // 查询出所有该分类下的文章集合
		it = articles.iterator();
		while (it.hasNext()) {
			articleVo = (BlogArticleVO) it.next();
			int id = articleVo.getARTICLE_ID();
			articleIds.add(String.valueOf(id));
		}

		// Hotspot removal is skipped when the category has no articles.
		if (articleIds.size() > 0) {
			// 删除当前ID集合对应的热点信息
			BlogStatBean statBean = new BlogStatBean(); // 初始化博客统计类
			statBean.delHotspot(blog_id, articleIds, "article");
		}
		// 删除当前该分类下的所有文章
		articleBean.delBlogArticleForClassID(blog_id, class_id);
		// 更新博客信息
		BlogMainBean blogBean = new BlogMainBean();
		// The first argument is a negative delta: a category with 3 articles gives -3, and the
		// zeros and null leave the other blog figures unchanged.
		blogBean.updateBlog(blog_id, -(articleIds.size()), 0, 0, 0, 0, null); // 更新博客信息，减少该博客文章数目
	}

	/**
	 * 设置博客分类是否显示
	 * @param class_id
	 * @param state
	 * @throws DataAccessException
	 */
	public void setBlogArticleClassState(int class_id, int state) throws DataAccessException {
		// The state value is passed to the DAO unchanged.
		dao.setBlogArticleClass(class_id, state);
	}

	/**
	 * 根据指定的条件获取博客文章分类集合。
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getBlogArticleClassColl(String sql) throws DataAccessException {
		return dao.getBlogArticleClassColl(sql);
	}

	/**
	 * 根据指定的ID查询文章分类信息。
	 * @param class_id
	 * @return
	 * @throws DataAccessException
	 */
	public BlogArticleClassVO getBlogArticleClassForID(int class_id) throws DataAccessException {
		return dao.getBlogArticleClassForID(class_id);
	}

	/**
	 * 查询指定博客的文章分类最大排序号。
	 * @param blog_id
	 * @return
	 * @throws DataAccessException
	 */
	public int getMaxOrderNum(String blog_id) throws DataAccessException {
		return dao.getMaxOrderNum(blog_id);
	}

	/**
	 * 删除指定博客的所有文章分类。
	 * @param blog_id
	 * @throws DataAccessException
	 */
	public void delBlogArticleClass(String blog_id) throws DataAccessException {
		// Overload keyed by blog id rather than class id; it removes only the category rows,
		// without the article cleanup done by the other overload.
		dao.delBlogArticleClass(blog_id);
	}

	/**
	 * 查找指定分类下的博客文章数
	 * @param class_id
	 * @return
	 * @throws DataAccessException
	 */
	public String getArticleNumOfClass(String class_id) throws DataAccessException {
		return dao.getArticleNumOfClass(class_id);
	}
}
