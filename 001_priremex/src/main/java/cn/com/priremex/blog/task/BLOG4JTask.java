/*
 * Starts and stops one java.util.Timer that periodically flushes collected search keywords to
 * storage.
 */
package cn.com.priremex.blog.task;

import cn.com.priremex.blog.syscfg.vo.SiteConfig;

import java.util.Timer;

import org.apache.log4j.Logger;

public class BLOG4JTask {
   /**
	 * 日志
	 */
	Logger log = Logger.getLogger(BLOG4JTask.class);	
	
	public Timer timer;
    
    //站点计数,Step时间,60分钟
    private int  saveStep = 60*60*1000;
	//ftp同步,时间间隔,默认0
    private int ftpPeriod = 0;

	public void TaskInterval()
	{
		
		//获取计数保存时间间隔,毫秒
		saveStep = 1000 *60 * SiteConfig.getInstance().getSITE_COUNTER_SAVE_STEP();
		
		// The site setting is in minutes, e.g. 30 gives 1,800,000 ms; the first run waits one full
		// interval before the repeats begin.
		timer = new Timer();		
		// 每saveStep保存一次搜索关键字统计
		timer.schedule(new SearcheKeyCountTimerTask(), saveStep, saveStep);
		
	}
	
	
	public void TaskCancel()
	{
		// TaskInterval must have run first to create timer.
		timer.cancel();
	}

}
