/*
 * Holds a fixed map from short sort keys, as a page might pass them, to SQL ORDER BY fragments
 * over blog columns. The private constructor fills the map through initOrder, and getOrderFilter
 * hands it to callers such as the blog listing tag.
 */
package cn.com.priremex.blog.main.web.helper;

import java.util.HashMap;

public class InitialData {
	private static InitialData initData;
	private HashMap orderFilter = null;
	private InitialData() {
		orderFilter = initOrder();
	}
	public static InitialData getInstance(){
		if (initData == null) {
			return (new InitialData());
		}else{
			return initData;
		}
	}
	public HashMap getOrderFilter() {
		return orderFilter;
	}
	/**
	 * Each column has two keys: the bare name sorts ascending and the name with "_desc" sorts
	 * descending, e.g. "view_desc" gives "CLICKS desc". A key not listed here gets null from the
	 * map.
	 */
	public HashMap initOrder() {
		orderFilter = new HashMap();
		orderFilter.put("date_desc", "ADD_DATETIME desc");
		orderFilter.put("date", "ADD_DATETIME asc");
		orderFilter.put("view_desc", "CLICKS desc");
		orderFilter.put("view", "CLICKS asc");
		orderFilter.put("id_desc", "BLOG_ID desc");
		orderFilter.put("id", "BLOG_ID asc");
		orderFilter.put("lastup_date_desc", "LASTUP_DATETIME desc");
		orderFilter.put("lastup_date", "LASTUP_DATETIME asc");
		
		orderFilter.put("log_desc", "COUNT_LOG desc");
		orderFilter.put("log", "COUNT_LOG asc");
		orderFilter.put("albumphoto_desc", "COUNT_ALBUM_PHOTO desc");
		orderFilter.put("albumphoto", "COUNT_ALBUM_PHOTO asc");
		orderFilter.put("comment_desc", "COUNT_COMMENT desc");
		orderFilter.put("comment", "COUNT_COMMENT asc");
		orderFilter.put("guestbook_desc", "COUNT_GUESTBOOK desc");
		orderFilter.put("guestbook", "COUNT_GUESTBOOK asc");
		return orderFilter;
	}
	 
}
