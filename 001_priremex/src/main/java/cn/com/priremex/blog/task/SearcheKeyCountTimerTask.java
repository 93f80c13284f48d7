package cn.com.priremex.blog.task;

import java.util.TimerTask;

public class SearcheKeyCountTimerTask extends TimerTask{

	@Override
	public void run() {
		// 不执行任何操作
	}

}
