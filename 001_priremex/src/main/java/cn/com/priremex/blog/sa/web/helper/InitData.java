/*
 * Lazily builds one shared instance holding three lookup maps from short keys used by the
 * user-list pages to SQL fragments. The order map turns keys such as "joindate_desc" into ORDER BY
 * expressions like "s.JOIN_DATE DESC", the search map turns keys into columns on aliases s and m,
 * and the filter map is left empty. The maps live in static fields filled by the private
 * constructor, so the getters return them once getInstanse has been called.
 */
package cn.com.priremex.blog.sa.web.helper;

import java.util.HashMap;

/**
 * 
 * 提供界面自动处理所需的过滤/查询/排序数据
 */
public class InitData {
	/**
	 * 用户过滤条件
	 */
	private static HashMap filterMap = null;
	/**
	 * 排序条件
	 */
	private static HashMap orderMap = null;
	/**
	 * 查询条件
	 */
	private static HashMap searchMap = null;
	/**
	 * 该类静态实例
	 */
	private static InitData initData = null;

	/**
	 * 初始化各类型数据
	 */
	private InitData() {
		filterMap = initFilterMap();
		orderMap = initOrderMap();
		searchMap = initSearchMap();
	}

	/**
	 * Synchronized, so concurrent first calls still build a single instance.
	 */
	public static synchronized InitData getInstanse() {
		if (InitData.initData == null)
			InitData.initData = new InitData();
		return InitData.initData;
	}

	public HashMap getFilterMap() {
		return filterMap;
	}

	public HashMap getOrderMap() {
		return orderMap;
	}

	/**
	 * 初始化用户过滤条件
	 * 
	 * @return
	 */
	private HashMap initFilterMap() {
		filterMap = new HashMap();
		return filterMap;
	}

	public HashMap getSearchMap() {
		return searchMap;
	}

	/**
	 * 初始化用户排序条件
	 * 
	 * @return
	 */
	private HashMap initOrderMap() {
		orderMap = new HashMap();
		// Each column gets an ascending key and a matching "_desc" key for descending order.
		orderMap.put("uid_desc", "s.USER_ID DESC");
		orderMap.put("uid", "s.USER_ID");
		orderMap.put("joindate_desc", "s.JOIN_DATE DESC");
		orderMap.put("joindate", "s.JOIN_DATE");
		orderMap.put("state_desc", "s.STATE DESC");
		orderMap.put("state", "s.STATE");
		orderMap.put("logins_desc", "s.LOGINS DESC");
		orderMap.put("logins", "s.LOGINS");
		orderMap.put("point_desc", "s.POINT DESC");
		orderMap.put("point", "s.POINT");
		orderMap.put("point2_desc", "s.POINT2 DESC");
		orderMap.put("point2", "s.POINT2");
		return orderMap;
	}

	/**
	 * 初始化用户查询条件
	 * 
	 * @return
	 */
	private HashMap initSearchMap() {
		searchMap = new HashMap();
		searchMap.put("uid", "s.USER_ID");
		searchMap.put("name", "m.USER_NAME");
		searchMap.put("mail", "s.EMAIL");
		searchMap.put("remark", "m.REMARK");
		return searchMap;
	}

}
