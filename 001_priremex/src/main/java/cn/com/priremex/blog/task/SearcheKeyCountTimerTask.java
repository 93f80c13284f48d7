/*
 * Timer job that drains the shared keyword queue and batch-saves it, logging and dropping the
 * batch if saving fails.
 */
package cn.com.priremex.blog.task;

import cn.com.priremex.blog.stat.busi.SearchKeywordCountBean;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.TimerTask;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SearcheKeyCountTimerTask extends TimerTask{
	Logger log = Logger.getLogger(SearcheKeyCountTimerTask.class);

	/**
	 * 搜索过的关键字(StatSearchKeywordVO)，由BlogSearchTag记录，每次运行时保存并清空
	 */
	public static Vector keywords = new Vector();

	@Override
	public void run() {
		Vector saveKeywords = null;
		// Copy and clear share the Vector's own lock, so a keyword added concurrently lands either
		// in this batch or the next, never lost between the two steps.
		synchronized (keywords) {
			saveKeywords = new Vector(keywords);
			keywords.clear();
		}
		if (saveKeywords.size() > 0) {
			try {
				new SearchKeywordCountBean().batchSaveKeyword(saveKeywords);
			} catch (DataAccessException e) {
				log.error("保存搜索关键字统计:", e);
			}
		}
	}

}
