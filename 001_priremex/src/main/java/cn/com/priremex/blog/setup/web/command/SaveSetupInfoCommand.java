/*
 * Runs the save step of the web installer. It refuses to run if the application config already
 * marks the site installed. Otherwise it gathers database settings from the request into a
 * Properties copy of the current application config, builds a JDBC URL for the chosen database
 * kind, and may create the MySQL database. It then writes the config with IS_INSTALLED=NO and
 * creates tables and loads seed data through ResourceManager connections built from that file.
 * Next it stores the site context path, deletes the setup folder, rewrites the config with
 * IS_INSTALLED=YES, resets cached config and starts the task timer.
 */
package cn.com.priremex.blog.setup.web.command;

import cn.com.priremex.blog.datamanage.busi.DataBakResumeBean;
import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.framework.utility.BLOG4JFileConfig;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.search.busi.SearchBean;
import cn.com.priremex.blog.setup.bean.SetupBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.blog.task.web.BLOG4JTaskTimer;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.SQLExecute;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * @Description: 安装系统命令处理类
 */
public class SaveSetupInfoCommand implements Command
{

	/**
	 * Shared log4j logger used by both execute and closeConn.
	 */
	Logger log = Logger.getLogger(SaveSetupInfoCommand.class);

	/**
	 * <p>
	 * 说明：由于MVC模式一个Servlet封装了不同的命令，所以不同的命令由请求分析来决定具体干什么事情，
	 * 则不同的命令在Servlet中通过多态实现具体要干的事情和要转发到的页面 子类实现了抽象类的相同的方法去做不同的事情。
	 * </p>
	 * 
	 * @param requestHelper
	 * @throws DataAccessException
	 * @throws BusinessRuleException
	 * @throws RuleException
	 * @see cn.com.priremex.blog.framework.utility.Command#execute(cn.com.priremex.blog.framework.utility.RequestHelper)
	 */
	@SuppressWarnings({ "deprecation" })
	public String execute(RequestHelper requestHelper) throws DataAccessException, BusinessRuleException, RuleException
	{
		HttpServletRequest request = requestHelper.getRequest();
		ValidateUtil validate = new ValidateUtil();
		String CONN_TYPE = null;
		String DB_TYPE = null;
		String JDBC_DRIVER = null;
		String JDBC_USER = null;
		String JDBC_PASSWORD = null;
		String JDBC_URL_TYPE = null;
		String JDBC_SERVER_IP = null;
		String JDBC_SERVER_PORT = null;
		String JDBC_DB_NAME = null;
		String JDBC_DB_CHARACTER = null;

		String DATABASE_DIALECT_CLASS = "";
		String IS_MONITOR_DB = null;
		String DB_BACKUP_TOOLS_PATH = null;

		String SITE_CONTEXT = request.getParameter("CMS4J_CONTEXT");

		// resetAndGetInstance reloads the config so the installed check sees the file's current
		// state, and the map seeds prop so keys this method does not set survive the rewrite.
		HashMap appConfigMap = BLOG4JApplication.resetAndGetInstance().getAppMap();
		// Installation runs only once; running it again needs IS_INSTALLED edited back to NO by
		// hand, so the error page gets an empty prevStep.
		if (appConfigMap.get("IS_INSTALLED").equals("YES"))
		{
			log.fatal("系统已安装过,如需要重新安装,请更改 /WEB-INF/config/ApplicationBlog4j.properties 文件中的 IS_INSTALLED 属性,将其更改为 NO");
			request.setAttribute("errInfo", "网站已安装过,如需要重新安装,请更改 /WEB-INF/config/ApplicationBlog4j.properties 文件中的 IS_INSTALLED 属性,将其更改为 NO");
			request.setAttribute("prevStep", "");
			return "/setup/install_err.jsp";
		}

		Properties prop = new Properties();
		prop.putAll(appConfigMap);
		
		CONN_TYPE = request.getParameter("CONN_TYPE");
		DB_TYPE = request.getParameter("DB_TYPE");
		JDBC_DRIVER = request.getParameter("JDBC_DRIVER");
		JDBC_USER = request.getParameter("JDBC_USER");
		JDBC_PASSWORD = request.getParameter("JDBC_PASSWORD");
		JDBC_URL_TYPE = request.getParameter("JDBC_URL_TYPE");
		JDBC_SERVER_IP = request.getParameter("JDBC_SERVER_IP");
		JDBC_SERVER_PORT = request.getParameter("JDBC_SERVER_PORT");
		JDBC_DB_NAME = request.getParameter("JDBC_DB_NAME");
		JDBC_DB_CHARACTER = request.getParameter("JDBC_DB_CHARACTER");

		request.getParameter("JDBC_CUSTOMED_URL");
		// Defaults to "0" when absent. "0" and "1" lead to a createDB call, with "1" passing true.
		// "2" and any other value skip creation, and this applies to MySQL only.
		String IS_DEL_EXIST_DB = StrUtil.getNotNullStringValue(request.getParameter("IS_DEL_EXIST_DB"), "0");

		String RUN_STATE = "RUN";
		String KEY = request.getParameter("KEY");
		// DATABASE picks both the dialect class and the URL format; an empty or unrecognised value
		// leaves DATABASE_DIALECT_CLASS and connURL as empty strings.
		String DATABASE = StrUtil.getNotNullStringValue(request.getParameter("DATABASE"), "");

		DB_BACKUP_TOOLS_PATH = StrUtil.getNotNullStringValue(request.getParameter("DB_BACKUP_TOOLS_PATH"), "");
		
		
		
		// 根据不同的数据库类型，选择不同的方言类作为 DATABASE_DIALECT_CLASS
		if(DATABASE.equalsIgnoreCase("oracle"))
		{
			DATABASE_DIALECT_CLASS = "cn.com.priremex.common.helper.dialect.Oracle9iDialect";
		}
		else if(DATABASE.equalsIgnoreCase("mysql"))
		{
			DATABASE_DIALECT_CLASS = "cn.com.priremex.common.helper.dialect.MysqlDialect";
		}
		else if(DATABASE.equalsIgnoreCase("DB2"))
		{
			DATABASE_DIALECT_CLASS = "cn.com.priremex.common.helper.dialect.DB2Dialect";
		}
		

		// Checked before anything is written, so a missing context aborts with the config file
		// unchanged.
		if(SITE_CONTEXT == null || SITE_CONTEXT.equals(""))
		{
			request.setAttribute("errInfo", "siteConfig 无法获得网站上下文,网站不能够进行.  如有疑问请联系 http://www.blog-site.example  ");
			return "/setup/install_err.jsp";
		}

		// Database monitoring is always switched off in the saved config.
		IS_MONITOR_DB = "false";

		prop.put("CONN_TYPE", CONN_TYPE);
		prop.put("DB_TYPE", DB_TYPE);
		prop.put("JDBC_DRIVER", JDBC_DRIVER);
		prop.put("JDBC_USER", JDBC_USER);
		prop.put("JDBC_PASSWORD", JDBC_PASSWORD);
		prop.put("JDBC_URL_TYPE", JDBC_URL_TYPE);
		prop.put("JDBC_SERVER_IP", JDBC_SERVER_IP);
		prop.put("JDBC_SERVER_PORT", JDBC_SERVER_PORT);
		prop.put("JDBC_DB_NAME", JDBC_DB_NAME);
		prop.put("JDBC_DB_CHARACTER", JDBC_DB_CHARACTER);
		prop.put("KEY", KEY);
		prop.put("RUN_STATE", RUN_STATE);
		// The first save keeps IS_INSTALLED=NO so that a failure in table creation or seeding
		// still lets the installer be rerun; it becomes YES only at the end.
		prop.put("IS_INSTALLED", "NO");
		prop.put("DATABASE", DATABASE);
		prop.put("DATABASE_DIALECT_CLASS", DATABASE_DIALECT_CLASS);
		prop.put("DB_BACKUP_TOOLS_PATH", DB_BACKUP_TOOLS_PATH);

		prop.put("IS_MONITOR_DB", IS_MONITOR_DB);

		if(validate.hasError())
		{
			RuleException e = new RuleException();
			e.setErrColl(validate.getErrors());
			throw e;
		}

		SetupBean setupBean = new SetupBean();
		String connURL = "";
		if(DATABASE.equalsIgnoreCase("mysql"))
		{
			connURL = "jdbc:mysql://" + JDBC_SERVER_IP + ":" + JDBC_SERVER_PORT + "/";
			prop.put("JDBC_CUSTOMED_URL", connURL);
		}
		else if(DATABASE.equalsIgnoreCase("oracle"))
		{
			connURL = "jdbc:oracle:thin:@" + JDBC_SERVER_IP + ":" + JDBC_SERVER_PORT + ":" + JDBC_DB_NAME;
			prop.put("JDBC_CUSTOMED_URL", connURL);
		}
		else if(DATABASE.equalsIgnoreCase("DB2"))
		{
			connURL = "jdbc:db2://" + JDBC_SERVER_IP + ":" + JDBC_SERVER_PORT + "/" + JDBC_DB_NAME;
			prop.put("JDBC_CUSTOMED_URL", connURL);
		}

		Connection conn = null;

		try
		{
			// For SERVICE_LOCAL no setup connection is opened and conn stays null, which closeConn
			// tolerates.
			if(!CONN_TYPE.equalsIgnoreCase("SERVICE_LOCAL"))
			{
				conn = setupBean.getSetupConn(JDBC_DRIVER, connURL, JDBC_USER, JDBC_PASSWORD);
			}
		}
		catch (SQLException e1)
		{
			log.fatal(e1.getMessage());
			request.setAttribute("errInfo", e1.getMessage());
			request.setAttribute("prevStep", "");
			return "/setup/install_err.jsp";
		}

		log.info("Install OK      " + "成功创建 数据库连接");

		// executeCreateDatabaseSQL
		if(DATABASE.equalsIgnoreCase("mysql"))
		{
			// Only "0" and "1" call createDB, and "1" is passed as isDelExistDB=true.
			if((IS_DEL_EXIST_DB.equals("0") || IS_DEL_EXIST_DB.equals("1")))
			{
				boolean isDelExistDB = false;
				if(IS_DEL_EXIST_DB != null && !IS_DEL_EXIST_DB.equals("") && IS_DEL_EXIST_DB.equals("1"))
				{
					isDelExistDB = true;
				}
				try
				{
					setupBean.createDB(conn, JDBC_DB_NAME, isDelExistDB);
				}
				catch (SQLException e1)
				{
					log.fatal("创建数据库失败: " + e1.getMessage());
					closeConn(conn);
					request.setAttribute("errInfo", "创建数据库失败  " + e1.getMessage());
					return "/setup/install_err.jsp";
				}
				log.info("Install OK      " + "成功创建 " + JDBC_DB_NAME + " 数据库");
			}
			else if(IS_DEL_EXIST_DB.equals("2"))
			{
				log.info("Install OK      " + "不创建 " + JDBC_DB_NAME + " 数据库,直接初始化数据");
			}
			else
			{
				log.info("Install OK      " + "不创建 " + JDBC_DB_NAME + " 数据库,也不初始化数据（其它方式已初始化）");
			}
		}

		// The setup connection is closed before the config is saved; later steps use
		// ResourceManager connections built from the saved file.
		closeConn(conn);

		// 保存安装配置信息
		String fileName = BLOG4JFileConfig.getInstance().getAppConfigFileName();
		// The finally block resets BLOG4JApplication and ResourceManager even when the write
		// fails, so the next config read and getConnection use what is on disk.
		try
		{
			FileOutputStream fos = new FileOutputStream(fileName);
			try
			{
				prop.store(fos, "");
			}
			finally
			{
				fos.close();
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			throw new DataAccessException("保存BLOG4J安装配置信息时出现异常 FileNotFountException", e);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new DataAccessException("保存BLOG4J安装配置信息时出现异常 IOException", e);
		}
		finally
		{
			BLOG4JApplication.reset();
			ResourceManager.resetInitConfig();
		}

		// ****** SQL 执行前的准备工作　begin

		String webappRealPath = "";

		String siteRealPath = SysConfigVO.getInstance().getSITE_REAL_PATH();

		// Makes sure the path ends in a separator, e.g. /var/www/blog becomes /var/www/blog/, so
		// the table script resolves to /var/www/blog/setup/sql/create_table.sql.
		if(siteRealPath.substring(siteRealPath.length() - 1, siteRealPath.length()).equals(File.separator))
		{
			webappRealPath = siteRealPath;
		}
		else
		{
			webappRealPath = siteRealPath + File.separator;
		}

		SQLExecute sqlExecute = new SQLExecute();
		String createTableSqlFilePath = "";
		String sqlCreatePath = "setup" + File.separator + "sql" + File.separator;

		createTableSqlFilePath = webappRealPath + sqlCreatePath + "create_table.sql";

		log.info("Install   " + "准备执行的BLOG4J数据库表创建初始化SQL文件路径: " + createTableSqlFilePath);

		try
		{
			// A failure here is only printed and installation moves on to the data load, whose
			// failure is the one reported to the page.
			sqlExecute.executeSql(createTableSqlFilePath, null, ResourceManager.getConnection());
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}

		log.info("Install OK    " + "成功初始化 " + JDBC_DB_NAME + " 数据表");
		String sqlPath = "setup" + File.separator + "sql" + File.separator;

		log.info("Install   " + "准备执行的BLOG4J数据库数据初始化SQL文件路径: " + sqlPath);

		// The bean is rooted at setup/sql/ under the site and is asked to resume the initdata
		// folder beneath that root.
		DataBakResumeBean bean = new DataBakResumeBean(webappRealPath + sqlPath);
		try
		{
			bean.resumeAllBakForDir("initdata");
			// the article index sys_blog named by the seeded row: writers open it with create=false
			new SearchBean().rebuildIndexDB("sys_blog", true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.fatal("初始化数据表失败: " + e.getMessage());
			request.setAttribute("errInfo", "初始化数据表失败  " + e.getMessage());
			return "/setup/install_err.jsp";
		}

		// ****** SQL 执行后的处理 begin
		// 配置网站网站上下文

		log.info("site Context: " + request.getRequestURI());

		// Strips one trailing slash, e.g. /blog/ becomes /blog; a lone / is kept because the
		// length must exceed 1.
		if(SITE_CONTEXT.length() > 1 && SITE_CONTEXT.endsWith("/"))
		{
			SITE_CONTEXT = SITE_CONTEXT.substring(0, SITE_CONTEXT.length() - 1);
		}

		// 转义 SQL 字符串中的单引号（MySQL 还需转义反斜杠）
		String escapedContext = DATABASE.equalsIgnoreCase("mysql") ? SITE_CONTEXT.replace("\\", "\\\\") : SITE_CONTEXT;
		// Quotes are doubled after the MySQL backslash pass, e.g. /o'blog becomes /o''blog inside
		// the SQL literal.
		escapedContext = escapedContext.replace("'", "''");
		// Only the BLOG_CONFIG_SITE row with ID=1 is updated.
		String updateSiteContextConfigSql = "UPDATE BLOG_CONFIG_SITE SET CONTEXT_PATH='" + escapedContext + "' where ID=1";
		try
		{
			sqlExecute.execute(updateSiteContextConfigSql, ResourceManager.getConnection());
		}
		catch (Exception e1)
		{
			log.fatal("配置网站上下文失败 " + e1.getMessage());
			request.setAttribute("errInfo", "siteConfig 配置网站上下文失败  " + e1.getMessage());
			return "/setup/install_err.jsp";
		}

		// Reloads the cached site settings so the new context path is used without a restart.
		SiteConfig.reload();
		log.info("Install OK      " + "配置网站上下文成功,当前网站上下文为: " + SITE_CONTEXT);

		// 删除安装文件
		String setupDir = request.getRealPath("/setup");
		File setupDirObj = new File(setupDir);
		log.info("install      " + "准备删除setup目录:" + setupDir);
		// Success is judged afterwards by whether the folder still exists; a failed delete is only
		// logged and installation still completes.
		FileUtil.delFolder(setupDir);
		if(setupDirObj.exists())
		{
			log.info("install      " + "删除setup目录失败,setup目录未被删除,会给网站安全带来严重影响,请务必手工删除/setup目录!!!");
		}
		else
		{
			log.info("install      " + "删除setup目录成功");
		}

		try
		{
			// The second write marks installation done, which makes the guard at the top reject
			// later runs; an IOException here is only printed, leaving the file at NO.
			prop.put("IS_INSTALLED", "YES");
			FileOutputStream fos = new FileOutputStream(fileName);
			try
			{
				prop.store(fos, "");
			}
			finally
			{
				fos.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		log.info("Install Over      " + "BLOG4J安装完成");

		// Caches are reset again so the YES state is loaded, and background tasks start only on
		// this successful path.
		BLOG4JApplication.reset();
		ResourceManager.resetInitConfig();
		BLOG4JTaskTimer.start();

		return "/common/install_ok.jsp"; // 安装成功,提示终端用户安装成功
	}

	/**
	 * Closes a connection that may be null, logging an SQLException at warn level instead of
	 * throwing it, so cleanup on an error path does not replace the error page.
	 */
	private void closeConn(Connection conn)
	{
		if(conn != null)
		{
			try
			{
				conn.close();
			}
			catch (SQLException e)
			{
				log.warn(e.getMessage());
			}
		}
	}

}
