/*
 * Saves the site context path chosen during setup and then removes the setup directory. It trims
 * one trailing slash from the CMS4J_CONTEXT request parameter, writes it to the CONTEXT_PATH
 * column of the CONFIG_SITE row with ID 1 via a prepared statement, and reloads SiteConfig so the
 * new path is used. A database failure sets "errInfo" and returns the install error page before
 * anything is deleted. It then deletes the /setup folder and checks whether it still exists,
 * logging the outcome, and returns the change-context success page.
 */
package cn.com.priremex.blog.setup.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.SQLExecute;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 功能:保存网站上下文路径并删除setup目录
 * 
 */
public class SaveModifyContextInfoCommand implements Command
{
	Logger log = Logger.getLogger(SaveModifyContextInfoCommand.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.priremex.blog.framework.utility.Command#execute(cn.com.priremex.blog.framework.utility.RequestHelper)
	 */
	public String execute(RequestHelper requestHelper) throws DataAccessException, BusinessRuleException, RuleException
	{
		HttpServletRequest request = requestHelper.getRequest();
		ValidateUtil validateUtil = new ValidateUtil();

		String cms4jContext = request.getParameter("CMS4J_CONTEXT");
        
		if (validateUtil.hasError())
		{
            RuleException ruleException = new RuleException();
            ruleException.setErrColl(validateUtil.getErrors());
            throw ruleException;
        }

        SQLExecute sqlExecute = new SQLExecute();
        log.info("site Context: " + request.getRequestURI());
        // Strips one trailing slash unless the value is just "/": "/blog/" becomes "/blog", while
        // "/" stays "/" because its length is 1.
        if ((cms4jContext.length() > 1) && cms4jContext.endsWith("/"))
        {
        	cms4jContext = cms4jContext.substring(0, cms4jContext.length() - 1);
        }
        
        // Only the row with ID 1 is updated; the statement's update count is not checked.
        String siteConfigSql = "UPDATE CONFIG_SITE SET CONTEXT_PATH=? where ID=1";

        Connection connection = null;
        PreparedStatement statement = null;
        try
        {
            connection = ResourceManager.getConnection();
            statement = connection.prepareStatement(siteConfigSql);
            statement.setString(1, cms4jContext);
            statement.executeUpdate();
        }
        catch (Exception e)
        {
        	log.fatal("配置网站上下文失败 " + e.getMessage());
            request.setAttribute("errInfo", "siteConfig 配置网站上下文失败  " + e.getMessage());
            // The finally block still closes the statement and connection after this early return,
            // and the setup directory is left in place.
            return "/setup/install_err.jsp";
        }
        finally
        {
            closeQuietly(statement, connection);
        }
        
        // 重新加载系统配置表
        SiteConfig.reload(); 
        log.info("Install OK      配置网站上下文成功,当前网站上下文为: " + cms4jContext);

        // The directory's real path is resolved before deletion so its existence can be checked
        // afterwards.
        String setupPath = request.getRealPath("/setup");
        File setupDir = new File(setupPath);
        log.info("install      准备删除setup目录:" + setupPath);
        FileUtil.delFolder(setupPath);
        // delFolder's own result is not used; checking exists() after the call is how a failed
        // deletion is detected.
        if(setupDir.exists()){
        	log.info("install      删除setup目录失败,setup目录未被删除,会给网站安全带来严重影响,请务必手工删除/setup目录!!!");
        }else{
        	log.info("install      删除setup目录成功");
        }
        
        log.info("Install Over      cms4j变更网站上下文路径完成");

        return "/common/change_context_ok.jsp";
    }

    /**
     * Closes the statement before its connection, and logs a failure to close either one as a
     * warning so that a failure on the statement still lets the connection be closed; null
     * arguments are skipped.
     */
    private void closeQuietly(PreparedStatement statement, Connection connection)
    {
        try
        {
            if (statement != null)
            {
                statement.close();
            }
        }
        catch (SQLException e)
        {
            log.warn(e.getMessage());
        }
        try
        {
            if (connection != null)
            {
                connection.close();
            }
        }
        catch (SQLException e)
        {
            log.warn(e.getMessage());
        }
    }
}
