/*
 * Business layer for blog user modules: every method passes its arguments unchanged to one
 * BlogUserModuleDAO and returns that DAO's result. It adds no checks of its own, so a
 * DataAccessException from the DAO reaches the caller as thrown.
 */
package cn.com.priremex.blog.module.busi;

import cn.com.priremex.blog.module.dao.BlogUserModuleDAO;
import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 博客模块业务
 */
public class BlogUserModuleBean {
	/**
	 * The logger is obtained under the DAO's class, so this bean's log output shows under that
	 * category.
	 */
	Logger log = Logger.getLogger(BlogUserModuleDAO.class);
	/**
	 * Each bean instance creates its own DAO when it is constructed, and no DAO is shared between
	 * bean instances.
	 */
	private BlogUserModuleDAO dao = new BlogUserModuleDAO();

	// 添加新博客模块
	public void addBlog_User_Module(BlogUserModuleVO vo) throws DataAccessException {
		dao.addBlog_User_Module(vo);
	}

	// 更新博客模块信息
	public void modifyBlog_User_Module(BlogUserModuleVO vo) throws DataAccessException {
		dao.modifyBlog_User_Module(vo);
	}

	// 删除
	public void delBlog_User_ModuleForID(String id) throws DataAccessException {
		dao.delBlog_User_ModuleForID(id);
	}

	// 根据提供的SQL，获取博客模块集合
	public Collection getBlog_User_ModuleColl(String sql) throws DataAccessException {
		// The SQL string is handed over exactly as given, so building it, including any quoting of
		// values in it, is left to the caller.
		return dao.getBlog_User_ModuleColl(sql);
	}

	// 获取博客模块
	public BlogUserModuleVO getBlog_User_ModuleForID(String id) throws DataAccessException {
		return dao.getBlog_User_ModuleForID(id);
	}

	// 设置博客模块信息的状态
	public void setBlog_User_ModuleState(String id, int state) throws DataAccessException {
		dao.setBlog_User_ModuleState(id, state);
	}

	// 查询当前WHERE条件下模块的数据总数
	public int getCountBlog_User_Module(String id) throws DataAccessException {
		return dao.getCountBlog_User_Module(id);
	}

	// 取得当前博客模块的最大的ORDER_NUM
	public int getMaxOrderNum() throws DataAccessException {
		return dao.getMaxOrderNum();
	}

	// 使用ORDER_NUM取得下一个博客模块的编号
	public BlogUserModuleVO getNextClassOrder(String parentClass, int orderNum) throws DataAccessException {
		// getMaxOrderNum above takes no parent, while the neighbour lookups here pass parentClass
		// through to the DAO together with the order number.
		return dao.getNextClassOrder(parentClass, orderNum);
	}

	// 使用ORDER_NUM取得上一个博客模块的编号
	public BlogUserModuleVO getPrevClassOrder(String parentClass, int orderNum) throws DataAccessException {
		return dao.getPrevClassOrder(parentClass, orderNum);
	}

	// 更新博客模块信息的ORDER
	public void setModuleOrder(String moduleId, int orderNum) throws DataAccessException {
		dao.setModuleOrder(moduleId, orderNum);
	}
}
