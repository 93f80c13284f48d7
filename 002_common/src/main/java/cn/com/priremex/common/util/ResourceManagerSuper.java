/*
 * Hands out database connections using settings held in static fields, which initConfig copies
 * from the appConfigMap of whichever instance calls it. getDBConnection reads the settings once,
 * then opens a connection by one of three routes chosen by connType: a JNDI DataSource lookup, a
 * plain DriverManager connection, or a Proxool pool whose properties and URL are built on first
 * use. appConfigMap must be filled before the first getDBConnection call, because that call is
 * when initConfig reads it. resetInitDBConfig rereads the map and drops the cached Proxool
 * settings, so the next pooled call rebuilds them. The static close helpers print SQL errors
 * instead of throwing them.
 */
package cn.com.priremex.common.util;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.logicalcobwebs.proxool.ProxoolDriver;

public class ResourceManagerSuper
{

	private static String					driverClass				= "";		// JDBC Driver Class Name

	private static String					user					= "";		// JDBC userName

	private static String					password				= "";		// JDBC userPassword

	private static String					connType				= "";		// connection type (SERVICE_LOCAL, JDBC, otherwise proxool)

	private static String					dbType					= "";		// database type

	private static String					urlType					= "";		// jdbc url type(COMMON, custom)

	private static String					serverIp				= "";		// jdbc server ip

	private static String					serverPort				= "";		// jdbc server port

	private static String					dbName					= "";		// jdbc database name

	private static String					dbCharacter				= "";		// jdbc database character

	private static String					customUrl				= "";		// jdbc custom mode

	private static String					database				= "";		// database type: Oracle, SqlServer, Mysql...

	private static String					maxConnCount			= "10";	// max connection count

	private static String					jdbcUrl					= "";		// jdbc url

	private static Driver					driver					= null;	// jdbc drivers

	/**
	 * Set by initConfig and checked by getDBConnection, so the map is read only on the first
	 * connection request or on an explicit reset.
	 */
	private static boolean					configLoaded			= false;

	/**
	 * Built together with proxoolUrl on the first pooled connection; both stay cached until
	 * resetInitDBConfig clears them.
	 */
	private static Properties				proxoolProps;

	private static String					proxoolUrl;

	private static String					isMonitorDb				= "false";

	private static String					monitorConfigPath		= "";

	private static ResourceManagerSuper	instance					= null;

	public ResourceManagerSuper()
	{
	};

	/**
	 * Instance field, while the values read from it are static: settings come from the map of the
	 * instance that triggers initConfig. Missing keys leave the matching field null.
	 */
	public HashMap	appConfigMap	= new HashMap();

	public static ResourceManagerSuper getInstance()
	{
		if (null == instance)
			instance = new ResourceManagerSuper();
		return instance;
	}
	/**
	 * get the JNDI | JDBC | Proxool Connection
	 */
	public synchronized Connection getDBConnection() throws SQLException
	{
		if (!configLoaded)
		{
			initConfig();
		}

		Connection con = null;
		try
		{
			if (connType.equals("SERVICE_LOCAL"))
			{
				Hashtable env = new Hashtable();
				// In this route driverClass is the initial context factory, customUrl is the
				// provider URL and dbName is the JNDI name of the DataSource.
				env.put(Context.INITIAL_CONTEXT_FACTORY, driverClass);
				env.put(Context.PROVIDER_URL, customUrl);
				env.put(Context.SECURITY_PRINCIPAL, user);
				env.put(Context.SECURITY_CREDENTIALS, password);
				InitialContext ctx = new InitialContext(env);
				try
				{
					DataSource ds = (DataSource) ctx.lookup(dbName);
					con = ds.getConnection();
				} finally
				{
					// Only the naming context is closed here; the connection obtained from the
					// DataSource stays open for the caller.
					ctx.close();
				}
				
			} else if (connType.equals("JDBC"))
			{
				// A new Driver is made and registered only when none is cached or when its class
				// differs from driverClass, for example after a reset that changes JDBC_DRIVER.
				if (null == driver || !driver.getClass().getName().equals(driverClass))
				{
					driver = (Driver) Class.forName(driverClass).newInstance();
				
					DriverManager.registerDriver(driver);
				}
				con = DriverManager.getConnection(jdbcUrl, user, password);
								
			} else
			{
				// Built once with fixed pool settings (4 prototype connections, statistics
				// windows) and a pool URL of the form proxool.cms4jCP:<driverClass>:<jdbcUrl>.
				if (null == proxoolProps && null == proxoolUrl)
				{
					proxoolProps = new Properties();
					proxoolProps.setProperty("proxool.maximum-connection-count", maxConnCount);//最大连接数
					proxoolProps.setProperty("proxool.prototype-count", "4");//开启连接数
					proxoolProps.setProperty("proxool.house-keeping-test-sql", "select CURRENT_DATE");
					proxoolProps.setProperty("proxool.statistics", "10s,1m,1d");
					proxoolProps.setProperty("user", user);
					proxoolProps.setProperty("password", password);
					String pool_name = "cms4jCP";
					String driverClassName = driverClass;
					String driverUrl = jdbcUrl;
					proxoolUrl = "proxool." + pool_name + ":" + driverClassName + ":" + driverUrl;
				}
				con = (new ProxoolDriver()).connect(proxoolUrl, proxoolProps);
			}
		} catch (java.sql.SQLException sqlE)
		{
			throw sqlE;
		} catch (ClassNotFoundException cnf)
		{
			System.out.println("加载JDBC驱动错误");
			throw new SQLException("加载JDBC驱动错误");
		} catch (java.lang.InstantiationException le)
		{
			System.out.println("加载JDBC驱动错误");
			throw new SQLException("加载JDBC驱动错误");
		} catch (java.lang.IllegalAccessException iae)
		{
			System.out.println("加载JDBC驱动错误");
			throw new SQLException("加载JDBC驱动错误");
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("数据库连接失败，有以下可能：数据库服务未启动|数据连接URL错误|数据库连接用户名或密码错误");
			throw new SQLException("数据库连接失败，有以下可能：数据库服务未启动|数据连接URL错误|数据库连接用户名或密码错误");
		}
		return con;
	}

	/**
	 * get a plain JDBC connection with the given driver, url and account
	 */
	public synchronized Connection getConnectionForJDBC(String driver_class, String url, String user, String password) throws SQLException
	{
		// Uses only the given arguments and never touches the static configuration. If the driver
		// class is missing, the error is printed and DriverManager is still asked for the
		// connection.
		try
		{
			Class.forName(driver_class);
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return DriverManager.getConnection(url, user, password);
	}

	public void initConfig()
	{
		// 加载数据库连接池配置
		configLoaded = true;
		connType = (String) appConfigMap.get("CONN_TYPE");
		driverClass = (String) appConfigMap.get("JDBC_DRIVER");
		customUrl = (String) appConfigMap.get("JDBC_CUSTOMED_URL");
		user = (String) appConfigMap.get("JDBC_USER");
		password = (String) appConfigMap.get("JDBC_PASSWORD");
		dbType = (String) appConfigMap.get("DB_TYPE");
		urlType = (String) appConfigMap.get("JDBC_URL_TYPE");
		serverIp = (String) appConfigMap.get("JDBC_SERVER_IP");
		serverPort = (String) appConfigMap.get("JDBC_SERVER_PORT");
		dbName = (String) appConfigMap.get("JDBC_DB_NAME");
		dbCharacter = (String) appConfigMap.get("JDBC_DB_CHARACTER");
		maxConnCount = (String) appConfigMap.get("MAXIMUM_CONNECTION_COUNT");
		database = (String) appConfigMap.get("DATABASE");
		isMonitorDb = (String) appConfigMap.get("IS_MONITOR_DB");
		monitorConfigPath = (String) appConfigMap.get("MONITOR_DB_CONFIG_FILEPATH");
		if (urlType.equals("COMMON"))
		{
			if (database.equalsIgnoreCase("mysql"))
			{
				jdbcUrl = "jdbc:mysql://" + serverIp + ":" + serverPort + "/" + dbName + "?useUnicode=true&characterEncoding=" + dbCharacter;
			} else if (database.equalsIgnoreCase("oracle"))
			{
				jdbcUrl = "jdbc:oracle:thin:@" + serverIp + ":" + serverPort + ":" + dbName;
			} else if (database.equalsIgnoreCase("SQLSERVER"))
			{
				jdbcUrl = "jdbc:sqlserver://" + serverIp + ":" + serverPort + ";databaseName=" + dbName;
			}

		} else
		{
			jdbcUrl = customUrl;
		}
		// Monitoring swaps in the monitor driver and wraps the real URL. A path of /app becomes
		// /app/WEB-INF/config/DBMonitor.xml; /app/ already ends with the separator, so nothing is
		// added before the suffix.
		if (StrUtil.isNotNull(isMonitorDb) && isMonitorDb.equalsIgnoreCase("true"))
		{
			//使用数据库性能监测取得连接
			String fileSeparator = File.separator;
			String monitorConfigFilePath = monitorConfigPath;
			if ((monitorConfigFilePath).lastIndexOf(fileSeparator) < monitorConfigFilePath.length() - 1)
				monitorConfigFilePath += fileSeparator;
			monitorConfigFilePath += "WEB-INF" + fileSeparator + "config" + fileSeparator + "DBMonitor.xml";
			System.err.println("DBMonitorConfigFilePath: " + monitorConfigFilePath);
			driverClass = "com.cownew.JDBMonitor.jdbc.DBDriver";
			jdbcUrl = "listenerconfig=" + monitorConfigFilePath + ":url=" + jdbcUrl;
		}
		System.err.println("connURL: " + jdbcUrl);
		System.err.println("...........CMS4J: Init Connection Config Properties Info.........");
	}

	/**
	 * Opens one connection through the configured route and closes it at once, printing any
	 * failure instead of throwing it.
	 */
	public void testConnection()
	{
		try
		{
			close(getDBConnection());
		} catch (SQLException sex)
		{
			sex.printStackTrace();
		}
	}

	public void resetInitDBConfig()
	{
		// The map is reread first, then the pool cache is cleared so the next pooled call builds
		// new properties and a new URL under the same pool name.
		initConfig();
		proxoolProps = null;
		proxoolUrl = null;
	}

	public static void close(Connection conn)
	{
		try
		{
			if (conn != null)
			{
				conn.close();
				// Assigning null only clears the local parameter; the caller's reference is
				// unaffected.
				conn = null;
			} //if
		} //try 
		catch (SQLException e)
		{
			e.printStackTrace();
		} //catch
	}

	public static void close(PreparedStatement preStmt)
	{
		try
		{
			if (preStmt != null)
			{
				preStmt.close();
				preStmt = null;
			} //if
		} //try 
		catch (SQLException e)
		{
			e.printStackTrace();
		} //catch

	}

	public static void close(Statement stmt)
	{
		try
		{
			if (stmt != null)
			{
				stmt.close();
				stmt = null;
			} //if
		} //try 
		catch (SQLException e)
		{
			e.printStackTrace();
		} //catch
	}

	public static void close(ResultSet rs)
	{
		try
		{
			if (rs != null)
			{
				rs.close();
				rs = null;
			} //if
		} //try 
		catch (SQLException e)
		{
			e.printStackTrace();
		} //catch
	}
}
