package cn.com.priremex.blog.purview.busi;

import cn.com.priremex.blog.purview.dao.ObjectPurviewDAO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Vector;

/**
 * <p>安全相关类，对“对象的公共权限”进行简单的查询、增加和移除操作</p>
 * <p>本类对应的dao为：ObjectPurviewDAO</p>
 */
public class ObjectPurviewBean{

    /** 本类对应的DAO对象 */
    ObjectPurviewDAO dao = new ObjectPurviewDAO();

    /**
     * 增加一条新的权限，已知一个对象。
     *
     * <p>本方法调用了
     * <code>addPurview(Vector, String, String, String, String, String)</code>，
     * 首先将 <code>objectId</code> 放在 <code>Vector</code> 中。然后调用
     * 该方法。</p>
     *
     * @param objectId String 绑定的对象（用户或用户组）的ID
     * @param operId String 服务于模块的操作号
     * @param operKind String 操作号的类型
     * @param purviewType String 权限体系的类型号
     * @param purview String 具体的权限号
     * @param domain String 所属的域
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void addPurview(String objectId,String operId,String operKind,String purviewType,String purview,String domain) throws DataAccessException{
        // A single id is wrapped in a one-element Vector, so the single and multiple cases share
        // the same batch insert.
        Vector objectIds = new Vector();
        objectIds.add(objectId);
        addPurview(objectIds,operId,operKind,purviewType,purview,domain);
    };


    /**
     * 增加一条新的权限，已知多个对象。
     *
     * @param objectIds Vector 绑定的对象（用户）的ID的集合（Vector）
     * @param operId String 服务于模块的操作号
     * @param operKind String 操作号的类型
     * @param purviewType String 权限体系的类型号
     * @param purview String 具体的权限号
     * @param domain String 所属的域
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void addPurview(Vector objectIds,String operId,String operKind,String purviewType,String purview,String domain) throws DataAccessException{
        // All ids get the same operId, operKind, purviewType, purview and domain, and are written
        // in one batch.
        dao.addPurview(objectIds, operId, operKind, purviewType, purview, domain);
    };



    /**
     * 移除一个用户组的某个权限。
     *
     * @param domain String 所属的域ID
     * @param operId String 服务于模块的操作号
     * @param purviewType String 权限的类型
     * @param purview String 具体的权限号
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void removePurviewOper(String domain,String operId,String purviewType, String purview) throws DataAccessException{
        // Only rows matching domain, operId, purviewType and purview together are the target here,
        // so the object's other purviews stay.
        dao.removePurviewOper(domain,operId, purviewType, purview);
    };

    /**
     * 移除一个用户（组）的所有权限信息（即某个公共对象）。
     *
     * @param operId String 服务于模块的操作号
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void removePurviewOper(String operId) throws DataAccessException{
        // No domain is given, so this clears the object's rows in every domain.
        dao.removePurviewOper(operId);
    };


    /**
     * 移除指定domain下的一个用户（组）的所有权限信息（即某个公共对象）。
     *
     * @param domain String 所属的域ID
     * @param operId String 服务于模块的操作号
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void removePurviewOper(String domain,String operId) throws DataAccessException{
        // Rows of the same operId in other domains are kept.
        dao.removePurviewOper(domain,operId);
    };

    /**
     * 根据提供的权限类别，取得某用户可管理的栏目。
     *
     * @param domain String 所属的域
     * @param operId String 用户/用户组的ID
     * @param operKind String 操作号的类型
     * @param purviewType String 权限体系的类型号
     * @throws DataAccessException 查询数据库出错被抛出。
     * @return 存放栏目的Vector（其中的object分别为栏目编号） ，可能为空
     */
    public Vector getObjectPurview(String domain,String operId,String operKind,String purviewType) throws DataAccessException{
        // The Vector holds OBJECT_ID strings and is empty, not null, when nothing matches.
        return dao.getObjectPurview(domain, operId, operKind, purviewType);
    };
}
