/*
 * Business-layer wrapper over ResourceDAO for resources. It adds, modifies and deletes them (one
 * at a time or per module), sets state and order numbers, finds neighbours by order number, and
 * lists them or maps them per user or group. Each instance method forwards to the bean's own DAO.
 * On DataAccessException it logs the message at fatal level and throws a new DataAccessException
 * whose message is a label plus the original exception's text. The two static methods call
 * ResourceDAO statically instead.
 */
package cn.com.priremex.blog.resource.admin.busi;

import cn.com.priremex.blog.resource.admin.dao.ResourceDAO;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ResourceBean {
  Logger log = Logger.getLogger(ResourceBean.class);

  ResourceDAO dao = null;

  /**
   * Each bean creates its own ResourceDAO here, and every instance method goes through that
   * object.
   */
  public ResourceBean() {
    dao = new ResourceDAO();
  }

  public void addResource(ResourceVO resource) throws DataAccessException {
    try {
      dao.addResource(resource);
    }
    catch (DataAccessException e) {
      // The message is logged before wrapping because the new exception carries the original only
      // as part of a concatenated string.
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 添加一新资源" + e);
    }
  }

  public void modifyResource(ResourceVO resource) throws DataAccessException {
    try {
      dao.modifyResource(resource);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 修改资源" + e);
    }
  }

  public void delResource(int resId) throws DataAccessException {
    try {
      dao.delResource(resId);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 删除资源" + e);
    }
  }

  public void delResourceForModule(int moduleId) throws DataAccessException {
    try {
      dao.delResourceForModule(moduleId);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 删除某一模块的所有资源资源" + e);
    }
  }

  public void setResourceState(int resId, int state) throws
      DataAccessException {
    try {
      dao.setResourceState(resId, state);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 设置资源状态" + e);
    }
  }
  /**
   * Returns the DAO's answer for the given action and module domain without change.
   */
  public boolean isExistResForAction(String resAction, int moduleDomain) throws
      DataAccessException {
    try {
      return dao.isExistResForAction(resAction, moduleDomain);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 判断是否存在某一action" +
                                    e);
    }
  }

  public void setResourceOrderNum(int resId, int orderNum) throws
      DataAccessException {
    try {
      dao.setResourceOrderNum(resId, orderNum);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 更新资源资源的排序编号" + e);
    }
  }

  public int getNewResourceOrderNum() throws DataAccessException {
    // The initial -1 is never returned, since a failure leaves through the throw in the catch
    // block.
    int orderNum = -1;
    try {
      orderNum = dao.getResourceOrderNum();

      // The next free number is one past the DAO's value: if it reports 7, a new resource gets 8.
      return orderNum + 1;
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 取得资源最大排序编号" + e);
    }
  }

  /**
   * Finds the neighbour before curOrderNum. With getNextResourceVO and setResourceOrderNum, a
   * caller can swap two resources' positions.
   */
  public ResourceVO getPrevResourceVO(int curOrderNum) throws DataAccessException {
    try {
      return dao.getPrevResourceVO(curOrderNum);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 栏目排序：取得上一资源的VO" + e);
    }
  }

  public ResourceVO getNextResourceVO(int curOrderNum) throws DataAccessException {
    try {
      return dao.getNextResourceVO(curOrderNum);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 栏目排序：取得下一资源的VO" + e);
    }
  }
  /**
   * Passes the caller's SQL text unchanged to the DAO, so the accepted query shape is decided
   * there.
   */
  public Collection getResources(String sql) throws DataAccessException {
    try {
      return dao.getResources(sql);
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 根据提供的ＳＱＬ语句，取得所有资源" +
                                    e);
    }
  }

  public Collection getAllResources() throws DataAccessException {
    try {
      return dao.getAllResources();
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Busi Layer 取得所有资源" + e);
    }
  }
  /**
   * Returns the DAO's HashMap as is; its keys and values are laid out by ResourceDAO.
   */
  public HashMap getUserResourceForModule(String UID) throws DataAccessException {
    try
    {
      return dao.getUserResourceForModule(UID);
    }
    catch (DataAccessException e)
    {
      log.fatal(e.getMessage());

      throw new DataAccessException(
          "Busi Layer 根据提供的UID，取得某用户可操作的所有资源 " + e);
    }

  }

  public HashMap getUserResourceForGroup(int groupId) throws DataAccessException {
    try
    {
      return dao.getUserResourceForGroup(groupId);
    }
    catch (DataAccessException e)
    {
      log.fatal(e.getMessage());

      throw new DataAccessException(
          "Busi Layer 根据提供的组ID，取得某用户可操作的所有资源 " + e);
    }
  }

  /**
   * Needs no bean instance. It rethrows failures unchanged and, unlike the instance methods, does
   * not log or re-wrap them.
   */
  public static int getRESOperTypeToResID(int resid ) throws DataAccessException {
    try{
      return ResourceDAO.getRESOperTypeToResID(resid);
    }catch(DataAccessException e){
      throw e;
    }
  }
  /**
   * Follows the same pattern as the method above: a static pass-through that rethrows the DAO's
   * exception as is.
   */
  public static String getRESNameToResID(int resid ) throws DataAccessException {
    try{
      return ResourceDAO.getRESNameToResID(resid);
    }catch(DataAccessException e){
      throw e;
    }
  }

}
