/*
 * Maps the short sort keys date_desc, date, id_desc and id to SQL ORDER BY fragments on
 * ADD_DATETIME or PARENT_OBJECT_ID. The constructor builds the map, and the comment tag reads it
 * through getOrderFilter.
 */
package cn.com.priremex.blog.comment.web.helper;

import java.util.HashMap;

public class InitialData {

	private static InitialData initData;

	private HashMap orderFilter = null;
	
	private InitialData() {
		super();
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
	 * This method assigns the field as well as returning the map, so each call replaces the map
	 * with a fresh copy.
	 */
	public HashMap initOrder() {
		orderFilter = new HashMap();
		orderFilter.put("date_desc","ADD_DATETIME desc");
		orderFilter.put("date","ADD_DATETIME asc");
		orderFilter.put("id_desc","PARENT_OBJECT_ID desc");
		orderFilter.put("id","PARENT_OBJECT_ID asc");
		return orderFilter;
	}
}
