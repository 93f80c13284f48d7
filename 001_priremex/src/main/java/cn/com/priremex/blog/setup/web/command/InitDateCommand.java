/*
 * Runs the installer's data-initialisation step: it opens a database connection, builds paths
 * under the site's real directory to the MySQL setup scripts, and runs the init-data script
 * through SQLExecute. On any failure it stores a message in the request's "errInfo" attribute and
 * returns the install error page; the connection is closed in every case. Only after success does
 * it reload SiteConfig, reset the init config and return the success page.
 */
package cn.com.priremex.blog.setup.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.SQLExecute;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 功能:初始化数据
 *
 */
public class InitDateCommand implements Command {
	
	Logger log = Logger.getLogger(InitDateCommand.class);
	
    public String execute(RequestHelper requestHelper)
            throws DataAccessException, BusinessRuleException, RuleException {
        HttpServletRequest request = requestHelper.getRequest();
        // If getting the connection throws, the error is only printed and connection stays null,
        // and that null is what gets passed to executeSql below.
        Connection connection = null;
        try {
			connection = ResourceManager.getConnection();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
        SQLExecute sqlExecute = new SQLExecute(); 

        try {
            String createTableSqlPath = "";
            String initDataSqlPath = "";
            String basePath = "";
            
            String realPath = SysConfigVO.getInstance().getSITE_REAL_PATH();

            // Adds a separator only when realPath lacks a trailing one, so "/www/site" and
            // "/www/site/" both give "/www/site/"; an empty realPath makes substring throw, which
            // lands in the outer catch.
            if (realPath.substring((realPath.length() - 1), realPath.length()).equals(File.separator)) {
                basePath = realPath;
            } else {
                basePath = realPath + File.separator;
            }
            
            // With basePath "/www/site/" this gives "/www/site/setup/sql/mysql41/" as the script
            // directory.
            String sqlDir = "setup" + File.separator + "sql" + File.separator + "mysql41" + File.separator;
            createTableSqlPath = basePath + sqlDir + "mysql41_cms4j_create_table.sql";
            log.info("Install   准备执行的cms4j数据库表创建初始化SQL文件路径: " + createTableSqlPath);
            
            initDataSqlPath = basePath + sqlDir + "mysql41_cms4j_init_data.sql";
            log.info("Install   准备执行的cms4j系统数据初始化SQL文件路径: " + initDataSqlPath);

            try {
                // Only the init-data script is executed here; the create-table path is built and
                // logged but not run.
                sqlExecute.executeSql(initDataSqlPath, null, connection);
            } catch (Exception e) {
            	log.fatal("CMS4J基础数据初始化失败: " + e.getMessage());
                request.setAttribute("errInfo", "initData CMS4J基础数据初始化失败  " + e.getMessage());
                // Returning from inside the try still runs the finally block, so the connection is
                // closed on this path too.
                return "/setup/install_err.jsp";
            }

            log.info("Install OK      成功初始化 cms4j基础数据");
        } catch (Exception e) {
        	log.fatal("初始化数据表失败: " + e.getMessage());
            request.setAttribute("errInfo", "初始化数据表失败  " + e.getMessage());
            return "/setup/install_err.jsp";
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e2) {
                    log.error("关闭数据库连接失败: " + e2.getMessage());
                }
            }
        }
        // Reached only when no exception returned early, so configuration is reloaded only after
        // the data loaded.
        SiteConfig.reload();
        log.info("Install Over      cms4j安装完成");
        ResourceManager.resetInitConfig();
        
        return "/common/install_ok.jsp";
    }
}
