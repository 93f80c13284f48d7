/*
 * Business layer for blog articles: each write goes to the DAO and then fans out to the search
 * index, the per-blog counters, reading-hotspot stats, index-page featured entries and comments.
 * Adding and modifying can first pass title, content and tag through the word filter, depending on
 * site configuration. The id-based deletes remove the rows first and then the dependent records.
 * Bulk index removals pass false for each entry and call closeIndex once at the end. The read and
 * count methods delegate straight to the DAO.
 */
package cn.com.priremex.blog.article.admin.busi;

import cn.com.priremex.blog.article.admin.dao.BlogArticleDAO;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.search.impl.blog.BlogIndexHelper;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogArticleBean {
	Logger log=Logger.getLogger(BlogArticleBean.class);
	private BlogArticleDAO dao = new BlogArticleDAO();
	
	/**
	 * One index helper per bean instance, shared by every method below, so the deferred-close
	 * pattern in the batch deletes relies on calls on the same instance.
	 */
	BlogIndexHelper bih = new BlogIndexHelper();
	
	/**
	 * 新增博客文章
	 * @param blogArticle
	 * @throws DataAccessException
	 */
	public void addBlogArticle(BlogArticleVO blogArticle)throws DataAccessException{
		//文字过虑
		if(SiteConfig.getInstance().getFILTER_ARTICLE() == 1){
			// Filtering runs only when FILTER_ARTICLE is 1. A filter type of "remark" passes false
			// to filter and any other type passes true; that flag is the only difference between
			// the two branches.
			WordFilterBean wordFilter = new WordFilterBean();
			if(SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")){

				blogArticle.setTITLE( wordFilter.filter(blogArticle.getTITLE(),false) );
				blogArticle.setCONTENT( wordFilter.filter(blogArticle.getCONTENT(),false) );
				blogArticle.setTAG( wordFilter.filter(blogArticle.getTAG(),false) );
			
			}else{
				blogArticle.setTITLE( wordFilter.filter(blogArticle.getTITLE(),true) );
				blogArticle.setCONTENT( wordFilter.filter(blogArticle.getCONTENT(),true) );
				blogArticle.setTAG( wordFilter.filter(blogArticle.getTAG(),true) );
			}
		}
		// Filtering happens before this call so that both the stored row and the index entry built
		// next hold the filtered text.
		dao.addBlogArticle(blogArticle);
		
		//创建索引
		try {
			// The row is already written when this runs. An IOException from indexing is rethrown
			// as DataAccessException so callers handle a single exception type.
			bih.insertSingleIndex(blogArticle, true);
		} catch (IOException e) {
			throw new DataAccessException(e);
		}
		//更新总的文章数
		BlogMainBean mainBean = new BlogMainBean();
		// Adds 1 to the blog's article count, passes zero for the other four deltas, and records
		// the current time.
		mainBean.updateBlog(blogArticle.getBLOG_ID(),1,0,0,0,0,DateUtil.getNowTime());
	}
	/**
	 * 修改博客文章
	 * @param blogArticle
	 * @throws DataAccessException
	 */
	public void modifyBlogArticle(BlogArticleVO blogArticle)throws DataAccessException{
		//文字过虑
		if(SiteConfig.getInstance().getFILTER_ARTICLE() == 1){
			WordFilterBean wordFilter = new WordFilterBean();
			if(SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")){
				blogArticle.setTITLE( wordFilter.filter(blogArticle.getTITLE(),false) );
				blogArticle.setCONTENT( wordFilter.filter(blogArticle.getCONTENT(),false) );
				blogArticle.setTAG( wordFilter.filter(blogArticle.getTAG(),false) );
			}else{
				blogArticle.setTITLE( wordFilter.filter(blogArticle.getTITLE(),true) );
				blogArticle.setCONTENT( wordFilter.filter(blogArticle.getCONTENT(),true) );
				blogArticle.setTAG( wordFilter.filter(blogArticle.getTAG(),true) );
			}
		}
		
		// Unlike add, modifying leaves the blog's article count and time untouched and only
		// refreshes the index entry.
		dao.modifyBlogArticle(blogArticle);
		//更新索引
		bih.updateSingleIndex(blogArticle, true);
		
		
	}
	/**
	 * 删除博客文章
	 * @param blogId
	 * @param articleID
	 * @throws DataAccessException
	 */
	public void delBlogArticle(String blogId,int articleID)throws DataAccessException{
		dao.delBlogArticle(articleID);
		//删除阅读热点信息
		BlogStatBean statBean = new BlogStatBean();
		statBean.delHotspotByTargetID(blogId, String.valueOf(articleID),"article");
		
		//删除首页文章精选信息
		IndexArticleBean indexArticleBean = new IndexArticleBean();
		indexArticleBean.delIndexArticleBySourceArticleID(blogId, articleID);
		
		//批量删除原文章关联的评论记录
		BlogCommentBean commentBean = new BlogCommentBean();
		// The comment bean takes a collection of String ids, so the single int id is wrapped as a
		// one-element list.
		Collection idList = new ArrayList();
		idList.add(String.valueOf(articleID));
		commentBean.delBlogCommentByParentID(blogId, idList);
		
		//删除索引
		bih.deleteSingleIndex(String.valueOf(articleID),true);	
		//更新总的文章数
		BlogMainBean mainBean = new BlogMainBean();
		// Passes -1 and a null time, so a delete changes the count but supplies no new timestamp.
		mainBean.updateBlog(blogId,-1,0,0,0,0,null);
	}
	
	/**
	 * 根据sql返回博客文章列表
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */	
	public Collection getBlogArticleColl(String sql)throws DataAccessException{
		return dao.getBlogArticleColl(sql);
	}
	/**
	 * 根据articleID返回单篇文章
	 * @param articleID
	 * @return
	 * @throws DataAccessException
	 */		
	public BlogArticleVO getBlogArticleForID(int articleID)throws DataAccessException{
		return dao.getBlogArticleForID(articleID);
	}
	
	/**
	 * 批量删除文章
	 * @param blogId
	 * @param articleId
	 * @throws DataAccessException
	 */
	public void delBlogArticle(String blogId,Collection articleId)throws DataAccessException{
		// Elements of articleId must be Strings, because the index loop below casts each element
		// to String.
		dao.delBlogArticle(articleId);
		//删除阅读热点信息
		BlogStatBean statBean = new BlogStatBean();
		String hotspotType = "article";
		statBean.delHotspot(blogId, articleId, hotspotType);
		
		//删除首页文章精选信息
		IndexArticleBean indexArticleBean = new IndexArticleBean();
		indexArticleBean.delIndexArticleBySourceArticleID(articleId);
		
		//批量删除原文章关联的评论记录
		BlogCommentBean commentBean = new BlogCommentBean();
		commentBean.delBlogCommentByParentID(blogId,articleId);
		
		
		//删除索引
		String articleIdStr="";
		for(Iterator i = articleId.iterator();i.hasNext();){
			articleIdStr = (String)i.next();
			// false defers closing the index, and closeIndex runs once after the loop instead of
			// once per article.
			bih.deleteSingleIndex(articleIdStr,false);
			
		}
		bih.closeIndex();
		
		//更新总的文章数
		BlogMainBean mainBean = new BlogMainBean();
		// The count drops by the collection size; for example, three ids give -3.
		mainBean.updateBlog(blogId,-articleId.size(),0,0,0,0,null);
	}
	
	/**
	 * 将文章从一个栏目移动到另一个栏目
	 * @param blogId
	 * @param articleID
	 * @param classID
	 * @throws DataAccessException
	 */
	public void moveBlogArticleClass(String blogId,int articleID,int classID)throws DataAccessException{
		dao.moveBlogArticleClass(blogId,articleID,classID);
	}
	/**
	 * 删除栏目下所有文章
	 * @param blogId
	 * @param classID
	 * @throws DataAccessException
	 */
	public void delBlogArticleForClassID(String blogId,int classID)throws DataAccessException{
		// classID is an int, so only a number is concatenated into the SQL text.
		String sql = "select * from blog_article where class_id="+classID;
		
		//删除索引
		Collection articleColl = this.getBlogArticleColl(sql);
		Collection idColl = new ArrayList();
		BlogArticleVO article = null;
		for(Iterator i=articleColl.iterator();i.hasNext();){
			article = (BlogArticleVO)i.next();
			idColl.add(String.valueOf(article.getARTICLE_ID()));
			// This overload receives the whole article object rather than an id string, with
			// closing deferred as in the batch delete.
			bih.deleteSingleIndex(article,false);
		}
		bih.closeIndex();
		
		//删除首页文章精选信息
		IndexArticleBean indexArticleBean = new IndexArticleBean();
		indexArticleBean.delIndexArticleBySourceArticleID(idColl);
		
		//批量删除原文章关联的评论记录
		BlogCommentBean commentBean = new BlogCommentBean();
		commentBean.delBlogCommentByParentID(blogId,idColl);
		// Rows are deleted last because their ids had to be read first to clean up the index,
		// featured entries and comments.
		dao.delBlogArticleForClassID(classID);
	}
	/**
	 * 批量更新文章的浏览次数
	 * @param clickCounts
	 * @throws DataAccessException
	 */
	public void batchUpdateArticleClick(HashMap clickCounts)throws DataAccessException{
		dao.batchUpdateArticleClick(clickCounts);
	}
	/**
	 * 得到一个时间段中的文章数量
	 * @param blogId
	 * @return
	 * @throws DataAccessException
	 */
	public int getArticleCount(String blogId)throws DataAccessException{
		return dao.getArticleCount(blogId);
	}
	/**
	 * 所有文章数量
	 * @return
	 * @throws DataAccessException
	 */
	public int getAllArticleCount()throws DataAccessException{
		return dao.getAllArticleCount();
	}
	/**
	 * 根据SQL语句删除文章
	 * @param sql
	 * @throws DataAccessException
	 */
	public void delBlogArticle(String sql)throws DataAccessException{
		// Only the DAO is called here; the index, comments, hotspots and blog counts are left as
		// they are.
		dao.delBlogArticle(sql);
	}
	
}
