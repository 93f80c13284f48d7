/*
 * Business-layer facade over UserDAO for user accounts: create, read, count, delete, state and
 * password changes, and point awards. Passwords are stored as the MD5 of the user ID followed by
 * the plain password, and the same rule is used when creating, checking and resetting them. Most
 * methods delegate to one DAO instance; on DataAccessException they log at fatal level and rethrow
 * a new DataAccessException whose message carries a prefix plus the original exception text. Some
 * operations chain other methods here, such as login recording followed by a point award.
 */
package cn.com.priremex.blog.sa.busi;

import cn.com.priremex.blog.member.busi.MemberConfigBean;
import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.blog.sa.dao.UserDAO;
import cn.com.priremex.blog.sa.dao.helper.SaSQLCode;
import cn.com.priremex.blog.sa.vo.LoginInfoVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DataHelper;
import cn.com.priremex.common.util.MD5;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 用户Bean
 */
public class UserBean 
{	
	Logger log = Logger.getLogger(UserBean.class);
	/**
	 * One DAO per bean instance; every data call in this class goes through it.
	 */
	UserDAO dao = new UserDAO();
	
	public boolean isExistUser(String giUserID) throws DataAccessException
	{
		return dao.isExistUser(giUserID);
	}
	
	
	/**
	 * Mutates the caller's vo: for UID "tom" and PWD "abc" the stored and returned PWD becomes
	 * MD5("tomabc"), so the vo no longer holds the plain password afterwards.
	 */
	public void createUser(UserVO vo)throws DataAccessException
	{
		try {
			String newPwd = MD5.MD5Encode(vo.getUID()+vo.getPWD());
			vo.setPWD(newPwd);
			dao.createUser(vo);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 添加新用户"+e.getMessage());
			throw new DataAccessException("Busi Layer 添加新用户"+e);
		}
	}
	
	
	/**
	 * Same steps as createUser; both must hash with the UID-then-password order that
	 * validateUserOldPwd checks against.
	 */
	public void createUserForReg(UserVO vo)throws DataAccessException
	{
		try {
			String newPwd = MD5.MD5Encode(vo.getUID()+vo.getPWD());
			vo.setPWD(newPwd);
			dao.createUser(vo);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 添加新用户"+e.getMessage());
			throw new DataAccessException("Busi Layer 添加新用户"+e);
		}
	}
	
	/**
	 * The SQL text is handed to the DAO unchanged; isPaging is only passed through.
	 */
	public Collection getUsers(String sql,boolean isPaging)throws DataAccessException
	{
		try {
			return dao.getUsers(sql,isPaging);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 根据提供的ＳＱＬ语句，取得所有用户"+e.getMessage());
			throw new DataAccessException("Busi Layer 根据提供的ＳＱＬ语句，取得所有用户"+e);
		}
	}
	
	public UserVO getUser(String userId,boolean withUserPurview)throws DataAccessException
	{
		try {
			return dao.getUser(userId,withUserPurview);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 取得某一用户的VO"+e.getMessage());
			throw new DataAccessException("Busi Layer 取得某一用户的VO"+e);
		}
	}
	
	public int getUserCount(String sql)throws DataAccessException
	{
		try {
			return dao.getUserCount(sql);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 取得用户数，根据提供的SQL语句"+e.getMessage());
			throw new DataAccessException("Busi Layer 取得用户数，根据提供的SQL语句"+e);
		}
	}
	
	public int getUserCountForBack()throws DataAccessException
	{
		try {
			// The filter compares BACK_GROUP_ID as a string literal, so rows with a NULL group are
			// not counted by this SQL.
			String sql = "select count(*) as count from SA_USER where BACK_GROUP_ID <> '901'";
			return dao.getUserCount(sql);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 取得后台用户数量"+e.getMessage());
			throw new DataAccessException("Busi Layer 取得后台用户数量"+e);
		}
	}
	
	public void moveUserToGroup(String userID,String groupID,String newGroupID)throws DataAccessException
	{
		try {
			dao.moveUserToGroup(userID,groupID,newGroupID);
		} catch (DataAccessException e) {
			throw new DataAccessException("将一个用户移动到另外一个组"+e);
		}
	}
	
	/**
	 * With isDelRelated false only the SA_USER row goes; with true the module mappings, member
	 * info and extension data follow in that order. Failures from the private delUser arrive
	 * already wrapped, so the message nests both prefixes.
	 */
	public void delUser(String userID,boolean isDelRelated)throws DataAccessException
	{
		try {
			if(!isDelRelated)
			{
				this.delUser(userID);				
			}
			else
			{
				this.delUser(userID);
				//删除用户可管理的模块
				this.delModuleForUser(userID);
				//删除扩展备注
				this.delMemberInfo(userID);
				this.delExtForUser(userID);
			}
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 删除某用户 以及是否删除相关联的数据"+e.getMessage());
			throw new DataAccessException("Busi Layer 删除某用户 以及是否删除相关联的数据"+e);
		}
	}
	
	
	
	/**
	 * Private one-argument overload; the public method above reaches it by arity, not by name.
	 */
	private void delUser(String giUserID)throws DataAccessException
	{
		try {
			dao.delUser(giUserID);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 删除某用户 SA_USER"+e.getMessage());
			throw new DataAccessException("Busi Layer 删除某用户 SA_USER"+e);
		}
	}
	
	
	public void setLoginInfo(LoginInfoVO loginInfoVO) throws DataAccessException {
		try {
			dao.setLoginInfo(loginInfoVO);
			// After the login record is written, the point award for logging in is read from the
			// member config stored under "root" and added to this user.
			MemberConfigBean memberConfigBean = new MemberConfigBean();
			MemberConfigVO memberConfigVO = memberConfigBean.getMemberConfigVO("root");
			this.addPoint(loginInfoVO.getUid(), memberConfigVO.getLOGIN_POINT());
		} catch (DataAccessException e) {
			log.fatal("更新用户登录信息 LoginInfoVO"+e.getMessage());
			throw new DataAccessException("更新用户登录信息 LoginInfoVO"+e);
		}
	}
	
	
	public void delModuleForUser(String giUserID)throws DataAccessException
	{
		try {
			dao.delModuleForUser(giUserID);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 删除某用户可管理的模块 MAP_USER_MODULE"+e.getMessage());
			throw new DataAccessException("Busi Layer 删除某用户可管理的模块 MAP_USER_MODULE"+e);
		}
	}
	
	
	public void setUserState(int state,String userId)throws DataAccessException
	{
		try {
			dao.setUserState(state,userId);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 设置用户的状态"+e.getMessage());
			throw new DataAccessException("Busi Layer 设置用户的状态"+e);
		}
	}
	
	public void auditUser(int state,String userId)throws DataAccessException
	{
		// Unlike its neighbours, exceptions here propagate unwrapped and unlogged.
		dao.auditUser(state,userId);
	}
	
	/**
	 * Returns true only when the stored PWD column equals MD5(userId + pwd). SQLException is
	 * turned into an unchecked IllegalStateException, so callers need not declare it.
	 */
	public boolean validateUserOldPwd(String pwd,String userId){
		String oldPwd = "";   
		String pwdInTb= "";
		// 转义单引号，防止SQL注入
		String safeUserId = userId == null ? null : userId.replace("'", "''");
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM SA_USER WHERE USER_ID = " +"'"+ safeUserId+"'");      
        try {
			pwdInTb = DataHelper.getNameForID(sql.toString(), "PWD", ResourceManager.getConnection());
		} catch (SQLException e) {
			log.fatal("Busi Layer 校验用户旧密码"+e.getMessage());
			throw new IllegalStateException("Busi Layer 校验用户旧密码"+e, e);
		}
		// The hash uses the raw userId, not the escaped form used in the query, matching how
		// createUser hashed it.
		oldPwd = MD5.MD5Encode(userId+pwd);
        if (oldPwd.equals(pwdInTb)){
            return true;
        }
        return false;
	}
	
	public void setUserPwd(String pwd,String userId)throws DataAccessException
	{
		try {
			// Null or empty password or user ID returns silently with no update; modifyUser relies
			// on this to leave the old password alone when the form's password is blank.
			if(pwd==null||pwd.equals("")||userId==null||userId.equals("")) return;
			pwd = MD5.MD5Encode(userId+pwd);			
			dao.setUserPwd(pwd,userId);
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 设置用户的状态"+e.getMessage());
			throw new DataAccessException("Busi Layer 设置用户的状态"+e);
		}
	}
	
	
	
	/**
	 * Steps run in order: module mappings are cleared, the user row is rewritten, then the
	 * password is rehashed and saved only if non-empty.
	 */
	public void modifyUser(UserVO vo)throws DataAccessException
	{
		try {
			//删除用户可管理的模块
			this.delModuleForUser(vo.getUID());
			dao.modifyUser(vo);
			//设置密码
			this.setUserPwd(vo.getPWD(),vo.getUID());
			
		} catch (DataAccessException e) {
			log.fatal("Busi Layer 修改用户信息"+e.getMessage());
			throw new DataAccessException("Busi Layer 修改用户信息"+e);
		}
	}
//	取得所有用户的数量
	public int getAllUserCount() throws DataAccessException {
		// The SQL text is looked up by key from SaSQLCode rather than written inline; errors from
		// getUserCount get a second wrapper here.
		String sql = SaSQLCode.getInstance().getSQLCode("get.user.count");
		try {
			return this.getUserCount(sql);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO :取得用户数量 "+e);
		}
	}
	//更新用户基本信息
	public void modifyUserBaseInfo(UserVO vo) throws DataAccessException {
		// Only the password is touched; when StrUtil.isNotNull rejects it nothing happens. vo.PWD
		// is replaced by its hash in place.
		if(StrUtil.isNotNull(vo.getPWD())){			
			vo.setPWD(MD5.MD5Encode(vo.getUID()+vo.getPWD()));
			dao.setUserPwd(vo.getPWD(), vo.getUID());
		}
		
	}
	
	
	/**
	 * Delegates unchanged to dao.addPoint; setLoginInfo uses this one for login points.
	 */
	public void addPoint(String userId,int point)throws DataAccessException {
		dao.addPoint(userId,point);
	}
	
	/**
	 * Delegates to a separate DAO method, dao.addPoint2, with the same arguments.
	 */
	public void addPoint2(String userId,int point)throws DataAccessException {
		dao.addPoint2(userId,point);
	}
	//删除个人信息
	public void delMemberInfo(String giUserID)throws DataAccessException
	{
		// Called by delUser when related data is removed.
		dao.delMemberInfo(giUserID);
	}
	
	public void updateRegNum(String userId,String dateTimeReg)throws DataAccessException
	{
		dao.updateRegNum(userId,dateTimeReg);
	}
	
	/**
	 * Last step of the related-data deletion in delUser.
	 */
	public void delExtForUser(String giUserID)throws DataAccessException
	{
		dao.delExtForUser(giUserID);
	}
	
	/**
	 * Passes the image value to the DAO without checks.
	 */
	public void updateFaceImg(String giUserID, String faceImg)throws DataAccessException {
		dao.updateFaceImg(giUserID, faceImg);
	}
}
