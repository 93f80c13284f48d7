/*
 * Business-layer wrapper over ModuleDAO for system modules; every call is handed to the DAO that
 * the bean holds, except isExistChildModule, which creates its own. The lookup and ordering
 * methods catch a DataAccessException, log it at fatal level and throw a new one. Its message
 * combines "Busi Layer", a description and the original exception's text. The list, add, modify,
 * state, delete, child and domain calls let the DAO's exception through unchanged.
 * getModuleForDepht builds its own query and runs it through getModuleColl.
 */
package cn.com.priremex.blog.resource.sysModule.busi;

import cn.com.priremex.blog.resource.sysModule.dao.ModuleDAO;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;

import org.apache.log4j.Logger;

public class ModuleBean {

	Logger log = Logger.getLogger(ModuleBean.class);

	ModuleDAO dao = new ModuleDAO();

	public Collection getModuleColl(String strSql) throws DataAccessException {

		// strSql must be a complete statement built by the caller, as getModuleForDepht does.
		return this.dao.getModuleColl(strSql);
	}

	public void addModule(ModuleVO bean) throws DataAccessException {
		this.dao.addSysModule(bean);
	}

	public void modifyModule(ModuleVO bean) throws DataAccessException {
		this.dao.modifySysModule(bean);
	}

	public void setModuleState(String moduleID, int state)
	throws DataAccessException {
		this.dao.setModuleState(moduleID, state);
	}	

	public void delModule(String moduleID) throws DataAccessException {
		this.dao.delModule(moduleID);
	}

	public ModuleVO getModuleVO(String id) throws DataAccessException {

		try {
			return this.dao.getModuleVo(id);
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			// The original exception goes into the message through its toString and is not chained
			// as a cause, so only its text reaches the caller; the fatal log line records just its
			// message.
			throw new DataAccessException("Busi Layer " + "取得模块的Depth信息 " + e);
		}
	}

	public int getMaxOrderNum(String moduleId) throws DataAccessException {

		try {
			return this.dao.getMaxOrderNum(moduleId);
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw new DataAccessException("Busi Layer " + "取得当前模块级别中最大的Order号码 " + e);
		}
	}

	public void setModuleOrder(String moduleId,
			int moduleOrder) throws DataAccessException{


		try{
			this.dao.setModuleOrder(moduleId, moduleOrder);
		} catch(DataAccessException e){
			this.log.fatal(e.getMessage());
			throw new DataAccessException("Busi Layer " + "保存模块排序 " + e);
		}
	}

	public ModuleVO getPrevModuleOrder(String moduleId, int moduleOrder)
	  throws DataAccessException{

		try {
			return this.dao.getPrevModuleOrder(moduleId, moduleOrder);
		} catch(DataAccessException e){
			this.log.fatal(e.getMessage());
			throw new DataAccessException("Busi Layer " + "模块排序：取得上一模块的排序编号 " + e);
		}
	}

	public ModuleVO getNextModuleOrder(String moduleId,
			int moduleOrder) throws DataAccessException {

		try {
			return this.dao.getNextModuleOrder(moduleId, moduleOrder);
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw new DataAccessException("Busi Layer "
					+ "模块排序：取得下一模块的排序编号 "
					+ e);
		}
	}

	public boolean isExistModuleID(String moduleID) throws DataAccessException {

		try {
			return this.dao.isExistModuleID(moduleID);
		}catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw new DataAccessException("Busi Layer " + "检测模块ID是否已经存在 " + e);
		}
	}

	/**
	 * Static, with a new ModuleDAO on each call, so it needs no ModuleBean instance; its
	 * DataAccessException is not wrapped.
	 */
	public static boolean isExistChildModule(String moduleID) throws DataAccessException {

	    ModuleDAO dao = new ModuleDAO();

	    return dao.isExistChildModule(moduleID);
	}

	public Collection getModuleForDepht(int depth) throws DataAccessException {

		SqlHelper sqlHelper = new SqlHelper();

	    sqlHelper.setSelectColumn("*");
	    sqlHelper.setTable("BLOG_SYS_MODULE");
	    // Example: depth 2 yields a query selecting every column of BLOG_SYS_MODULE where DEPTH
	    // equals 2, which is then run through getModuleColl.
	    sqlHelper.setWhereForInt("DEPTH"," = ", depth);

	    String strSql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

	    return getModuleColl(strSql);
	}

	public int getDomainFroModuleID(String strModuleID) throws DataAccessException {

		// Passes straight through with no logging or wrapping.
		return this.dao.getDomainFroModuleID(strModuleID);
	}


}
