/*
 * Servlet that starts one shared BLOG4JTask when the container initialises it and cancels that
 * task when the servlet is destroyed. start() is static and synchronized, so install code can call
 * it as well, and only starts the task when the app map's IS_INSTALLED value is yes. The static
 * isStart flag stops TaskInterval from running again until destroy resets it.
 */
package cn.com.priremex.blog.task.web;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.task.BLOG4JTask;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class BLOG4JTaskTimer extends HttpServlet {
	static Logger log=Logger.getLogger(BLOG4JTaskTimer.class);
	private static BLOG4JTask task= new BLOG4JTask();
	static boolean isStart=false;

	@Override
	public void init(ServletConfig config) throws ServletException {
		start();
	}

	/** Starts the task once the site is installed: at boot, or at the end of the install. */
	public static synchronized void start() {
		String isInstalled=(String)BLOG4JApplication.getInstance().getAppMap().get("IS_INSTALLED");
		if (!isStart && isInstalled.equalsIgnoreCase("yes")) {
			log.info("BLOG4J任务管理器启动中...");
			task.TaskInterval();
			log.info("BLOG4J任务管理器已[启动]");
			isStart=true;
		}
	}

	@Override
	public void destroy() {
		if (isStart) {
			log.info("BLOG4J任务管理器已取消中...");
			task.TaskCancel();
			isStart=false;
			log.info("BLOG4J任务管理器已[取消]！");
		}
	}

}
