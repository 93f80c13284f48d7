/*
 * A business layer over MemberConfigDAO for member configuration keyed by node ID.
 * modifyMemberConfig updates the record found for the VO's node ID. If there is none, it assigns a
 * new CONFIG_ID from the COM_CFG_MEMBER sequence and inserts the record. Lookups and collection
 * queries delegate directly.
 */
package cn.com.priremex.blog.member.busi;

import cn.com.priremex.blog.member.dao.MemberConfigDAO;
import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;

import org.apache.log4j.Logger;

public class MemberConfigBean {
	Logger log = Logger.getLogger(MemberConfigBean.class);
	MemberConfigDAO dao = new MemberConfigDAO();
	/**
	 * 更改会员配置表，有则更新，无则增加
	 * @param memberConfigVO
	 * @throws DataAccessException
	 */
    public void modifyMemberConfig(MemberConfigVO memberConfigVO) throws DataAccessException{
    	if(isExistMemberConfigForNodeID(memberConfigVO.getNODE_ID()))
    		dao.modifyMemberConfig(memberConfigVO);
    	else{
    		// Only the insert path sets CONFIG_ID; the update path passes the VO on unchanged.
    		memberConfigVO.setCONFIG_ID(SeqNumHelper.getNewSeqNum("COM_CFG_MEMBER"));
    		dao.addMemberConfig(memberConfigVO);
    	}
    }
    public boolean isExistMemberConfigForNodeID(String nodeId) throws DataAccessException{
    	return dao.isExistMemberConfigForNodeID(nodeId);
    }
    public MemberConfigVO getMemberConfigVO(String nodeId) throws DataAccessException{
    	return dao.getMemberConfigVO(nodeId);
    }
    public Collection getMemberConfigColl(String sql) throws DataAccessException{
    	return dao.getMemberConfigColl(sql);
    }
}
