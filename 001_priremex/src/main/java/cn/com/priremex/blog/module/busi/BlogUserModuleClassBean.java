/*
 * Business layer for blog module classes: each method forwards its arguments to one
 * BlogUserModuleClassDAO and returns what it gives back. The DAO's rules on state toggling,
 * per-parent ordering and empty results therefore apply unchanged to callers.
 */
package cn.com.priremex.blog.module.busi;

import cn.com.priremex.blog.module.dao.BlogUserModuleClassDAO;
import cn.com.priremex.blog.module.vo.BlogUserModuleClassVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 博客模块类别业务
 */
public class BlogUserModuleClassBean {
	Logger log = Logger.getLogger(BlogUserModuleClassBean.class);
	/**
	 * Each bean instance creates its own DAO when it is constructed.
	 */
	private BlogUserModuleClassDAO dao = new BlogUserModuleClassDAO();

	// 添加新博客模块类别
	public void addBlog_User_Module_Class(BlogUserModuleClassVO vo) throws DataAccessException {
		dao.addBlog_User_Module_Class(vo);
	}

	// 更新博客模块类别信息
	public void modifyBlog_User_Module_Class(BlogUserModuleClassVO vo) throws DataAccessException {
		dao.modifyBlog_User_Module_Class(vo);
	}

	// 删除
	public void delBlog_User_Module_ClassForID(String id) throws DataAccessException {
		dao.delBlog_User_Module_ClassForID(id);
	}

	// 根据提供的SQL，获取博客模块类别集合
	public Collection getBlog_User_Module_ClassColl(String sql) throws DataAccessException {
		return dao.getBlog_User_Module_ClassColl(sql);
	}

	// 获取博客模块类别
	public BlogUserModuleClassVO getBlog_User_Module_ClassForID(String id) throws DataAccessException {
		return dao.getBlog_User_Module_ClassForID(id);
	}

	// 设置博客模块类别信息的状态
	public void setBlog_User_Module_ClassState(String id, int state) throws DataAccessException {
		dao.setBlog_User_Module_ClassState(id, state);
	}

	// 查询当前WHERE条件下博客模块类别的数据总数
	public int getCountBlog_User_Module_Class(String id) throws DataAccessException {
		return dao.getCountBlog_User_Module_Class(id);
	}

	// 取得当前博客模块类别的最大的ORDER_NUM
	public int getMaxOrderNum(String parentClass) throws DataAccessException {
		return dao.getMaxOrderNum(parentClass);
	}

	// 使用ORDER_NUM取得下一个博客模块类别的编号
	public BlogUserModuleClassVO getNextClassOrder(String parentClass, int orderNum) throws DataAccessException {
		return dao.getNextClassOrder(parentClass, orderNum);
	}

	// 使用ORDER_NUM取得上一个博客模块类别的编号
	public BlogUserModuleClassVO getPrevClassOrder(String parentClass, int orderNum) throws DataAccessException {
		return dao.getPrevClassOrder(parentClass, orderNum);
	}

	// 更新博客模块类别信息的ORDER
	public void setClassOrder(String classId, int orderNum) throws DataAccessException {
		dao.setClassOrder(classId, orderNum);
	}
}
