/*
 * Helpers for the cookie login in BLOG4JUser: they put the user into the session, fill a login
 * record, and compute the remember-me token. getUidMd5 reads the PWD column of sa_user for a
 * USER_ID, and getMD5 hashes the uid joined with that value.
 */
package cn.com.priremex.blog.security.login;

import cn.com.priremex.blog.sa.vo.LoginInfoVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

public class LoginHelper {
	static void setSessionForUser(HttpServletRequest request, UserVO user) {
		request.getSession().setAttribute("UserInfo", user);
		// getUserInfo reads "UserInfo"; "UID" holds the bare id alongside it.
		request.getSession().setAttribute("UID", user.getUID());
	}

	static void noteUserLogin(HttpServletRequest request,LoginInfoVO loginInfo, UserVO user) {
		String ip_address ="";	
		String login_host ="";	
		// A null remote address or host becomes "", so the login record never holds null.
		if(request.getRemoteAddr()==null){
			ip_address="";
		}else{
			ip_address = request.getRemoteAddr();
		}
		if(request.getRemoteHost()==null){
			login_host="";
		}else{
			login_host = request.getRemoteHost();
		}
		loginInfo.setUid(user.getUID());
		loginInfo.setLogin_ip(ip_address);
		loginInfo.setLogn_host(login_host);
	}
	static public String getMD5(String uid,String pwd_md5) {
		// For uid "u1" and stored value h, the token is MD5Encode("u1" + h).
		return cn.com.priremex.common.util.MD5.MD5Encode(uid + pwd_md5);
	}
	
	static public String getUidMd5(String uid) throws DataAccessException {
		String pwd = "";
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = ResourceManager.getConnection();
			statement = connection.createStatement();
			resultSet = statement.executeQuery(getSqlForUidMd5(uid));
			// Only the first row is read, and "" is returned when the user is missing.
			if (resultSet.next()) {
				pwd = resultSet.getString("PWD");
			}
		} catch (SQLException se) {
			se.printStackTrace();
			throw new DataAccessException(" 根据UID取数据库中相对应的密码MD5.没有则反回空串 ", se);
		} finally {
			// The finally block closes the result set, statement and connection on both success
			// and failure.
			ResourceManager.close(resultSet);
			ResourceManager.close(statement);
			ResourceManager.close(connection);
		}

		return pwd;

	}
	
	static public String getSqlForUidMd5(String uid)
			throws DataAccessException {
		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("PWD");
			sqlHelper.setTable("sa_user");
			sqlHelper.setWhereForString("USER_ID", " = ", uid);
		} catch (DataAccessException de) {
			throw de;
		}
		return sqlHelper.getSQL(sqlHelper.getSelectSQL());
	}
}
