/*
 * Maps short sort keys such as date_desc or clicks to ORDER BY fragments on the article table's
 * modify time, click count and id columns; the constructor fills the map through initOrder.
 */
package cn.com.priremex.blog.article.admin.web.helper;

import java.util.HashMap;

public class InitialData {


	private static InitialData initData;

	private HashMap orderFilter = null;

	private InitialData() {
		orderFilter = initOrder();
	}

	public static InitialData getInstance() {
		if (initData == null) {
			return new InitialData();
		} else {
			return initData;
		}
	}

	public HashMap getOrderFilter() {
		return orderFilter;
	}


	/**
	 * Builds a new map, assigns it to the orderFilter field and returns that same map.
	 */
	public HashMap initOrder() {
		orderFilter = new HashMap();
		orderFilter.put("date_desc", "MODIFY_DATETIME desc");
		orderFilter.put("date", "MODIFY_DATETIME asc");
		orderFilter.put("clicks", "CLICKS desc");
		orderFilter.put("clicks_asc", "CLICKS asc");
		orderFilter.put("id_desc", "ARTICLE_ID desc");
		orderFilter.put("id", "ARTICLE_ID asc");
		return orderFilter;
	}
}
