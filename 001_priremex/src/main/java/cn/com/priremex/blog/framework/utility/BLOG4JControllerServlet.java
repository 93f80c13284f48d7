/*
 * Dispatches each request by its "action" parameter: init reads the control file once into a map
 * from action to class name, and service looks up that class, makes a new instance of it and runs
 * it with a RequestHelper wrapping the request and response. Before parsing, init also stores the
 * site's real path in SysConfigVO and the settings file path in BLOG4JFileConfig. Data access and
 * business rule exceptions reach the container as ServletExceptions, while rule exceptions are
 * forwarded to a page of their own.
 */
package cn.com.priremex.blog.framework.utility;

import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.exception.UnAcquiredCommandException;
import cn.com.priremex.common.util.StrUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 前端控制器: runs the Command of the request's "action", found in the XML control file
 * WEB-INF/config/commands.xml. A null result means the command wrote the response, "RELOAD"
 * goes back to the page the request came from, any other result is a page to forward to.
 */
public class BLOG4JControllerServlet extends HttpServlet {
	private static Logger log = Logger.getLogger(BLOG4JControllerServlet.class);
	public static final String CONTROL_FILE = "/WEB-INF/config/commands.xml";
	/**
	 * Action attribute to class attribute, filled only in init and read in service; when two
	 * command elements share an action, the later one wins.
	 */
	private HashMap commandClasses = new HashMap();

	public void init() throws ServletException {
		ServletContext context = getServletContext();
		SysConfigVO.getInstance().setSITE_REAL_PATH(context.getRealPath("/"));
		// Points the settings at this web application's WEB-INF/config folder, so
		// BLOG4JApplication reads that file instead of a path derived from the classpath.
		BLOG4JFileConfig.getInstance().setAppConfigFileName(
				context.getRealPath("/WEB-INF/config/" + BLOG4JFileConfig.APP_CONFIG_FILE));
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(context.getRealPath(CONTROL_FILE))).getElementsByTagName("command");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element node = (Element) nodes.item(i);
				commandClasses.put(node.getAttribute("action"), node.getAttribute("class"));
			}
		} catch (Exception e) {
			// Any parse or IO failure stops the servlet from starting.
			throw new ServletException("读取控制文件出错: " + CONTROL_FILE, e);
		}
	}

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String action = request.getParameter("action");
		// getAttribute gives "" for a missing attribute, so no null key is stored; a request
		// without "action" finds no class and counts as an unknown command.
		String className = (String) commandClasses.get(action);
		Command command;
		try {
			if (className == null) {
				throw new UnAcquiredCommandException("未知的命令: " + action);
			}
			// A new instance per request, so commands keep no state between requests; the class
			// needs a public no-argument constructor.
			command = (Command) Class.forName(className).newInstance();
		} catch (UnAcquiredCommandException e) {
			throw new ServletException(e);
		} catch (Exception e) {
			// A class that cannot be found, cannot be created or is not a Command all end here,
			// reported by class name only.
			throw new ServletException(new UnAcquiredCommandException("无法创建命令: " + className));
		}
		String result;
		try {
			result = command.execute(new RequestHelper(request, response));
		} catch (DataAccessException e) {
			log.error(action, e);
			throw new ServletException(e);
		} catch (BusinessRuleException e) {
			throw new ServletException(e);
		} catch (RuleException e) {
			// shown here, so that no wrapper of the container hides the messages from web.xml's error page
			request.setAttribute("javax.servlet.error.exception", e);
			request.getRequestDispatcher("/common/rule_err.jsp").forward(request, response);
			return;
		}
		if (result == null) {
			return;
		}
		if (result.equals("RELOAD")) {
			String back = request.getHeader("Referer");
			// Without a Referer the target is the context path plus OK_RETURN_URL, or "/" without
			// it; for example "/blog" + "/myadmin/blog_main.jsp".
			if (StrUtil.isNull(back)) {
				back = request.getContextPath()
						+ StrUtil.getNotNullStringValue(request.getParameter("OK_RETURN_URL"), "/");
			}
			response.sendRedirect(back);
			return;
		}
		// A server-side forward, so request attributes the command set are seen by the page.
		request.getRequestDispatcher(result).forward(request, response);
	}
}
