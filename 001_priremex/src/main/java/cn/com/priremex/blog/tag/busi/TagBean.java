/*
 * Business layer for article tags. addTag turns an article's free-text tag string into one TagVO
 * per tag and hands them to TagDao as one collection. The other methods pass deletes, lookups and
 * recommend flags straight through to the same TagDao instance.
 */
package cn.com.priremex.blog.tag.busi;

import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.tag.dao.TagDao;
import cn.com.priremex.blog.tag.vo.TagVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;

public class TagBean{
	
	TagDao dao = new TagDao();
	
	public TagBean() {
  }

  /**
   * 增加一个博客文章标签
   * @param blogArticleVO BlogArticleVO
   * @throws DataAccessException
   */
  public void addTag(BlogArticleVO blogArticleVO) throws DataAccessException {
	  Collection tagColl = new ArrayList();
	  ArrayList tagList = new java.util.ArrayList();
	  TagVO tagVO;
	  // The string is lowercased, then ASCII spaces, full-width spaces and full-width commas all
	  // become ',', so "Java Web，JSP" becomes "java,web,jsp" before splitting.
	  String tag = blogArticleVO.getTAG().toLowerCase();
	  tag = StrUtil.replaceAll(tag," ",",");//替换半角空格为逗号
	  tag = StrUtil.replaceAll(tag,"　",",");//替换全角空格为逗号
	  tag = StrUtil.replaceAll(tag,"，",",");//替换中文逗号为英文逗号
	  tagList = StrUtil.split(tag,',');//解析成一个list
	  if (tagList==null) {
		 //什么都不做
	  }else {
		 for (int i = 0;i < tagList.size() ;i++ ) {
			 // Pieces that StrUtil.isNull flags are skipped, so no blank tag is stored.
			 if (StrUtil.isNull(tagList.get(i).toString())){
				 continue;
			 }
			 tagVO = new TagVO();
			 // Each tag gets its own number from the blog_article_tag sequence. The owner is the
			 // article ID, and the add time is the article's own, reparsed with minute precision.
			 tagVO.setID(SeqNumHelper.getNewSeqNum("blog_article_tag"));
			 tagVO.setTAG_NAME(String.valueOf(tagList.get(i)));
			 tagVO.setTAG_TYPE("article");
			 tagVO.setADD_DATETIME(DateUtil.getNotNullTimestampValue(String.valueOf(blogArticleVO.getADD_DATETIME()),"yyyy-MM-dd HH:mm"));
			 tagVO.setOWNER_ID(String.valueOf(blogArticleVO.getARTICLE_ID()));
			 tagVO.setIS_COMMEND(-1);//默认不推荐
			 tagColl.add(tagVO);			 
		 }
	  }
	  // This is called even when no tag is left, so dao.addTag may receive an empty collection.
	  dao.addTag(tagColl);
  }
  
  /**
   * 根据标签所有者的ID。删除指定标签
   * @param ownerId String
   * @throws DataAccessException
   */
  public void delTag(String ownerId) throws DataAccessException{
	  dao.delTag(ownerId);
  }

  /**
   * 根据标签所有者ID的列表删除标签
   * @param tagColl Collection
   * @throws DataAccessException
   */
  public void delTagByColl(Collection tagColl) throws DataAccessException {
	  dao.delTagByColl(tagColl);
  }
  
  /**
   * 返回博客文章标签的列表
   * @param sql String
   * @return Collection
   * @throws DataAccessException
   */
  public Collection getArticleTagColl(String sql) throws DataAccessException {
	  return dao.getArticleTagColl(sql);
  }
  
  /**
   * 设置一个或者取消一个标签的推荐位置	
   * @param tagName String
   * @param isCommend int
   * @throws DataAccessException
   */
  public void setArticleTagCommend(String tagName,int isCommend) throws DataAccessException {
	  dao.setArticleTagCommend(tagName,isCommend);
  }  
}
