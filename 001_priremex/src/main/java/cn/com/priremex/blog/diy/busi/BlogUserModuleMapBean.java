/*
 * Business layer for module layout rows, each placing one module in the left, center or right area
 * with an order number under a UID. A second set of rows uses the UID with "_temp" appended. Most
 * methods pass straight through to BlogUserModuleMapDAO. The rest build select statements by hand,
 * quote input with escapeSql, and fold the returned value objects into a layout string or a yes/no
 * answer. isHasTempMap and isHasDiy log any data access failure and answer false.
 */
package cn.com.priremex.blog.diy.busi;

import cn.com.priremex.blog.diy.dao.BlogUserModuleMapDAO;
import cn.com.priremex.blog.diy.vo.BlogUserModuleMapVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogUserModuleMapBean
{
	Logger     log = Logger.getLogger( BlogUserModuleMapBean.class);
	private BlogUserModuleMapDAO dao = new BlogUserModuleMapDAO() ;
	
	/**
	 * 增加用户模块映射
	 * 
	 * @param moduleList Collection元素为vo对象
	 * @throws DataAccessException
	 */
	public void addBlogUserModuleMap(Collection moduleList) throws DataAccessException
	{ 
		//删除已保存的
		String uid = "" ;
		BlogUserModuleMapVO m = null ;
		
		// Only the first element sets the UID to clear, so every element is expected to share one
		// UID: a draft ("abc_temp") replaces the draft, the published rows ("abc") replace the
		// published ones. An empty list leaves uid as "".
		for(Iterator it = moduleList.iterator();it.hasNext();)
		{
			m = (BlogUserModuleMapVO)it.next();
			uid = m.getUID() ;
			break ;
		}
		// The delete finishes before the insert, so the list replaces the stored rows for that UID
		// instead of adding to them.
		delBlogUserModuleMapByUserID(uid);
		
		//增加新保存的
		dao.addBlogUserModuleMap(moduleList) ;
	}

	/**
	 * 根据UID取用户模块映射
	 * 
	 * @param uid
	 * @return Collection元素为vo对象
	 * @throws DataAccessException
	 */
	public Collection getBlogUserModuleMapCollByUID(String uid) throws DataAccessException
	{
		return dao.getBlogUserModuleMapCollByUID(uid);
	}
	
	/**
	 * 检索传入SQL
	 * 
	 * @param sql 检索语句
	 * @return mapList Collection元素为vo对象
	 * @throws DataAccessException
	 */
	public Collection getBlogUserModuleMapCollBySql(String sql) throws DataAccessException
	{
		return dao.getBlogUserModuleMapCollBySql(sql);
	}
	
	/**
	 * 根据用户删除此用户的模块映射数据
	 * 
	 * @param id
	 * @throws DataAccessException
	 */
	public void delBlogUserModuleMapByUserID(String id) throws DataAccessException
	{
		dao.delBlogUserModuleMapByUserID(id);
	}
	
	/**	
	 * 功能说明：取用户定义的左中右模块的map
	 * 参    数：blogID, grid_str
	 */
	public String getDiyStrByUserID( String blogID, String grid_str) 
	{
		String rtnStr = "" ;
		// grid_str must hold at least three comma-separated parts: the left, center and right
		// prefixes. With fewer parts an ArrayIndexOutOfBoundsException is thrown, and the catch
		// below does not handle it.
		String temp[] = grid_str.split(","); 
		
		try
		{
			// Rows come back sorted by order_num, so module IDs are appended to each area in that
			// order.
			String sql = "select * from blog_user_module_map where UID='"+escapeSql(blogID)+"' order by order_num" ;	
			Collection coll = getBlogUserModuleMapCollBySql(sql);
			BlogUserModuleMapVO module_map = null ;
			
			//初始化各模块IDs			
			String left_ids = temp[0] + ":";
			String center_ids = temp[1] + ":";
			String right_ids = temp[2] + ":";
			
			//第一条记录时count为1
			int count = 1 ;
			for(Iterator it = coll.iterator();it.hasNext(); count++)
			{
				module_map = (BlogUserModuleMapVO)it.next();
				// Any SHOW_LOCAL value other than "left" or "center" falls into the right area.
				if ( module_map.getSHOW_LOCAL().equals("left") )
				{
					// While an area still equals its bare prefix, the first ID is appended without
					// a comma; later IDs are joined with commas.
					if ( left_ids.equals(temp[0] + ":") ) left_ids += module_map.getMODULE_ID() ;
					else left_ids += ","+ module_map.getMODULE_ID();		
				}
				else if ( module_map.getSHOW_LOCAL().equals("center") )
				{
					if ( center_ids.equals(temp[1] + ":") ) center_ids += module_map.getMODULE_ID() ;
					else center_ids += ","+ module_map.getMODULE_ID();		
				}
				else
				{
					if ( right_ids.equals(temp[2] + ":") ) right_ids += module_map.getMODULE_ID() ;
					else right_ids += ","+ module_map.getMODULE_ID();	
				}				
			}			
			// For example, grid_str "a,b,c" with rows left m1, center m2 and left m3 gives
			// "a:m1,m3|b:m2|c:". An area with no rows keeps just its prefix.
			rtnStr = left_ids+ "|" + center_ids + "|" + right_ids ;			
		}		
		catch (DataAccessException e)
		{
			log.error("Busi layer:"+e);
			// A data access failure returns an empty string instead of throwing.
			return "" ;
		}	
		return rtnStr ;
	}
	
	/**
	 * 功能说明：获取某一区域(左边，中间或右边）最大的ORDER_NUM
	 * 
	 */	
	public int getMaxOrderByLocation(String location,String blogID) throws DataAccessException 
	{
		return dao.getMaxOrderByLocation(location,blogID);
	}
	
	/**	
	 * 功能说明：判断UID为blogID_temp的数据是否存在
	 * 返 回 值：boolean
	 */
	public boolean isHasTempMap(String uid)
	{
		Collection mapList = null ;
		boolean ret_bool = false ;
		try 
		{
			// The suffix is added after escaping, so the query looks for the "_temp" variant of
			// the given uid.
			String sql = "select * from blog_user_module_map where UID='"+escapeSql(uid)+"_temp'";
			mapList = getBlogUserModuleMapCollBySql(sql);	
			if ( mapList.size() > 0) ret_bool = true ;	
			
		} 
		catch (DataAccessException e) 
		{
			log.error("Busi layer:"+e);

		}
		return ret_bool;
	}
	
	/**	
	 * 功能说明：判断用户是否作过个性化设置
	 * 返 回 值：boolean
	 */
	public boolean isHasDiy(String blogID)
	{
		Collection mapList = null ;
		boolean ret_bool = false ;
		
		try 
		{
			// A row under either the plain UID or its "_temp" variant counts as a custom setting.
			String sql = "select * from blog_user_module_map where UID='"+escapeSql(blogID)+
						 "' or UID='"+escapeSql(blogID)+"_temp'";
			mapList = getBlogUserModuleMapCollBySql(sql);	
			if ( mapList.size() > 0) ret_bool = true ;	
			
		} 
		catch (DataAccessException e) 
		{
			log.error("Busi layer:"+e);

		}			
		return ret_bool ;
	}
	
	/**
	 * 根据bloguserID删除此用户的模块映射数据
	 * 
	 * @param id
	 * @throws DataAccessException
	 */
	public void delBlogUserModuleMapByBlogID(String id) throws DataAccessException
	{
		dao.delBlogUserModuleMapByBlogID(id);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value)
	{
		// Doubling each single quote keeps the value inside the quoted literals the queries above
		// build. A null value stays null and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
