/*
 * Opens and prepares the install-time database. getSetupConn loads, instantiates and registers a
 * JDBC driver by class name, then opens a connection and keeps it in the conn field. createDB
 * takes a connection, optionally drops the database, then creates it under a quoted name. Each
 * caught failure is logged as fatal and rethrown as an SQLException.
 */
package cn.com.priremex.blog.setup.bean;

import cn.com.priremex.blog.util.ResourceManager;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class SetupBean {
	Logger log = Logger.getLogger(SetupBean.class);
	/**
	 * Set by the first successful getSetupConn call and never reset here.
	 */
	public Connection conn = null;

	public Connection getSetupConn(String JDBC_DRIVER,String DB_URL,String JDBC_USER,String JDBC_PASSWORD) throws SQLException {
		// Once a connection is cached, later calls ignore their arguments and return the first
		// connection.
		if (conn != null) {
			return conn;
		}

		java.lang.Class driver = null;
		java.sql.Driver dD = null;
		try {
			driver = java.lang.Class.forName(JDBC_DRIVER); // 读取类实现
		} catch (ClassNotFoundException cnfe) {
			this.log
					.fatal("安装cms4j时,无法[装载]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
							+ JDBC_DRIVER);
			throw new SQLException("安装cms4j时,无法[装载]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
					+ JDBC_DRIVER);
		}

		try {
			dD = (java.sql.Driver) driver.newInstance();
		} catch (InstantiationException ie) {
			this.log
					.fatal("安装cms4j时,无法[初始化]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
							+ JDBC_DRIVER);
			throw new SQLException("安装cms4j时,无法[初始化]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
					+ JDBC_DRIVER);
		} catch (IllegalAccessException iae) {
			this.log
					.fatal("安装cms4j时,无法[初始化]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
							+ JDBC_DRIVER);
			throw new SQLException("安装cms4j时,无法[初始化]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
					+ JDBC_DRIVER);
		}

		try {
			java.sql.DriverManager.registerDriver(dD);
		} catch (SQLException npe) {
			this.log
					.fatal("安装cms4j时,无法[注册]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
							+ JDBC_DRIVER);
			throw new SQLException("安装cms4j时,无法[注册]JDBC驱动程序,请检查是否配置了正确的JDBC驱动 当前提供的驱动: "
					+ JDBC_DRIVER);
		}

		// 得到连接
		try {
			conn = java.sql.DriverManager.getConnection(DB_URL, JDBC_USER,JDBC_PASSWORD); // 取得数据库连接
		} catch (SQLException sqle) {
			this.log.fatal("无法连接至数据库,请检查是否提供了正确的数据库地址、用户名、口令信息 当前提供的信息如下 [数据库连接URL]: "
					+ DB_URL + " [数据库用户名]：" + JDBC_USER + " [用户密码]： " + "******" );
			throw new SQLException("无法连接至数据库,请检查是否提供了正确的数据库地址、用户名、口令信息 当前提供的信息如下 [数据库连接URL]: "
					+ DB_URL + " [数据库用户名]：" + JDBC_USER + " [用户密码]： " + JDBC_PASSWORD + "  "+sqle.getMessage());
		}
		
		return conn;
	}

	/**
	 * @param dbName String
	 * @return boolean
	 * @throws SQLException
	 */
	public  boolean createDB(Connection conn, String dbName,boolean isDelExistDB) throws SQLException {
		boolean b = false;
		if(conn == null){
			throw new SQLException("提供的conn对象为空");
		}		
			Connection ct = conn;
			Statement st = null;
			ResultSet rs = null;
			// Both DROP and CREATE use this quoted form, so the name is sent as a single
			// identifier.
			String quotedName = quoteIdentifier(ct, dbName);
			st = ct.createStatement();
			try {
				// With isDelExistDB set, any failure of DROP is taken to mean the database does not
				// exist, and creation goes on.
				if (isDelExistDB) {
					st.execute("DROP DATABASE " + quotedName);
					this.log.info("install   成功删除表 " + dbName);
				}
			} catch (SQLException se) {
				this.log.info("install   未发现 " + dbName + " 数据库，可以创建新库");
			}

			try {
				// This is the result of Statement.execute: true only when the first result is a
				// ResultSet. A failed CREATE shows up as the rethrown SQLException, not as false.
				b = st.execute("CREATE DATABASE " + quotedName);
			} catch (SQLException se) {
				throw se;
			} finally {
				// The caller's connection is closed here along with the statement, whether CREATE
				// succeeds or throws.
				ResourceManager.close(rs);
				ResourceManager.close(st);
				ResourceManager.close(ct);
			}
		
		return b;
	}

	/**
	 * Wraps the name in the driver's quote string and doubles any quote inside it. With a
	 * backtick, a`b becomes `a``b`. A null or blank quote string leaves the name unquoted; JDBC
	 * reports a space when quoting is not supported.
	 */
	private String quoteIdentifier(Connection conn, String name) throws SQLException {
		String q = conn.getMetaData().getIdentifierQuoteString();
		if (q == null || q.trim().length() == 0) {
			return name;
		}
		q = q.trim();
		return q + name.replace(q, q + q) + q;
	}
	
	
}
