/*
 * Business layer for index articles, rows of blog_edit_article, that passes most calls straight to
 * IndexArticleDAO. Only two methods do more than forward. isHasRef checks whether any index entry
 * points at a given source article. batchUpdateArticleClicks reads the current click counts for a
 * set of article ids from blog_article through BlogArticleBean and gives them to the DAO as one
 * batch. Both catch DataAccessException and only log it, so their callers never see database
 * failures.
 */
package cn.com.priremex.blog.indexarticle.busi;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.indexarticle.dao.IndexArticleDAO;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;


public class IndexArticleBean {
	Logger log=Logger.getLogger(IndexArticleBean.class);
	private IndexArticleDAO dao=new IndexArticleDAO();
	public IndexArticleBean() {
		super();
	}
	public void addIndexArticle(IndexArticleVO obj) throws DataAccessException {
		dao.addIndexArticle(obj);
	}
	public void modifyIndexArticle(IndexArticleVO obj) throws DataAccessException {
		dao.modifyIndexArticle(obj);
	}
	public void delIndexArticle(int id) throws DataAccessException {
		dao.delIndexArticle(id);
	}
	public void setIndexArticleState(int id,String status) throws DataAccessException{
		dao.setIndexArticleState(id,status);
	}
	public Collection getIndexArticleColl(String sql) throws DataAccessException {
		return dao.getIndexArticleColl(sql);
	}
	public IndexArticleVO getIndexArticleForID(int id) throws DataAccessException {
		return dao.getIndexArticleForID(id);
	}
	public void delIndexArticle(Collection coll) throws DataAccessException {
		dao.delIndexArticle(coll);
	}
	public void addIndexArticle(Collection coll) throws DataAccessException {
		dao.addIndexArticle(coll);
	}
	
	public void setEditArticleCommend(int id,int value) throws DataAccessException{
		dao.setEditArticleCommend(id,value);
	}
	
	public void setEditArticleOntop(int id,int value) throws DataAccessException{
		dao.setEditArticleOntop(id,value);
	}
	public void modifyEditArticleBlogClass(IndexArticleVO obj) throws DataAccessException{
		dao.modifyEditArticleBlogClass(obj);
	}
	
	/**
	 * Returns true when at least one blog_edit_article row has this source_article_id. On a
	 * database error it logs and returns false, which looks the same as having no reference.
	 */
	public boolean isHasRef(int sourceArticleId){
		boolean flag=false;
		try {
			String sql="select * from blog_edit_article where source_article_id="+sourceArticleId; 
			Collection coll=getIndexArticleColl(sql);
			if(coll.size()>0){
				flag= true;
			}
		} catch (DataAccessException e) {
			log.error("IndexArticleBean:"+e);
		}
		return flag;
	}
	
	/**
	 * Only the keys of hm are used, as article ids; the values are never read. Keys 3 and 7 give
	 * "select * from blog_article where article_id=3 or article_id=7".
	 */
	public void batchUpdateArticleClicks(HashMap hm){
		// An empty map returns here, because the loop would otherwise leave the query ending in a
		// bare "where".
		if(hm.isEmpty()){
			return;
		}
		Iterator keyIter=hm.keySet().iterator();
		String sql="select * from blog_article where";
		int id=0;
		int count=0;
		while(keyIter.hasNext()){
			count++;
			// A key that yields no number becomes -1.
			id=StrUtil.getNotNullIntValue(keyIter.next().toString(),-1);
			// The count only tells the first term apart, so " or " joins terms but never opens the
			// condition.
			if(count==1){
				sql+=" article_id="+id;
			}else{
				sql+=" or article_id="+id;
			}
		}
		try {
			BlogArticleVO vo=null;
			BlogArticleBean bean=new BlogArticleBean();
			Collection retColl= bean.getBlogArticleColl(sql);
			Iterator iter=retColl.iterator();
			IndexArticleVO iaVo=null;
			Collection updateColl=new ArrayList();
			// Each article actually found becomes an IndexArticleVO with just its source article
			// id and clicks; ids with no matching row are left out of the update.
			while(iter.hasNext()){
				vo= (BlogArticleVO)iter.next();
				iaVo= new IndexArticleVO();
				iaVo.setSOURCE_ARTICLE_ID(vo.getARTICLE_ID());
				iaVo.setCLICKS(vo.getCLICKS());
				updateColl.add(iaVo);
			}
			dao.batchUpdateArticleClicks(updateColl);
		} catch (DataAccessException e) {
			log.error("IndexArticleBean"+e);
			
		}
		
	}
	
	public void delIndexArticleBySourceArticleID(String blogId, int sourceArticleId)
			throws DataAccessException {
		dao.delIndexArticleBySourceArticleID(blogId,sourceArticleId);
	}
	public void delIndexArticleBySourceArticleID(Collection coll)
			throws DataAccessException {
		dao.delIndexArticleBySourceArticleID(coll);
	}

	public void delIndexArticle(String blogId) throws DataAccessException {
		dao.delIndexArticle(blogId);
		
	}
	
	public Collection getIndexArticleForClassID(String class_id) throws DataAccessException{
		return dao.getIndexArticleForClassID(class_id);
	}
	
	
}
