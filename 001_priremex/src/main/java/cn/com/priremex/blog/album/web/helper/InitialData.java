/*
 * Holds the fixed table that maps sort keys from pages, such as "click_asc", to SQL ORDER BY
 * fragments on photo columns. The photo list tag looks keys up here, and a key not in the map
 * yields null.
 */
package cn.com.priremex.blog.album.web.helper;

import java.util.HashMap;

/**
 * <p>系统配置数据初始化类</p>
 */
public class InitialData
{
	private static InitialData initData = null;
	private HashMap orderFilter = null;
	private InitialData()
	{
		this.orderFilter = this.initOrder();
	}

	public static InitialData getInstance()
	{
		if (initData == null)
		{
			return new InitialData();
		}
		else
		{
			return initData;
		}
	}

	public HashMap getOrderFilter()
	{
		return orderFilter;
	}

	//预定义排序顺序
	public HashMap initOrder()
	{
		// Builds a new map and replaces the field each time it is called.
		orderFilter = new HashMap();
		orderFilter.put("time", "ADD_DATETIME desc");
		orderFilter.put("time_asc", "ADD_DATETIME asc");
		orderFilter.put("click", "CLICK desc");
		orderFilter.put("click_asc", "CLICK asc");
		orderFilter.put("id_desc", "PHOTO_ID desc");
		orderFilter.put("id", "PHOTO_ID asc");
		return orderFilter;
	}
}
