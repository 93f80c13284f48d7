/*
 * Shares one lazily built instance holding lookup maps for the module list pages, mapping short
 * keys to SQL fragments. The order map gives ORDER BY expressions on unaliased module columns,
 * e.g. "adddate_desc" becomes "ADD_DATE DESC"; the scope map gives conditions on MODULE_TYPE; the
 * filter map is empty. As in InitData, the private constructor fills static fields that the
 * getters return directly.
 */
package cn.com.priremex.blog.sa.web.helper;

import java.util.HashMap;

/**
 * 
 * 提供栏目（模块）界面自动处理所需的过滤/查询/排序数据
 */
public class ModuleInitData {
	/**
	 * 栏目过滤条件
	 */
	private static HashMap filterMap = null;
	/**
	 * 排序条件
	 */
	private static HashMap orderMap = null;
	/**
	 * 范围条件
	 */
	private static HashMap scopeMap = null;
	/**
	 * 该类静态实例
	 */
	private static ModuleInitData initData = null;

	/**
	 * 初始化各类型数据
	 */
	private ModuleInitData() {
		filterMap = initFilterMap();
		orderMap = initOrderMap();
		scopeMap = initScopeMap();
	}

	public static ModuleInitData getInstanse() {
		if (ModuleInitData.initData == null)
			ModuleInitData.initData = new ModuleInitData();
		return ModuleInitData.initData;
	}

	public HashMap getFilterMap() {
		return filterMap;
	}

	public HashMap getOrderMap() {
		return orderMap;
	}

	public HashMap getScopeMap() {
		return scopeMap;
	}

	/**
	 * 初始化栏目过滤条件
	 * 
	 * @return
	 */
	private HashMap initFilterMap() {
		filterMap = new HashMap();
		return filterMap;
	}

	/**
	 * 初始化栏目显示范围条件
	 * 
	 * @return
	 */
	private HashMap initScopeMap() {
		scopeMap = new HashMap();
		// "site" selects MODULE_TYPE 1 and "sys" selects MODULE_TYPE 2; any other key has no
		// entry.
		scopeMap.put("site", "MODULE_TYPE = 1");
		scopeMap.put("sys", "MODULE_TYPE = 2");
		return scopeMap;
	}

	/**
	 * 初始化栏目排序条件
	 * 
	 * @return
	 */
	private HashMap initOrderMap() {
		orderMap = new HashMap();
		orderMap.put("id_desc", "MODULE_ID DESC");
		orderMap.put("id", "MODULE_ID");
		orderMap.put("adddate_desc", "ADD_DATE DESC");
		orderMap.put("adddate", "ADD_DATE");
		orderMap.put("modifydate_desc", "MODIFY_DATE DESC");
		orderMap.put("modifydate", "MODIFY_DATE");
		orderMap.put("name_desc", "NAME DESC");
		orderMap.put("name", "NAME");
		return orderMap;
	}
}
