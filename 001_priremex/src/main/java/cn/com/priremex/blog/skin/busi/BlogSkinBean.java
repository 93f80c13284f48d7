/*
 * Business-layer facade for blog skins: each method forwards its arguments unchanged to the one
 * BlogSkinDAO the bean holds, returns its result and lets DataAccessException propagate. The
 * ordering methods (max order number, previous and next skin, set order) pass the DAO's navigation
 * among skins of one class through to callers, which can swap order numbers with setClassOrder.
 */
package cn.com.priremex.blog.skin.busi;

import cn.com.priremex.blog.skin.dao.BlogSkinDAO;
import cn.com.priremex.blog.skin.vo.BlogSkinVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;

import org.apache.log4j.Logger;

public class BlogSkinBean {

	Logger log = Logger.getLogger(BlogSkinBean.class);

	BlogSkinDAO dao = new BlogSkinDAO();

	/**
	 * 增加博客皮肤
	 */
	public void addBlogSkin(BlogSkinVO vo)
		   throws DataAccessException {
		dao.addBlogSkin(vo);
	}

	/**
	 * 更新博客皮肤
	 */
	public void modifyBlogSkin(BlogSkinVO vo)
		   throws  DataAccessException {
		dao.modifyBlogSkin(vo);
	}

	/**
	 * 删除博客皮肤
	 */
	public void delBlogSkin(int id)
		   throws  DataAccessException {
		// Deletes by the numeric skin id; the String overload below is the one the class bean
		// calls.
		dao.delBlogSkin(id);
	}

	/**
	 * 删除博客皮肤分类
	 */
	public void delBlogSkin(String id)
		   throws  DataAccessException {
		// BlogSkinClassBean.delBlogSkinClass calls this with a skin class id right after deleting
		// that class; which skin rows match is decided in BlogSkinDAO.
		dao.delBlogSkin(id);
	}

	/**
	 * 设置博客皮肤状态
	 */
	public void setBlogSkinState(int id, int state)
		   throws DataAccessException{
		dao.setBlogSkinState(id, state);
	}

	/**
	 * 根据提供的SQL，获取博客皮肤集合
	 */
	public Collection getBlogSkinColl(String sql)
		   throws DataAccessException{
		// The SQL text goes to the DAO as given, so the caller builds the whole query.
		return dao.getBlogSkinColl(sql);
	}

	/**
	 * 根据ID获取博客皮肤
	 */
	public BlogSkinVO getBlogSkinForID(int id)
		   throws DataAccessException{

		return dao.getBlogSkinForID(id);
	}


	/**
	 * 获取所属类的最大排序号
	 */
	public int getMaxOrderNum(String parentClass)
		   throws DataAccessException{
		return dao.getMaxOrderNum(parentClass);
	}

	/**
	 * 根据ID设置皮肤排序号
	 */
	public void setClassOrder(int id, int orderNum)
		  throws DataAccessException{
		dao.setClassOrder(id,orderNum);
	}


	/**
	 * 根据皮肤分类和当前排序号获取前一个皮肤
	 */
	public BlogSkinVO  getPrevClass(String parentClass,int orderNum)
		   throws DataAccessException{

		return dao.getPrevClass(parentClass,orderNum);
	}

	/**
	 * 根据皮肤分类和当前排序号获取后一个皮肤
	 */
	public BlogSkinVO  getNextClass(String parentClass,int orderNum)
		   throws DataAccessException{

		return dao.getNextClass(parentClass,orderNum);
	}


	/**
	 * 根据文件存在的路径获取皮肤对象
	 */
	public BlogSkinVO getBlogSkinForSaveDir(String saveDir)
		   throws DataAccessException{
		return dao.getBlogSkinForSaveDir(saveDir);
	}
}
