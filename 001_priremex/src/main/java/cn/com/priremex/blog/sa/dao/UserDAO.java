/*
 * Data access for user accounts: it reads, inserts, updates and deletes rows in SA_USER, the
 * SA_USER_EXT_BLOG extension table, the per-user module rights and the login records. Each method
 * gets a connection from ResourceManager, runs one statement or one batch, and wraps any
 * SQLException in DataAccessException. SQL text comes either from a named entry in SaSQLCode or
 * from SqlHelper. createUser and modifyUser first write SA_USER and then call the extension-table
 * and module-rights writers, and each writer opens its own connection. Reads pass every row
 * through populateDto, which can also load module rights for the user's own account or for the
 * user's back-office group through GroupDAO.
 */
package cn.com.priremex.blog.sa.dao;

import cn.com.priremex.blog.sa.dao.helper.SaSQLCode;
import cn.com.priremex.blog.sa.vo.LoginInfoVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The class declares no fields, so calls share no state through an instance.
 */
public class UserDAO 
{

	/**
	 * 
	 * @param userID
	 * @return
	 * @throws DataAccessException
	 */
    public boolean isExistUser(String userID) throws DataAccessException
    {
		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The named statement "exist.user" takes the user id as its only parameter and must return
        // a column labelled COUNT.
        String sql=SaSQLCode.getInstance().getSQLCode("exist.user");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, userID);
            rs = pstmt.executeQuery();
            // An empty result set and a COUNT of 0 both give false. Only a first row with COUNT
            // above zero gives true.
            if (rs.next() && rs.getInt("COUNT") > 0) 
            	return true;
            else 
            	return false;
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            // The stack trace is printed here, and the SQLException is kept as the cause of the
            // DataAccessException that is thrown.
            throw new DataAccessException("DAO　Layou 判断是否存在某一用户 : ", e);
        } 
        finally 
        {
        	// Resources are closed in the reverse of the order they were opened: result set, then
        	// statement, then connection.
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
    }
    
	/**
	 * 
	 * @param user
	 * @throws DataAccessException
	 */
    public void createUser(UserVO user) throws DataAccessException
    {
		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // "add.user" has 17 placeholders, bound below in a fixed order. Reordering the columns in
        // that SQL means rebinding every position from 1 to 17.
        String sql=SaSQLCode.getInstance().getSQLCode("add.user");;
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,user.getUID());
            pstmt.setString(2,user.getPWD());
    	    // JOIN_DATE and LAST_LOGIN_DATE are copied from the VO as they are. No current time is
    	    // filled in here, unlike setLoginInfo.
    	    pstmt.setTimestamp(3,user.getJOIN_DATE());
    	    pstmt.setInt(4,user.getLOGINS());
    	    pstmt.setTimestamp(5,user.getLAST_LOGIN_DATE());
    	    pstmt.setString(6,user.getLAST_LOGIN_IP());
    	    pstmt.setString(7,user.getQUESTION());
    	    pstmt.setString(8,user.getANSWER());
    	    pstmt.setInt(9,user.getSTATE());
    	    pstmt.setInt(10,user.getAUDIT_STATE());
    	    pstmt.setString(11,user.getEMAIL());
    	    pstmt.setString(12,user.getFACE_URL());
    	    pstmt.setString(13,user.getUSER_REMARK());
    	    pstmt.setString(14,user.getREG_SYSID());
    	    pstmt.setInt(15,user.getPOINT());
    	    pstmt.setInt(16,user.getPOINT2());
    	    pstmt.setString(17,user.getREG_VILIDATE_CODE());
    	    pstmt.execute();
    	    // This call runs only after the SA_USER insert has executed. Each of the next two
    	    // calls opens its own connection, so a failure in either one comes after the SA_USER
    	    // row has already been sent.
    	    addUserExtInfo(user);
    	    // The VO's module map must not be null. setModuleForManagePurview calls keySet() on
    	    // it, so a null map throws NullPointerException, which the SQLException handler here
    	    // does not catch.
    	    setModuleForManagePurview(user.getUID(),user.getManageModulePurview());
        } 
        catch (SQLException e) 
        {
            throw new DataAccessException("DAO　Layou 添加一新用户 : ", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
    }

    /**
     * 
     * @param uservo
     * @throws DataAccessException
     */
	private void addUserExtInfo(UserVO uservo) throws DataAccessException {
		// This inserts one SA_USER_EXT_BLOG row holding USER_ID and BACK_GROUP_ID. SqlHelper
		// writes the values into the SQL string, and that string is run through a plain Statement.
		Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        SqlHelper sqlHelper=new SqlHelper();
        sqlHelper.setTable("SA_USER_EXT_BLOG");
        sqlHelper.setInsertForString("USER_ID", uservo.getUID());
        sqlHelper.setInsertForInt("BACK_GROUP_ID", uservo.getBACK_GROUP_ID());
        // getInsertSQL produces the INSERT form, and getSQL turns it into the final string that
        // stmt.execute runs.
        String sql=sqlHelper.getSQL(sqlHelper.getInsertSQL());
        try 
        {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            stmt.execute(sql);
        } 
        catch (SQLException e) 
        {
            throw new DataAccessException("DAO　Layou 添加一新用户 : ", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(stmt);   
        	ResourceManager.close(conn);
        }
	}

	// Updates the back-office group in the user's extension record
	private void modifyUserExtInfo(UserVO uservo) throws DataAccessException {
		// Only BACK_GROUP_ID is set, and the USER_ID condition limits the update to this user's
		// row. If no extension row exists, executeUpdate changes zero rows and raises no error.
		Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        SqlHelper sqlHelper=new SqlHelper();
        sqlHelper.setTable("SA_USER_EXT_BLOG");
        sqlHelper.setColumnForInt("BACK_GROUP_ID", uservo.getBACK_GROUP_ID());
        sqlHelper.setWhereForString("USER_ID", " = ", uservo.getUID());
        String sql=sqlHelper.getSQL(sqlHelper.getUpdateSQL());
        try 
        {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            stmt.executeUpdate(sql);
        } 
        catch (SQLException e) 
        {
            throw new DataAccessException("DAO　Layou 添加一新用户 : ", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(stmt);   
        	ResourceManager.close(conn);
        }
	}
	
	/**
	 * 
	 * @param userID
	 * @param hMapModules
	 * @throws DataAccessException
	 */
    public void setModuleForManagePurview(String userID,HashMap hMapModules) throws DataAccessException
    {
		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Iterator It;
        // Each key of the map becomes one row through "set.module.purview". Only the keys are
        // read; the values are ignored. This method removes none of the user's earlier rows;
        // delModuleForUser runs the separate delete.
        String sql=SaSQLCode.getInstance().getSQLCode("set.module.purview");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            // With an empty map the loop adds nothing, so executeBatch is called with no queued
            // rows.
            It=hMapModules.keySet().iterator();
            while(It.hasNext())
            {
	            pstmt.setString(1,userID);
	    		// Keys are cast to String, so any other key type throws ClassCastException.
	    		pstmt.setString(2,(String)It.next());
	    		// A new sequence number is drawn for every row before the batch runs. Three
	    		// modules take three numbers, even if executeBatch then fails.
	    		pstmt.setInt(3,SeqNumHelper.getNewSeqNum("BLOG_PUR_USER_MODULE"));
	    		pstmt.addBatch();
            }
	        pstmt.executeBatch();
        } 
        catch (SQLException e) 
        {
            throw new DataAccessException("DAO　Layou 根据提供的权限类别，设置某用户可使用的资源 : ", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
        
    }
    
	/**
	 * 
	 * @param userID
	 * @return
	 * @throws DataAccessException
	 */
    public HashMap getModuleForManagePurview(String userID) throws DataAccessException
    {
    	// The map holds MODULE_ID mapped to IS_MENU as a string. A row with MODULE_ID "m1" and
    	// IS_MENU 1 gives "m1" → "1". When the same MODULE_ID appears twice, the row read last
    	// wins. No rows gives an empty map, not null.
    	HashMap hMapModules=new HashMap();
		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql=SaSQLCode.getInstance().getSQLCode("get.module.purview");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, userID);
            rs = pstmt.executeQuery();
            while (rs.next()) 
            {
            	hMapModules.put(rs.getString("MODULE_ID"),""+rs.getInt("IS_MENU"));
            }
            return hMapModules;
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou 根据提供的模块类别，取得某用户可管理的模块 : ", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
    }
    
	/**
	 * 
	 * @param sql
	 * @param withUserPurview
	 * @return
	 * @throws DataAccessException
	 */
    public Collection getUsers(String sql,boolean withUserPurview) throws DataAccessException
	{
            // The caller supplies the whole SELECT. Its rows must contain every column that
            // populateDto reads, or getString/getInt throws an SQLException that fetchResults
            // wraps. The SQL text is appended to the error message.
            Connection conn = null;
            Statement stmt = null;
            ResultSet rs = null;
            try 
            {
                conn = ResourceManager.getConnection();
                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                // fetchResults must read every row here, before the finally block closes the
                // result set. A lazily read collection would find the cursor already closed.
                return fetchResults(rs,withUserPurview);
            } 
            catch (SQLException e) 
            {
            	e.printStackTrace();
                throw new DataAccessException("DAO　Layou: 根据提供的ＳＱＬ语句，取得所有用户"+sql, e);
            } 
            finally 
            {
            	ResourceManager.close(rs);
            	ResourceManager.close(stmt);   
            	ResourceManager.close(conn);
            }
	}
    
	/**
	 * 
	 * @param uid
	 * @param withUserPurview
	 * @return
	 * @throws DataAccessException
	 */
    public UserVO getUser(String uid,boolean withUserPurview) throws DataAccessException
	{
            // A new UserVO is returned even when no row matches. Its fields then keep the VO's
            // default values, so the result is never null and callers cannot test for a missing
            // user that way. Only the first row is used.
            UserVO user= new UserVO();
    		Connection conn = null;
            ResultSet rs = null;
            PreparedStatement pstmt = null;
            String sql=SaSQLCode.getInstance().getSQLCode("get.user");
            try 
            {
                conn = ResourceManager.getConnection();
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1,uid);
                rs = pstmt.executeQuery();
                if (rs.next()) 
                {
                    populateDto(user, rs,withUserPurview);
                }
            } 
            catch (SQLException e) 
            {
            	e.printStackTrace();
                throw new DataAccessException("DAO　Layou: 将一个用户移动到另外一个组", e);
            } 
            finally 
            {
            	ResourceManager.close(rs);
            	ResourceManager.close(pstmt);   
            	ResourceManager.close(conn);
            }
            return user;
	}

	/**
	 * 
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
    public int getUserCount(String sql) throws DataAccessException
	{
            Connection conn = null;
            Statement stmt = null;
            ResultSet rs = null;
            try 
            {
                conn = ResourceManager.getConnection();
                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                // The query must label its count column "count". JDBC column labels are matched
                // without regard to case, so COUNT also works. No row returns 0.
                return rs.next() ? rs.getInt("count"):0;
            } 
            catch (SQLException e) 
            {
            	e.printStackTrace();
                throw new DataAccessException("DAO　Layou: 取得用户数，根据提供的SQL语句"+sql, e);
            } 
            finally 
            {
            	ResourceManager.close(rs);
            	ResourceManager.close(stmt);   
            	ResourceManager.close(conn);
            }
	}
    
	/**
	 * 
	 * @param userID
	 * @param targetGroupID
	 * @param groupType
	 * @throws DataAccessException
	 */
	public void moveUserToGroup(String userID,String targetGroupID,String groupType) throws DataAccessException
	{
	    // groupType must be "front" or "back", ignoring case. A value such as "Back" passes. A
	    // value StrUtil.isNull rejects, or any other word such as "side", throws before the
	    // database is touched.
	    if(StrUtil.isNull(groupType)||!(groupType.equalsIgnoreCase("front")||groupType.equalsIgnoreCase("back")))
		{
	        throw new DataAccessException("无法移动一个用户至某用户组，因为未提供确定的groupType!");
		} 
	    try{
	        SqlHelper sqlHelper =new SqlHelper();
	        // The back-office group is kept in SA_USER_EXT_BLOG, the front group in SA_USER.
	        sqlHelper.setTable(groupType.equalsIgnoreCase("back") ? "SA_USER_EXT_BLOG" : "SA_USER");
	        // The guard above has already limited groupType to the two values, so exactly one of
	        // these branches runs and one column is set.
	        if(groupType.equalsIgnoreCase("front"))
	            sqlHelper.setColumnForString("FRONT_GROUP_ID", targetGroupID,true);
			else if(groupType.equalsIgnoreCase("back"))
	            sqlHelper.setColumnForString("BACK_GROUP_ID",targetGroupID,true);
	        sqlHelper.setWhereForString("USER_ID", " = ", userID);
	        sqlHelper.updata(ResourceManager.getConnection(),"将一个用户移动到另外一个组");
	    } 
	    catch (DataAccessException ex) 
	    {
	        // SqlHelper.updata can throw DataAccessException itself. It is rethrown unchanged here
	        // so that it is not wrapped a second time. Only a raw SQLException gets wrapped.
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    } 
	}
	
	/**
	 * 
	 * @param userID
	 * @throws DataAccessException
	 */
	public void delUser(String userID) throws DataAccessException
	{
		Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        // Only the SA_USER row is removed by "del.user.sa_user". Module rights, the extension row
        // and member info are deleted by delModuleForUser, delExtForUser and delMemberInfo.
        String sql=SaSQLCode.getInstance().getSQLCode("del.user.sa_user");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,userID);
            pstmt.execute();
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou: 删除某用户 SA_USER", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
	} 
	
	/**
	 * 
	 * @param userID
	 * @throws DataAccessException
	 */
	public void delMemberInfo(String userID) throws DataAccessException
	{
		try
		{
			 // This deletes every COM_MEMBER_INFO row whose USER_ID matches, through
			 // SqlHelper.delete on a newly obtained connection.
			 SqlHelper sqlHelper =new SqlHelper();
		     sqlHelper.setTable("COM_MEMBER_INFO");
		     sqlHelper.setWhereForString("USER_ID", " = ", userID);
		     sqlHelper.delete(ResourceManager.getConnection(),"删除会员信息");
		}
		catch (DataAccessException ex) 
	    {
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    }
	}

	/**
	 * 
	 * @param uid
	 * @throws DataAccessException
	 */
	public void delModuleForUser(String uid) throws DataAccessException
	{
		Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        // "del.user.map_user_module" takes the user id as its single parameter and clears the
        // module-rights rows that setModuleForManagePurview inserts for that user.
        String sql=SaSQLCode.getInstance().getSQLCode("del.user.map_user_module");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,uid);
            pstmt.execute();
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou: " +
            		" 删除某用户可管理的模块 MAP_USER_MODULE", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
	} 
	
	/**
	 * 
	 * @param userID
	 * @throws DataAccessException
	 */
	public void delExtForUser(String userID) throws DataAccessException
	{
		Connection conn = null;
        ResultSet rs = null;
        Statement stmt = null;
        // The DELETE string is built from SqlHelper before the try block. Its USER_ID condition
        // limits it to this user's extension row.
        SqlHelper sqlhelper=new SqlHelper();
        sqlhelper.setTable("SA_USER_EXT_BLOG");
        sqlhelper.setWhereForString("USER_ID", " = ", userID);
        String sql=sqlhelper.getSQL(sqlhelper.getDeleteSQL());
        try 
        {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            stmt.execute(sql);
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou: " +
            		" 删除某用户的扩展信息", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(stmt);   
        	ResourceManager.close(conn);
        }
	} 
	
	/**
	 * 
	 * @param state
	 * @param uid
	 * @throws DataAccessException
	 */
	public void setUserState(int state,String uid) throws DataAccessException
	{
		Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        // "modify.user.state" expects the new state at position 1 and the user id at position 2,
        // matching the argument order of this method.
        String sql=SaSQLCode.getInstance().getSQLCode("modify.user.state");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1,state);
            pstmt.setString(2,uid);
            pstmt.executeUpdate();
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou:  设置用户的状态", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
	}
	
	
	/**
	 * This writes AUDIT_STATE in SA_USER, a column separate from the STATE column that
	 * setUserState changes. It goes through SqlHelper.updata instead of a named statement.
	 */
	public void auditUser(int state,String uid) throws DataAccessException
	{
	    try{
	    	SqlHelper sqlHelper =new SqlHelper();
	    	sqlHelper.setTable("SA_USER");
	    	sqlHelper.setColumnForInt("AUDIT_STATE", state);
	    	sqlHelper.setWhereForString("USER_ID", " = ",uid);
	    	sqlHelper.updata(ResourceManager.getConnection(),"审核用户");
	    }
	    catch (DataAccessException ex) 
	    {
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    }
		
	}	


	/**
	 * 设置用户密码
	 * @param pwd
	 * @param uid
	 * @throws DataAccessException
	 */
	public void setUserPwd(String pwd,String uid) throws DataAccessException
	{
		Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String sql=SaSQLCode.getInstance().getSQLCode("modify.user.pwd");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            // pwd is bound exactly as received. This method applies no transformation to it.
            pstmt.setString(1,pwd);
            pstmt.setString(2,uid);
            pstmt.executeUpdate();
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou:  设置用户密码", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
	}
	
	/**
	 * 设置用户登陆信息
	 * @param loginInfo
	 * @throws DataAccessException
	 */
	public void setLoginInfo(LoginInfoVO loginInfo) throws DataAccessException
	{
		Connection conn = null;
        PreparedStatement pstmt = null;
        PreparedStatement updatePstmt = null;
        // Two named statements are used. "set.user.login_info" records uid, IP, host and time.
        // "update.user.login_info" refreshes the user's last-login IP and date.
        String sql=SaSQLCode.getInstance().getSQLCode("set.user.login_info");
        String updateSql=SaSQLCode.getInstance().getSQLCode("update.user.login_info");
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            updatePstmt=conn.prepareStatement(updateSql);
            pstmt.setString(1,loginInfo.getUid());
            pstmt.setString(2,loginInfo.getLogin_ip());
            pstmt.setString(3,loginInfo.getLogn_host());
            // The insert and the update each call currentTimeMillis separately, so the two stored
            // times can differ by a few milliseconds.
            pstmt.setTimestamp(4,new Timestamp(System.currentTimeMillis()));
            updatePstmt.setString(1,loginInfo.getLogin_ip());
            updatePstmt.setTimestamp(2,new Timestamp(System.currentTimeMillis()));
            updatePstmt.setString(3,loginInfo.getUid());
            // The login record executes before the user update. If the update throws, the record
            // has already been sent.
            pstmt.execute();
            updatePstmt.execute();
            
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
            throw new DataAccessException("DAO　Layou: 更新用户登录信息 LoginInfoVO", e);
        } 
        finally 
        {
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(updatePstmt);
        	ResourceManager.close(conn);
        }
	}
	
	/**
	 * 更新用户信息
	 * @param user
	 * @throws DataAccessException
	 */
    public void modifyUser(UserVO user) throws DataAccessException
    {
		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Only QUESTION, ANSWER and STATE change in SA_USER. Fields such as EMAIL or FACE_URL are
        // left as they were. Extension and module rights follow through the two calls below.
        String sql=SaSQLCode.getInstance().getSQLCode("modify.user");;
        try 
        {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,user.getQUESTION());
    	    pstmt.setString(2,user.getANSWER());
    	    pstmt.setInt   (3,user.getSTATE());
    	    pstmt.setString(4,user.getUID());
    	    pstmt.executeUpdate();
    	    // modifyUserExtInfo and setModuleForManagePurview each open their own connection, and
    	    // they run only after the SA_USER update has succeeded.
    	    modifyUserExtInfo(user);
    	    setModuleForManagePurview(user.getUID(),user.getManageModulePurview());
        } 
        catch (SQLException e) 
        {
            throw new DataAccessException("DAO　Layou 修改用户 : ", e);
        } 
        finally 
        {
        	ResourceManager.close(rs);
        	ResourceManager.close(pstmt);   
        	ResourceManager.close(conn);
        }
    }

	/**
	 * Every row must carry all the columns read below, including BACK_GROUP_ID and the profile and
	 * EXT_* columns, so the SELECT has to supply more than SA_USER's own fields. Any missing label
	 * throws SQLException. A SQL NULL read with getInt becomes 0, and one read with getString
	 * stays null.
	 */
	protected void populateDto(UserVO user, ResultSet rs,boolean withUserPurview) throws SQLException,DataAccessException
	{
	    user.setUID(rs.getString("USER_ID"));
	    user.setPWD(rs.getString("PWD"));
	    user.setJOIN_DATE(rs.getTimestamp("JOIN_DATE"));
	    user.setLOGINS(rs.getInt("LOGINS"));
	    user.setLAST_LOGIN_DATE(rs.getTimestamp("LAST_LOGIN_DATE"));
	    user.setLAST_LOGIN_IP(rs.getString("LAST_LOGIN_IP"));
	    user.setQUESTION(rs.getString("QUESTION"));
	    user.setANSWER(rs.getString("ANSWER"));
	    user.setSTATE(rs.getInt("STATE"));
	    user.setAUDIT_STATE(rs.getInt("AUDIT_STATE"));
	    user.setREG_SYSID(rs.getString("REG_SYSID"));
	    user.setUSER_REMARK(rs.getString("USER_REMARK"));
	    user.setFACE_URL(rs.getString("FACE_URL"));
	    user.setEMAIL(rs.getString("EMAIL"));
	    user.setPOINT(rs.getInt("POINT"));
	    user.setPOINT2(rs.getInt("POINT2"));
	    user.setREG_VILIDATE_CODE(rs.getString("REG_VILIDATE_CODE"));
	    user.setBACK_GROUP_ID(rs.getInt("BACK_GROUP_ID"));
	    user.setNICK_NAME(rs.getString("NICK_NAME"));
	    user.setUSER_NAME(rs.getString("USER_NAME"));
	    user.setIDCARD_NUM(rs.getString("IDCARD_NUM"));
	    user.setNAVITE_PLACE(rs.getString("NAVITE_PLACE"));
	    user.setNAVITE(rs.getString("NAVITE"));
	    user.setSEX(rs.getString("SEX"));
	    user.setAGE(rs.getInt("AGE"));
	    user.setBIRTH(rs.getString("BIRTH"));
	    user.setQQ(rs.getString("QQ"));
	    user.setMSN(rs.getString("MSN"));
	    user.setHOMEPAGE(rs.getString("HOMEPAGE"));
	    user.setTEL(rs.getString("TEL"));
	    user.setMOBILE(rs.getString("MOBILE"));
	    user.setFAX(rs.getString("FAX"));
	    user.setADDR(rs.getString("ADDR"));
	    user.setPOSTCODE(rs.getString("POSTCODE"));
	    user.setDROP_EDUCATION(rs.getString("DROP_EDUCATION"));
	    user.setGRADUATE_FROM(rs.getString("GRADUATE_FROM"));
	    user.setLOCAL_COUNTRY(rs.getString("LOCAL_COUNTRY"));
	    user.setLOCAL_PROVINCE(rs.getString("LOCAL_PROVINCE"));
	    user.setLOCAL_CITY(rs.getString("LOCAL_CITY"));
	    user.setID_CARD(rs.getString("ID_CARD"));
	    user.setREMARK(rs.getString("REMARK"));
	    user.setMARRIAGE(rs.getString("MARRIAGE"));
	    user.setCOMPANY_NAME(rs.getString("COMPANY_NAME"));
	    user.setCOMPANY_DEPT(rs.getString("COMPANY_DEPT"));
	    user.setCOMPANY_JOB(rs.getString("COMPANY_JOB"));
	    user.setCOMPANY_BUSI(rs.getString("COMPANY_BUSI"));
	    user.setCOMPANY_ADDR(rs.getString("COMPANY_ADDR"));
	    user.setCOMPANY_TEL(rs.getString("COMPANY_TEL"));
	    user.setCOMPANY_FAX(rs.getString("COMPANY_FAX"));
	    user.setCOMPANY_WEBSITE(rs.getString("COMPANY_WEBSITE"));
	    user.setEXT_INT_1(rs.getInt("EXT_INT_1"));
	    user.setEXT_INT_2(rs.getInt("EXT_INT_2"));
	    user.setEXT_INT_3(rs.getInt("EXT_INT_3"));
	    user.setEXT_INT_4(rs.getInt("EXT_INT_4"));
	    user.setEXT_INT_5(rs.getInt("EXT_INT_5"));
	    user.setEXT_INT_6(rs.getInt("EXT_INT_6"));
	    user.setEXT_INT_7(rs.getInt("EXT_INT_7"));
	    user.setEXT_INT_8(rs.getInt("EXT_INT_8"));
	    user.setEXT_INT_9(rs.getInt("EXT_INT_9"));
	    user.setEXT_INT_10(rs.getInt("EXT_INT_10"));
	    user.setEXT_STRING_1(rs.getString("EXT_STRING_1"));
	    user.setEXT_STRING_2(rs.getString("EXT_STRING_2"));
	    user.setEXT_STRING_3(rs.getString("EXT_STRING_3"));
	    user.setEXT_STRING_4(rs.getString("EXT_STRING_4"));
	    user.setEXT_STRING_5(rs.getString("EXT_STRING_5"));
	    user.setEXT_STRING_6(rs.getString("EXT_STRING_6"));
	    user.setEXT_STRING_7(rs.getString("EXT_STRING_7"));
	    user.setEXT_STRING_8(rs.getString("EXT_STRING_8"));
	    user.setEXT_STRING_9(rs.getString("EXT_STRING_9"));
	    user.setEXT_STRING_10(rs.getString("EXT_STRING_10"));
	    // The EXT_LONG_* columns are read with getString, so the VO receives them as text.
	    user.setEXT_LONG_1(rs.getString("EXT_LONG_1"));
	    user.setEXT_LONG_2(rs.getString("EXT_LONG_2"));
	    user.setEXT_LONG_3(rs.getString("EXT_LONG_3"));
	    user.setEXT_LONG_4(rs.getString("EXT_LONG_4"));
	    user.setEXT_LONG_5(rs.getString("EXT_LONG_5"));
	    user.setEXT_DATETIME_1(rs.getTimestamp("EXT_DATETIME_1"));
	    user.setEXT_DATETIME_2(rs.getTimestamp("EXT_DATETIME_2"));
	    user.setEXT_DATETIME_3(rs.getTimestamp("EXT_DATETIME_3"));
	    user.setEXT_DATETIME_4(rs.getTimestamp("EXT_DATETIME_4"));
	    user.setEXT_DATETIME_5(rs.getTimestamp("EXT_DATETIME_5"));
	    GroupDAO groupDAO=new GroupDAO();
	    // When rights are requested, each user costs one more query on a separate connection while
	    // the caller's result set is still open. A list of 20 users therefore triggers 20 extra
	    // lookups.
	    if(withUserPurview)
	    {
	    	try 
	    	{
				// BACK_GROUP_ID -1: no back-office group, use the user's own module rights
				if(user.getBACK_GROUP_ID()==-1)
				    user.setManageModulePurview(this.getModuleForManagePurview(user.getUID()));
				else 
				    user.setManageModulePurview(groupDAO.getModuleForManagePurview(user.getBACK_GROUP_ID()));
			} 
			catch (DataAccessException e) 
			{
				e.printStackTrace();
				// The GroupDAO or own-rights failure is kept as the cause. fetchResults wraps this
				// exception once more, so a list read can show two layers of DataAccessException.
				throw new DataAccessException("取得用户相应的权限时出错",e);
			}
	    }
	    
	}

	/**
	 * This fills a new ArrayList in row order, one UserVO per row. An empty result set gives an
	 * empty collection.
	 */
	protected Collection fetchResults(ResultSet rs,boolean withUserPurview) throws SQLException,DataAccessException
	{
	    Collection users = new ArrayList();
	    try{
		    while (rs.next()) 
		    {
		        UserVO user = new UserVO();
		        populateDto(user, rs,withUserPurview);
		        users.add(user);
		    }
	    }
	    catch(DataAccessException ex)
	    {
	    	ex.printStackTrace();
	    	// The DataAccessException thrown by populateDto gets wrapped again here, with a
	    	// DAO-level message on top.
	    	throw new DataAccessException("DAO: 取得用户相应的权限时出错",ex);
	    }
	    catch(SQLException ex1)
	    {
	    	ex1.printStackTrace();
	    	throw new DataAccessException("DAO: 填充用户VO时出错",ex1);
	    }
		return users;
	}
	
	/**
	 * 增加用户积分
	 * @param userId
	 * @param point
	 * @throws DataAccessException
	 */
	public void addPoint(String userId,int point) throws DataAccessException
	{

	    try{
	    	SqlHelper sqlHelper =new SqlHelper();
	        sqlHelper.setTable("SA_USER");
	    	// The increment is an expression inside a single UPDATE. For example, POINT 10 with
	    	// point 5 becomes 15. A negative argument such as -5 produces "POINT + -5" and lowers
	    	// the value.
	    	sqlHelper.setColumnForSQL("POINT = POINT + "+point, true);
	        sqlHelper.setWhereForString("USER_ID", " = ", userId);
	        sqlHelper.updata(ResourceManager.getConnection(),"增加用户的 积分");
	    }
	    catch (DataAccessException ex) 
	    {
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    }
	}
	/**
	 * 增加用户消费积分
	 * @param userId
	 * @param point
	 * @throws DataAccessException
	 */
	public void addPoint2(String userId,int point) throws DataAccessException
	{

	    try{
	    	SqlHelper sqlHelper =new SqlHelper();
	        sqlHelper.setTable("SA_USER");
	        // Same pattern as addPoint, applied to POINT2 instead. The arithmetic is done by the
	        // database on the stored value, not on a value read into Java first.
	        sqlHelper.setColumnForSQL("POINT2 = POINT2 + "+point, true);
	    	sqlHelper.setWhereForString("USER_ID", " = ", userId);
	        sqlHelper.updata(ResourceManager.getConnection(),"增加用户的 消费积分");
	    }
	    catch (DataAccessException ex) 
	    {
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    }
	}
	
	/**
	 * 更新校验码
	 * @param userId
	 * @param validateNum
	 * @throws DataAccessException
	 */
	public void updateRegNum(String userId,String validateNum) throws DataAccessException
	{

	    try{
	    	SqlHelper sqlHelper =new SqlHelper();
	        sqlHelper.setTable("SA_USER");
	        // REG_VILIDATE_CODE is overwritten with validateNum for the one USER_ID. A null value
	        // is passed to SqlHelper as it is.
	        sqlHelper.setColumnForString("REG_VILIDATE_CODE", validateNum);
	    	sqlHelper.setWhereForString("USER_ID", " = ", userId);
	        sqlHelper.updata(ResourceManager.getConnection(),"增加用户的 消费积分");
	    }
	    catch (DataAccessException ex) 
	    {
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    }
	}
	
	/**
	 * 更新头像图片
	 * @param userId
	 * @param imgUrl
	 * @throws DataAccessException
	 */
	public void updateFaceImg(String userId,String imgUrl) throws DataAccessException
	{

	    try{
	    	SqlHelper sqlHelper =new SqlHelper();
	        sqlHelper.setTable("SA_USER");
	        // FACE_URL is replaced with imgUrl for the matching USER_ID. No other SA_USER column
	        // is touched.
	        sqlHelper.setColumnForString("FACE_URL", imgUrl);
	    	sqlHelper.setWhereForString("USER_ID", " = ", userId);
	        sqlHelper.updata(ResourceManager.getConnection(),"更新用户头像");
	    }
	    catch (DataAccessException ex) 
	    {
	        throw ex;
	    }
	    catch (SQLException ex) 
	    {
	        throw new DataAccessException(ex);
	    }
	}
  
}
