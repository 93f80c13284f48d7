/*
 * Copies one or more personal blog articles into one or more index columns as new index article
 * records. The source articles come either from a single linkArticleID parameter or, when that is
 * absent, from the checked selected values. The target columns come from the comma-separated
 * moveCopyLinkShareTo parameter. After validation it reserves a block of sequence numbers and
 * loads each article through BlogArticleBean. It builds one IndexArticleVO per article and column
 * pair and hands the whole collection to IndexArticleBean.addIndexArticle in one call. It then
 * marks the request as successful and returns the form-submit URL.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Title: ReferBlogArticleToIndexArticleCommand</p>
 * <p>Description:</p>
 * <pre>用来将用户的个人博客文章引用到网站首页</pre>
 */
public class ReferBlogArticleToIndexArticleCommand implements Command 
{
	Logger log = Logger.getLogger(ReferBlogArticleToIndexArticleCommand.class);
	public ReferBlogArticleToIndexArticleCommand(){}

	public String execute(RequestHelper helper)  throws DataAccessException, BusinessRuleException , RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		
		//参数
		String[] selectedIds = null;							//从个人博客文章列表中选择出来的文章
		String linkArticleId = "";								//在个人博客文章列表中触发引用操作的文章id
		String moveCopyLinkShareTo = null;					//接收引用的目标栏目ID 组	
		IndexArticleBean indexArticleBean = new IndexArticleBean();
		//提取必选参数
		if(StrUtil.isNotNull(request.getParameter("linkArticleID"))){		//从用户的博客文章列表中提取触发该操作的文章id参数
			linkArticleId = request.getParameter("linkArticleID");				//如果请求提供了单篇文章id，将id放入linkArticleId变量中
		}else{																					//否则从文章列表的复选框中选取文章ID放入selectedIds变量中
			selectedIds  = request.getParameterValues("selected"); 
			if(selectedIds == null || selectedIds.length == 0){
				validator.addError("请选择要引用的文章");
			}
		}
		// Missing articles and a missing column are both collected before anything is thrown, so
		// the client sees every error at once.
		moveCopyLinkShareTo = request.getParameter("moveCopyLinkShareTo");
		if(StrUtil.isNull(moveCopyLinkShareTo)){
			validator.addError("请选择要引用到的栏目");
		}
 
		//取用户信息
		BLOG4JUser.getUserInfo(request).getUID();
		//拆分目标栏目ID
		String[] classIds = moveCopyLinkShareTo == null ? new String[0] : moveCopyLinkShareTo.split(",");
		//如果有失败的项，抛出异常给客户端
		if(validator.hasError()){
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		BlogArticleBean baBean = new BlogArticleBean();
		BlogArticleVO curArticle = null;
		IndexArticleVO indexArticleVO = null;
		SiteConfigVO siteConfig = SiteConfig.getInstance();

		try{
			Collection indexArticleVOColl = new ArrayList();
			if(StrUtil.isNull(linkArticleId)){  //如果是批量引用
				// One sequence number is reserved per record, so 3 selected articles into 2
				// columns asks for 6; n is used as the first id and advanced by one per record.
				int n = SeqNumHelper.getNewSeqNum("blog_edit_article",(selectedIds.length*classIds.length));				
				// Columns are the outer loop, so ids run column by column and each article is
				// loaded again for every column.
				for(int c = 0; c< classIds.length; c++){
					for(int s=0 ;s < selectedIds.length; s++){
						curArticle = baBean.getBlogArticleForID(StrUtil.getNotNullIntValue(selectedIds[s]));
						indexArticleVO = new IndexArticleVO();
						indexArticleVO.setARTICLE_ID(n);
						indexArticleVO.setARTICLE_CLASS_ID(classIds[c]);
						indexArticleVO.setSOURCE_ARTICLE_ID(curArticle.getARTICLE_ID());
						indexArticleVO.setTITLE(curArticle.getTITLE());
						indexArticleVO.setBLOG_ID(curArticle.getBLOG_ID());
						indexArticleVO.setCLICKS(curArticle.getCLICKS());
						
						// AUTHOR is filled with the source blog id, not a name.
						indexArticleVO.setAUTHOR(curArticle.getBLOG_ID());//来源博客id
						// The link points back to the source article, e.g. context path /ctx, blog
						// 7 and article 42 give /ctx/7/log_view/42.
						indexArticleVO.setLINK_URL(siteConfig.getCONTEXT_PATH()+"/"+curArticle.getBLOG_ID()+"/log_view/"+curArticle.getARTICLE_ID()); //来源文章链接
						indexArticleVOColl.add(indexArticleVO);
						n++;
					}
				}
			}else{   //如果是单个引用
				// A single reference reserves one number per target column and loads the article
				// only once.
				int n = SeqNumHelper.getNewSeqNum("blog_edit_article",(classIds.length));
				curArticle = baBean.getBlogArticleForID(StrUtil.getNotNullIntValue(linkArticleId));
				for(int c = 0; c< classIds.length; c++){
					indexArticleVO = new IndexArticleVO();
					indexArticleVO.setARTICLE_ID(n);
					indexArticleVO.setARTICLE_CLASS_ID(classIds[c]);
					indexArticleVO.setSOURCE_ARTICLE_ID(curArticle.getARTICLE_ID());
					indexArticleVO.setTITLE(curArticle.getTITLE());
					indexArticleVO.setBLOG_ID(curArticle.getBLOG_ID());
					indexArticleVO.setCLICKS(curArticle.getCLICKS());
					
					indexArticleVO.setAUTHOR(curArticle.getBLOG_ID());//来源博客id
					indexArticleVO.setLINK_URL(siteConfig.getCONTEXT_PATH()+"/"+curArticle.getBLOG_ID()+"/log_view/"+curArticle.getARTICLE_ID()); //来源文章链接
					
					indexArticleVOColl.add(indexArticleVO);
					n++;
				}
			}
			// Records are inserted only after all are built, so a failure while loading an article
			// adds none of them.
			indexArticleBean.addIndexArticle(indexArticleVOColl);
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ",e);
		}
		//返回处理结果
		request.setAttribute("ref_article", "succ");
		// A dialog parameter flags the response for the dialog view and passes the type parameter
		// through.
		if(StrUtil.isNotNull(request.getParameter("dialog"))){
			request.setAttribute("dialog", "true");
			request.setAttribute("type", request.getParameter("type"));
		}
		return RequestUtil.getFormSubmitOKReturnURL(request);
	}

}
