package cn.com.priremex.blog.task.web;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.task.BLOG4JTask;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class BLOG4JTaskTimer extends HttpServlet {
	Logger log=Logger.getLogger(BLOG4JTaskTimer.class);
	private BLOG4JTask task= new BLOG4JTask();
	boolean isStart=false;

	@Override
	public void init(ServletConfig config) throws ServletException {
		
		String isInstalled=(String)BLOG4JApplication.getInstance().getAppMap().get("IS_INSTALLED");
		if (isInstalled.equalsIgnoreCase("yes")) {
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
			log.info("BLOG4J任务管理器已[取消]！");
		}
	}

}
