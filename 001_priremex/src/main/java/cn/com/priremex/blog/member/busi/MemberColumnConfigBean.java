/*
 * A thin business layer over MemberColumnConfigDAO for per-node column display settings.
 * modifyMemberColumnConfig turns an update into an insert when no settings exist yet for the node
 * ID, and every other method delegates directly.
 */
package cn.com.priremex.blog.member.busi;

import cn.com.priremex.blog.member.dao.MemberColumnConfigDAO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class MemberColumnConfigBean {
	Logger log = Logger.getLogger(MemberColumnConfigBean.class);
	MemberColumnConfigDAO dao = new MemberColumnConfigDAO();
    
	public boolean isExistMemberColumnConfigForNodeID(String nodeId) throws DataAccessException{
		return dao.isExistMemberColumnConfigForNodeID(nodeId);
	}
	public void addMemberColumnConfig(Collection coll) throws DataAccessException{
		dao.addMemberColumnConfig(coll);
	}
	public void modifyMemberColumnConfig(Collection coll,String nodeId) throws DataAccessException{
		// nodeId is used only for this existence check; the DAO then writes whatever coll holds.
		if(isExistMemberColumnConfigForNodeID(nodeId))
			dao.modifyMemberColumnConfig(coll);
		else
			dao.addMemberColumnConfig(coll);
	}
	
	public HashMap getMemberColumnDisplayConfig(String nodeId) throws DataAccessException{
		return dao.getMemberColumnDisplayConfig(nodeId);
	}
	public void delMemberColumnConfig(String nodeId) throws DataAccessException {
		dao.delMemberColumnConfig(nodeId);
	}
}
