/*
 * Business layer for user permission groups stored in the SA_GROUP table. Creation, lookup and
 * module-link removal are delegated to GroupDAO. Deletion and the name-existence count are built
 * here with SqlHelper on a connection from ResourceManager. DataAccessException passes through
 * unchanged, and SQLException is wrapped in a DataAccessException.
 */
package cn.com.priremex.blog.sa.busi;

import cn.com.priremex.blog.sa.dao.GroupDAO;
import cn.com.priremex.blog.sa.vo.GroupVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 用户权限组 业务类
 */
public class GroupBean {	
	Logger log = Logger.getLogger(GroupBean.class);
    GroupDAO dao          = new GroupDAO();
    
    
	public void createGroup(GroupVO vo) throws DataAccessException{
		try{
		    dao.createGroup(vo);
		}catch(DataAccessException dataExc){
			throw dataExc;
		}
	}
	/**
	 * With deleteConnectedModule true, the group's module links are removed first. Then the
	 * SA_GROUP row whose GROUP_ID matches id is deleted.
	 */
	public void delGroup(int id , boolean deleteConnectedModule) throws DataAccessException{
		try{
			if(deleteConnectedModule){
			    delModuleForGroup(id);
			}
			
		    SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("SA_GROUP");
            sqlHelper.setWhereForInt("GROUP_ID", " = ",id);
            sqlHelper.delete(ResourceManager.getConnection(),"删除用户组");
		    
		}catch(DataAccessException dataExc){
			throw dataExc;
		}catch(SQLException sqlExc){
			throw new DataAccessException(sqlExc);
		}
	}
    public void delModuleForGroup(int id)  throws DataAccessException  {
    	try{
    	    dao.delModuleForGroup(id);
    	}catch(DataAccessException dataExc){
			throw dataExc;
		}
    }
    
	/**
	 * Counts SA_GROUP rows whose NAME equals name. Any count above zero, such as 2 for a
	 * duplicated name, gives true.
	 */
	public boolean isExistGroup(String name) throws DataAccessException {
		boolean bExist = false;
		try{
			SqlHelper sqlHelper = new SqlHelper();
	        sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
	        sqlHelper.setTable("SA_GROUP");
	        sqlHelper.setWhereForString("NAME", " = ",name);
	        int cnt = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(),"COUNT","是否存在某用户组");
	        if(cnt<=0){
	        	bExist = false;
	        }else{
	        	bExist = true;
	        }
	        
		}catch(DataAccessException dataExc){
			throw dataExc;
		}catch(SQLException sqlExc){
			throw new DataAccessException(sqlExc);
		}
		return bExist;
	}
	
	/**
	 * Both lookups forward isGetModule to GroupDAO as is.
	 */
	public Collection getGroup(String name,boolean isGetModule) throws DataAccessException {
		Collection groupColl = new ArrayList();
		try{
			groupColl = dao.getGroup(name,isGetModule);
		}catch(DataAccessException dataExc){
			throw dataExc;
		}
		return groupColl;
	}
	
	public GroupVO getGroupForID(int id,boolean isGetModule) throws DataAccessException {
		GroupVO _gVo = null;
		try{
			_gVo = dao.getGroupForID(id,isGetModule);
		}catch(DataAccessException dataExc){
			throw dataExc;
		}
		return _gVo;
	}
	
	/**
	 * The group's module links are deleted before dao.modifyGroup runs. Its previous links
	 * therefore do not survive unless the DAO update writes them again.
	 */
	public void modifyGroup(GroupVO vo) throws DataAccessException{
		try{
			delModuleForGroup(vo.getGROUP_ID());
		    dao.modifyGroup(vo);
		}catch(DataAccessException dataExc){
			throw dataExc;
		}
	}
}
