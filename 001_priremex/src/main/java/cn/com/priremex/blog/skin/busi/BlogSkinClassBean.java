/*
 * Business layer for skin classes: most methods delegate straight to BlogSkinClassDAO, while the
 * two existence checks run their own parameterised query through hasRow. Deleting a class also
 * deletes its skins through a new BlogSkinBean, class first, then skins. The existence checks turn
 * DataAccessException into IllegalStateException, so callers of those two need no checked
 * handling.
 */
package cn.com.priremex.blog.skin.busi;

import cn.com.priremex.blog.skin.dao.BlogSkinClassDAO;
import cn.com.priremex.blog.skin.vo.BlogSkinClassVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BlogSkinClassBean {

	Logger log = Logger.getLogger(BlogSkinClassBean.class);

	BlogSkinClassDAO dao = new BlogSkinClassDAO();

	/**
	 * 增加博客主题皮肤分类
	 */
	public void addBlogSkinCLass(BlogSkinClassVO vo)
		   throws DataAccessException {
		dao.addBlogSkinCLass(vo);
	}

	/**
	 * 更新博客主题皮肤分类
	 */
	public void modifyBlogSkinClass(BlogSkinClassVO vo)
		   throws  DataAccessException {
		dao.modifyBlogSkinClass(vo);
	}

	/**
	 * 删除博客主题皮肤分类
	 */
	public void delBlogSkinClass(String id)
		   throws  DataAccessException {
		// The class row goes first; if the skin delete below then throws, the exception reaches
		// the caller after this delete has already run.
		dao.delBlogSkinClass(id);

		BlogSkinBean blogSkinBean = new BlogSkinBean();

		// Uses the String overload, passing the same class id.
		blogSkinBean.delBlogSkin(id);

	}


	/**
	 * 设置博客主题皮肤分类状态
	 */
	public void setBlogSkinClassState(String id, int state)
		   throws DataAccessException{
		dao.setBlogSkinClassState(id, state);
	}



	/**
	 * 根据提供的SQL，获取博客主题皮肤分类集合
	 */
	public Collection getBlogSkinClassColl(String sql)
		   throws DataAccessException{
		return dao.getBlogSkinClassColl(sql);
	}

	/**
	 * 根据ID获取博客主题皮肤分类
	 */
	public BlogSkinClassVO getBlogSkinClassForID(String id)
		   throws DataAccessException{
		return dao.getBlogSkinClassForID(id);
	}


	/**
	 * 获取所属类的最大排序号
	 */
	public int getMaxOrderNum(String parentClass)
		   throws DataAccessException{
		return dao.getMaxOrderNum(parentClass);
	}


	/**
	 * 确认有无子类
	 */
	public boolean isExistChild(String parentClass)
		   {
		boolean exists= false;
		try{
			String sql = "select * from blog_skin_class where PARENT_CLASS=?";
			// String.valueOf on a null String yields the text "null", so a null parentClass
			// queries for PARENT_CLASS equal to "null" and normally finds nothing.
			if (this.hasRow(sql, String.valueOf(parentClass))){
				exists = true;
			}
		}catch (DataAccessException e){
			log.error("Busi layer in BlogSkinClassBean:"+e);
			throw new IllegalStateException("Busi layer in BlogSkinClassBean:"+e);
		}


		return exists;

	}





	/**
	 * 根据提供的ID确认博客皮肤分类是否存在
	 */
	public boolean isExistID(String id)
		   {
		boolean exists= false;
		try{
			String sql = "select * from blog_skin_class where SKIN_CLASS_ID=?";
			// True when at least one row carries this SKIN_CLASS_ID; the same null-to-"null"
			// conversion applies to id.
			if (this.hasRow(sql, String.valueOf(id))){
				exists = true;
			}
		}catch (DataAccessException e){
			log.error("Busi layer in BlogSkinClassBean:"+e);
			throw new IllegalStateException("Busi layer in BlogSkinClassBean:"+e);
		}


		return exists;

	}

	/**
	 * Binds value to the single placeholder in sql and reports whether the query returns any row;
	 * the SQL must contain exactly one parameter.
	 */
	private boolean hasRow(String sql, String value)
		   throws DataAccessException{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, value);
			rs = pstmt.executeQuery();
			// rs.next() is true on the first row, so one match is enough; the remaining rows are
			// never read.
			return rs.next();
		}catch (SQLException e) {
			throw new DataAccessException(e);
		}finally {
			// The finally block runs even after the return above, closing result set, statement
			// and connection in that order.
			ResourceManager.close(rs);
			ResourceManager.close(pstmt);
			ResourceManager.close(conn);
		}
	}

	/**
	 *根据ID设置皮肤分类排序号
	 */
	public void setClassOrder(String id, int orderNum)
	  throws DataAccessException{
	  dao.setClassOrder(id,orderNum);
	}


   /**
	* 根据皮肤父类和当前父类排序号获取前一个同级皮肤
	*/
	public BlogSkinClassVO  getPrevClass(String parentClass,int orderNum)
		  throws DataAccessException{

		return dao.getPrevClass(parentClass,orderNum);
	}

	/**
	 * 根据皮肤父类和当前父类排序号获取后一个同级皮肤
	 */
	public BlogSkinClassVO  getNextClass(String parentClass,int orderNum)
		  throws DataAccessException{

		return dao.getNextClass(parentClass,orderNum);
	}

}
