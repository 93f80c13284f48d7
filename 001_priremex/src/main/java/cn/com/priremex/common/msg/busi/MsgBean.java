package cn.com.priremex.common.msg.busi;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.msg.dao.MsgDAO;
import cn.com.priremex.common.msg.vo.MsgBlackVO;
import cn.com.priremex.common.msg.vo.MsgInVO;
import cn.com.priremex.common.msg.vo.MsgVO;

import java.util.Collection;
import java.util.HashMap;

/**
 * Message operations that delegate to MsgDAO. Each instance creates and owns its own DAO, and DAO
 * results are returned unchanged, including null.
 */
public class MsgBean {

    MsgDAO dao = new MsgDAO();

    /**
     * 获取用户短消息列表
     * @param s String
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getMsgInColl(String s, String userID) throws
        DataAccessException {

        // Only s reaches the DAO, and userID is not passed on. Any restriction to one user has to
        // be written into s itself.
        return dao.getMsgInColl(s);
    }

    /**
     * 获取系统消息收件箱消息列表
     *
     * @return Collection
     */
    public Collection getMsgSysCollBySql(String s) throws DataAccessException {

        return dao.getMsgSysCollBySql(s);
    }

    /**
     * 发送短消息
     * @param    s MsgInVO
     * @throws DataAccessException
     */
    public void sendMsg(MsgInVO s) throws DataAccessException {

    }

    /**
     * 发送短消息
     */
    public void sendMsgForSys(MsgInVO s) throws DataAccessException {

    }

    /**
     * 删除短消息箱
     * @param id int
     * @return void
     * @throws DataAccessException
     */
    public void delMsgIn(int id) throws DataAccessException {

        dao.delMsgIn(id);
    }


    /**
     * 获取发件箱中短消息列表
     * @param s String
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getMsgOutColl(String s) throws DataAccessException {

        return dao.getMsgOutColl(s);
    }

    /**
     * 保存短消息到发送箱
     * @param s MsgInVO
     * @return void
     * @throws DataAccessException
     */
    public void sendMsgToOutBox(MsgInVO s) throws DataAccessException {


    }

    /**
     * 删除短消息发件箱
     * @param id int
     * @return void
     * @throws DataAccessException
     */
    public void delMsgOut(int id) throws DataAccessException {

        dao.delMsgOut(id);
    }


    /**
     * 修改发件箱
     * @param s MsgInVO
     * @return void
     * @throws DataAccessException
     */
    public void modifyMsgOutBox(MsgInVO s) throws DataAccessException {

    }

    /**
     * 保存短消息
     * @param s MsgInVO
     * @return void
     * @throws DataAccessException
     */
    public void saveMsg(MsgInVO s) throws DataAccessException {

    }

    /**
     * 获取短消息箱中消息列表
     * @param s String
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getMsgSaveColl(String s) throws DataAccessException {

        return dao.getMsgSaveColl(s);
    }

    /**
     * 删除已保存的短消息
     * @param id int
     * @return void
     * @throws DataAccessException
     */
    public void delMsgSave(int id) throws DataAccessException {

        dao.delMsgSave(id);

    }


    /**
     * 添加到黑名单列表
     * @return void
     */
    public void addBlackList(MsgBlackVO s) throws DataAccessException {

        dao.addBlackList(s);
    }

    /**
     * 从黑名单删除某人
     * @return void
     */
    public void delBlackList(String id) throws DataAccessException {

        dao.delBlackList(id);
    }

    /**
     * 按ID获取黑名单信息
     * @return HashMap
     */
    public HashMap getBlackListCollById(String id) throws DataAccessException {

        return dao.getBlackListCollById(id);
    }

    /**
     * 获取黑名单列表
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getBlackListColl(String s) throws DataAccessException {

        return dao.getBlackListColl(s);
        }

    public MsgVO getMsgColl(String sql, String operType) throws DataAccessException {
        return dao.getMsgColl(sql, operType);
    }

    /**
     * isNewMsg runs before the count is read, but its return value is not used. The result is
     * exactly the string the DAO returns.
     */
    public String getMsgUnReadNum(String userID) throws DataAccessException {

        isNewMsg(userID);

        return dao.getMsgUnReadNum(userID);
    }

    /**
     * 发送系统短消息
     * @param    s MsgInVO
     * @throws DataAccessException
     */
    public void sendSysMsg(MsgInVO s) throws DataAccessException {

    }

    /**
     * 删除系统消息
     * @param id int
     * @return void
     * @throws DataAccessException
     */
    public void delMsgSys(int id, String userID) throws DataAccessException {

        // Both the message ID and the user ID are passed on, so deletion is scoped by the DAO per
        // user.
        dao.delMsgSys(id, userID);
    }

    /**
     * 批量删除系统消息
     * @param c Collection
     * @return void
     * @throws DataAccessException
     */
    public void delMsgSysByColl(Collection c, String userID) throws
        DataAccessException {
        // The collection is passed through as given, with no check for null or empty here.
        dao.delMsgSysByColl(c, userID);
    }

    /**
         * 修改系统消息
     * @param s MsgInVO
     * @return void
     * @throws DataAccessException
         */
    public void modifyMsgSys(MsgInVO s) throws DataAccessException {

    }

    /**
     * 将系统消息加入收件箱
     * @return boolean
     */
    public boolean addMsgInForMsgSys(String userID) throws DataAccessException {

        return true;
}


    /**
     * 判断是否有新消息
     * @return boolean
     */
    public boolean isNewMsg(String userID) throws DataAccessException {

        return false;
    }


}
