/*
 * Updates an existing article through the shared form flow. validateData refuses an article that
 * the logged-in blog does not own. callBusiBean copies fields the form does not carry from the
 * stored row, replaces the article's tags, writes the article and adds an index entry if one was
 * prepared. On success it sets the modify message and forwards to the posted OK_RETURN_URL.
 */
package cn.com.priremex.blog.article.admin.web.command;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.tag.busi.TagBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ModifyBlogArticleCommand extends AbstractBlogArticleCommand {
	
	// logger
	Logger log = Logger.getLogger(ModifyBlogArticleCommand.class);

	/**
	 * 验证表单数据
	 * @throws DataAccessException 
	 * @see cn.com.priremex.blog.article.admin.web.command.AbstractBlogArticleCommand#validateData(javax.servlet.http.HttpServletRequest)
	 */
	public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException{
		ValidateUtil v = new ValidateUtil();
		int articleID = StrUtil.getNotNullIntValue(request.getParameter("ID"),0);
		// An ID of 0 skips the ownership check here. execute then draws a new sequence number for
		// it.
		if (articleID != 0) {
			String blogID = BLOG4JUser.getBlogID(request);
			BlogArticleVO existVO = new BlogArticleBean().getBlogArticleForID(articleID);
			// A missing article, no login, or another blog's article all give the same error. For
			// example, blog "a" editing an article whose BLOG_ID is "b" is refused.
			if (existVO == null || blogID == null || !blogID.equals(existVO.getBLOG_ID())) {
				v.addError("无权修改该文章");
			}
		}
		return v;
	}

	/**
	 * @see cn.com.priremex.blog.article.admin.web.command.AbstractBlogArticleCommand#callBusiBean(cn.com.priremex.blog.article.admin.vo.BlogArticleVO, cn.com.priremex.blog.indexarticle.vo.IndexArticleVO)
	 */
	public void callBusiBean(BlogArticleVO blogArticleVO, IndexArticleVO indexArticleVO) throws DataAccessException{

		BlogArticleBean blogArticleBean = new BlogArticleBean(); // 博客文章业务实现层

		TagBean tagBean = new TagBean(); // TAG实现层

		// 表单中没有的保持不变: 阅读数、置顶、精华、推荐、摘要、发表时间
		BlogArticleVO existVO = blogArticleBean.getBlogArticleForID(blogArticleVO.getARTICLE_ID());
		// Copies clicks, top, elite and commend flags, summary, HTML path and add time from the
		// stored row, replacing whatever the request produced.
		blogArticleVO.setCLICKS(existVO.getCLICKS());
		blogArticleVO.setIS_ONTOP(existVO.getIS_ONTOP());
		blogArticleVO.setIS_ELITE(existVO.getIS_ELITE());
		blogArticleVO.setIS_COMMEND(existVO.getIS_COMMEND());
		blogArticleVO.setSUMMARY(existVO.getSUMMARY());
		blogArticleVO.setHTML_SAVE_PATH(existVO.getHTML_SAVE_PATH());
		// Overrides the ADD_DATETIME parsed in execute, so the original publish time survives an
		// edit.
		blogArticleVO.setADD_DATETIME(existVO.getADD_DATETIME());

		// 删除文章原有的TAG
		tagBean.delTag(String.valueOf(blogArticleVO.getARTICLE_ID()));


		// The tag deletion above sits outside this try, so a failure there propagates without this
		// fatal log.
		try {
			// 修改博客文章
			blogArticleBean.modifyBlogArticle(blogArticleVO);
			
			// 同步更新文章TAG
			tagBean.addTag(blogArticleVO);

			if ( indexArticleVO != null ){
				IndexArticleBean indexArticleBean = new IndexArticleBean(); // 索引文章业务实现层
				indexArticleBean.addIndexArticle(indexArticleVO); // 添加索引文章
			}

		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			// Rethrown unchanged. execute logs it again and wraps it.
			throw e; // 将异常直接上传至Action层
		}

	}


	/**
	 * @see cn.com.priremex.blog.article.admin.web.command.AbstractBlogArticleCommand#setRequest(javax.servlet.http.HttpServletRequest, cn.com.priremex.blog.article.admin.vo.BlogArticleVO)
	 */
	public void setRequest(HttpServletRequest request, BlogArticleVO blogArticleVO) {
		request.setAttribute("action", "修改文章");
		request.setAttribute("oper_info","文章修改成功" );
	}

	/**
	 * @see cn.com.priremex.blog.article.admin.web.command.AbstractBlogArticleCommand#getReturnUrl(javax.servlet.http.HttpServletRequest)
	 */
	public String getReturnUrl(HttpServletRequest request) {

		String ok_return_url = request.getParameter("OK_RETURN_URL");

		// Same redirect handling as the add command: the posted URL becomes the REDIRECT
		// attribute.
		request.setAttribute("REDIRECT",ok_return_url);

		return "/common/redirect.jsp";

	}
	
}
