/*
 * Builds the database tests run against: createDatabase drops and recreates the test schema on the
 * server, writes a temporary settings file for it, points BLOG4JFileConfig at that file, clears
 * the cached settings and runs the table script. sql and value get their connections from
 * ResourceManager, so they use whatever database createDatabase last configured and need it to
 * have run first.
 */
package cn.com.priremex.blog;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.framework.utility.BLOG4JFileConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.util.SQLExecute;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * Test harness: a fresh MariaDB database built from setup/sql/create_table.sql by the
 * installer's SQLExecute, and an application settings file that points the code at it.
 */
public abstract class DbTestSupport {
	/**
	 * Each setting can be overridden with a system property; the defaults are a local server.
	 */
	public static final String DB_NAME = System.getProperty("db.test", "blog_test");
	public static final String HOST = System.getProperty("db.host", "127.0.0.1");
	public static final String PORT = System.getProperty("db.port", "3306");
	public static final String USER = System.getProperty("db.user", "blog");
	public static final String PASSWORD = System.getProperty("db.password", "blog");

	public static Connection serverConnection() throws Exception {
		Class.forName("com.mysql.cj.jdbc.Driver");
		// The URL names no schema, since the test database may not exist yet when this is called.
		return DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + PORT + "/", USER, PASSWORD);
	}

	/** Runs statements on the test database. */
	public static void sql(String... statements) throws Exception {
		Connection conn = ResourceManager.getConnection();
		try {
			Statement stmt = conn.createStatement();
			for (int i = 0; i < statements.length; i++) {
				// Runs in order on one Statement; the first failure throws and skips the rest, and
				// the connection is closed either way.
				stmt.execute(statements[i]);
			}
		} finally {
			conn.close();
		}
	}

	/** The first column of the query's first row, or null if it gives no row. */
	public static String value(String sql) throws Exception {
		Connection conn = ResourceManager.getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery(sql);
			// Reads only the first row; getString converts any column type, so COUNT(*) gives e.g.
			// "0".
			return rs.next() ? rs.getString(1) : null;
		} finally {
			conn.close();
		}
	}

	/** Recreates the test database and points the application settings at it. */
	public static void createDatabase() throws Exception {
		Connection conn = serverConnection();
		try {
			Statement stmt = conn.createStatement();
			// DB_NAME goes into the SQL unquoted, so it must be a plain identifier.
			stmt.execute("DROP DATABASE IF EXISTS " + DB_NAME);
			stmt.execute("CREATE DATABASE " + DB_NAME + " DEFAULT CHARSET utf8mb4");
		} finally {
			conn.close();
		}
		Properties p = new Properties();
		p.setProperty("IS_INSTALLED", "YES");
		p.setProperty("CONN_TYPE", "JDBC");
		p.setProperty("JDBC_DRIVER", "com.mysql.cj.jdbc.Driver");
		p.setProperty("JDBC_URL_TYPE", "COMMON");
		p.setProperty("DATABASE", "mysql");
		p.setProperty("DB_TYPE", "mysql");
		p.setProperty("JDBC_SERVER_IP", HOST);
		p.setProperty("JDBC_SERVER_PORT", PORT);
		p.setProperty("JDBC_DB_NAME", DB_NAME);
		p.setProperty("JDBC_DB_CHARACTER", "UTF-8");
		p.setProperty("JDBC_USER", USER);
		p.setProperty("JDBC_PASSWORD", PASSWORD);
		p.setProperty("DATABASE_DIALECT_CLASS", "cn.com.priremex.common.helper.dialect.MysqlDialect");
		p.setProperty("IS_MONITOR_DB", "false");
		p.setProperty("MAXIMUM_CONNECTION_COUNT", "10");
		p.setProperty("NEW_ENCODE", "GBK");
		// The file is removed when the JVM exits.
		File file = File.createTempFile("ApplicationBlog4j", ".properties");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		p.store(out, null);
		out.close();
		// The file name must be set before the resets, so BLOG4JApplication reads this file on its
		// next getInstance and ResourceManager rebuilds its configuration from it.
		BLOG4JFileConfig.getInstance().setAppConfigFileName(file.getAbsolutePath());
		BLOG4JApplication.reset();
		ResourceManager.resetInitConfig();
		// The script path is relative, so the tests must run from the project folder.
		new SQLExecute().executeSql(new File("src/main/webapp/setup/sql/create_table.sql").getAbsolutePath(),
				null, ResourceManager.getConnection());
	}
}
