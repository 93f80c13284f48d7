/*
 * Shared form flow for adding and modifying an article. execute runs the subclass validateData
 * first, then its own field checks into the same ValidateUtil, and throws one RuleException
 * holding every collected error before anything is written. Valid input becomes a BlogArticleVO,
 * plus an IndexArticleVO when an index class is chosen. Both go to callBusiBean, then setRequest,
 * and getReturnUrl picks the next page. The three calls after the throw run in that order, and
 * only when the previous one returns normally.
 */
package cn.com.priremex.blog.article.admin.web.command;

import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Subclasses supply only the four abstract hooks and inherit execute unchanged.
 */
public abstract class AbstractBlogArticleCommand implements Command{

	// logger
	Logger log = Logger.getLogger(AbstractBlogArticleCommand.class);

	/**
	 * An ID of 0 (missing) gets a fresh "blog_article" sequence number, so the same path serves
	 * both new and existing articles.
	 */
	public String execute(RequestHelper requestHelper)
	   throws DataAccessException,BusinessRuleException,RuleException{

		HttpServletRequest request = requestHelper.getRequest();

		// -- 校验用户录入数据
		ValidateUtil v = validateData(request);

		// 获取表单变量
		int ID = StrUtil.getNotNullIntValue(request.getParameter("ID"),0);
		// 生成一个新的录入编号
		if (ID == 0) ID = SeqNumHelper.getNewSeqNum("blog_article"); // 从序列表获取新的序列号
		// 文章标题
		String TITLE = v.validateIsEmptyOrNull(request.getParameter("TITLE"),"请填写 [文章标题]");
		// TAG
		String TAG = request.getParameter("TAG");
		// 是否允许评论
		int IS_COMMENT = StrUtil.getNotNullIntValue(request.getParameter("IS_COMMENT"),0);
		// 访问权限
		String ACCESS_PURVIEW = v.validateIsEmptyOrNull(request.getParameter("ACCESS_PURVIEW"),"请选择 [访问权限]");
		// BLOG-ID
		String BLOG_ID = v.validateIsEmptyOrNull(BLOG4JUser.getBlogID(request),"非法用户!");
		// 文章类别
		int CLASS_ID = StrUtil.getNotNullIntValue(request.getParameter("CLASS_ID"),0);
		// 文章内容
		String CONTENT = request.getParameter("CONTENT");
		// 发布状态
		String RELEASE_STATE = request.getParameter("RELEASE_STATE");
		// 添加时间
		String ADD_DATETIME = request.getParameter("ADD_DATETIME");
		// 最近一次修改时间
		String MODIFY_DATETIME = request.getParameter("MODIFY_DATETIME");
		// 修改用户
		BLOG4JUser.getUserInfo(request).getUID();
		// 预留字段1
		String EXT_1 = request.getParameter("EXT_1");
		// 预留字段2
		String EXT_2 = request.getParameter("EXT_2");
		// 预留字段3
		String EXT_3 = request.getParameter("EXT_3");
		// 选中的索引文章
		String EDIT_ARTICLE_CLASS = request.getParameter("EDIT_ARTICLE_CLASS");

		// 4. 验证表单
		// 4.1 验证是否允许评论
		if (IS_COMMENT == 0) v.addError("请选择是否 [允许评论]");

		// 4.2 判断系统是否有错误信息
		if (v.hasError()) {
			// Errors are gathered first and thrown together, so the user sees every problem at
			// once.
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(v.getErrors());
			throw ruleEx;
		}

		// 创建BlogArticle VO对象
		BlogArticleVO articleVO = new BlogArticleVO();
		// Either the posted ID or the newly drawn sequence number.
		articleVO.setARTICLE_ID(ID);
		articleVO.setCLASS_ID(CLASS_ID);
		articleVO.setTITLE(TITLE);
		articleVO.setCONTENT(CONTENT);
		articleVO.setTAG(TAG);
		articleVO.setIS_COMMENT(IS_COMMENT);
		articleVO.setACCESS_PURVIEW(ACCESS_PURVIEW);
		articleVO.setRELEASE_STATE(RELEASE_STATE);
		// Parsed at minute precision with the pattern "yyyy-MM-dd HH:mm". ModifyBlogArticleCommand
		// later overwrites this value with the stored one.
		articleVO.setADD_DATETIME(DateUtil.getNotNullTimestampValue(ADD_DATETIME,"yyyy-MM-dd HH:mm"));
		articleVO.setMODIFY_DATETIME(DateUtil.getNotNullTimestampValue(MODIFY_DATETIME,"yyyy-MM-dd HH:mm"));
		articleVO.setEXT_1(EXT_1);
		articleVO.setEXT_2(EXT_2);
		articleVO.setEXT_3(EXT_3);
		articleVO.setBLOG_ID(BLOG_ID);
		// Carries the chosen index class on the VO too, not only into the index entry below.
		articleVO.setEDIT_ARTICLE_CLASS(EDIT_ARTICLE_CLASS);


		// Stays null unless the branch below builds it. Each subclass checks for null before
		// adding an index entry.
		IndexArticleVO indexArticleVO = null;

		IndexArticleBean indexArticleBean = new IndexArticleBean();

		// isHasRef on the article ID keeps a second index entry from being created when an already
		// indexed article is saved again.
		if (StrUtil.isNotNull(EDIT_ARTICLE_CLASS) && !indexArticleBean.isHasRef(articleVO.getARTICLE_ID())){

			indexArticleVO = new IndexArticleVO();

			String contextPath = SiteConfig.getInstance().getCONTEXT_PATH();

			// Index entries draw from their own "blog_edit_article" sequence, separate from
			// article IDs.
			int indexArticleID = SeqNumHelper.getNewSeqNum("blog_edit_article"); // 从序列表获取新的序列号
			indexArticleVO.setARTICLE_ID(indexArticleID);
			indexArticleVO.setARTICLE_CLASS_ID(EDIT_ARTICLE_CLASS);
			indexArticleVO.setSOURCE_ARTICLE_ID(articleVO.getARTICLE_ID());
			indexArticleVO.setTITLE(articleVO.getTITLE());
			indexArticleVO.setBLOG_ID(articleVO.getBLOG_ID());
			// For example, context path "/blog", blog "abc" and article 42 give
			// "/blog/abc/log_view/42".
			indexArticleVO.setLINK_URL(contextPath + "/" + articleVO.getBLOG_ID() + "/log_view/" + articleVO.getARTICLE_ID());

		}


		// 4.3 调用业务实现层
		try {

			// Subclass implementations log the failure fatally and rethrow it, so it is logged
			// again below before being wrapped.
			callBusiBean(articleVO, indexArticleVO);

		}catch(DataAccessException e) {

			log.fatal(e.getMessage());
			// Wraps the error with a "Command Layer " message and keeps the original as the cause.
			throw new DataAccessException("Command Layer ",e);

		}

		// Runs only after a successful write, so the success message is never set for a failed
		// save.
		setRequest(request,articleVO);

		return getReturnUrl(request);

	}

	/**
	 * 验证表单数据
	 * @param request request对象
	 * @return 校验信息
	 * @throws DataAccessException
	 */
	public abstract ValidateUtil validateData(HttpServletRequest request)
	throws DataAccessException;

	/**
	 * 调用业务实现类
	 * @param blogArticleVO BlogArticleVO
	 * @param indexArticleVO IndexArticleVO
	 * @throws DataAccessException
	 */
	public abstract void callBusiBean(BlogArticleVO blogArticleVO, IndexArticleVO indexArticleVO)
	throws DataAccessException;

	/**
	 * 设置返回提示信息
	 * @param request request对象
	 * @param blogArticleVO BlogArticleVO
	 */
	public abstract void setRequest(HttpServletRequest request,BlogArticleVO blogArticleVO);

	/**
	 * 设置跳转页面
	 * @param request request对象
	 * @return 跳转页面
	 */
	public abstract String getReturnUrl(HttpServletRequest request);


}
