/*
 * A lazily built singleton that caches every resource from ResourceBean in three maps: ID to raw
 * action, ID to action with slashes removed, and stripped action back to ID. getInstance is
 * synchronized and builds a whole new instance whenever the current one has not loaded.
 */
package cn.com.priremex.blog.security.auth;

import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BLOG4JResource {

	private static BLOG4JResource cms4jRes = null;

	private HashMap siteResMap = new HashMap();
	
	private HashMap siteResUrlKeyMap = new HashMap();
	
	private HashMap siteUrlResKeyMap = new HashMap();

	// A load that failed (e.g. before the site is installed) is not kept: the next call loads again.
	private boolean loaded = false;

	private BLOG4JResource() {

	}

	public static synchronized BLOG4JResource getInstance() {
		if (cms4jRes == null || !cms4jRes.loaded) {
			// A new instance per attempt discards maps that a failed load left partly filled.
			cms4jRes = new BLOG4JResource();
			cms4jRes.loadSiteResMap();
		}
		return cms4jRes;
	}

	private void loadSiteResMap() // 加载系统资源
	{
		ResourceBean resourceBean = new ResourceBean();

		try {

			Collection coll = resourceBean.getAllResources();

			Iterator it = coll.iterator();

			ResourceVO resVO = null; // 资源

			String resUrlKey = "";

			// 遍历全部资源
			while (it.hasNext())

			{
				resVO = (ResourceVO) it.next(); // 资源

				siteResMap.put(String.valueOf(resVO.getRES_ID()), resVO.getRES_ACTION_2());

				// Removing both slash kinds matches the way AdminAuthFilter reduces request paths
				// to resource names.
				resUrlKey = StrUtil.replaceAll(resVO.getRES_ACTION_2(),"/", "");
				
				resUrlKey = StrUtil.replaceAll(resUrlKey, "\\", ""); 
					
				siteResUrlKeyMap.put(String.valueOf(resVO.getRES_ID()),resUrlKey);
				
				// If two resources reduce to the same stripped key, the later one wins here, while
				// both stay in siteResUrlKeyMap.
				siteUrlResKeyMap.put(resUrlKey,String.valueOf(resVO.getRES_ID()));
				
			}
			loaded = true;

		} 
	
		catch (DataAccessException e) {

			e.printStackTrace();
		}

	}


	public HashMap getSiteResMap() {
		return siteResMap;
	}

	public HashMap getSiteResUrlKeyMap() {
		return siteResUrlKeyMap;
	}

	public HashMap getSiteUrlResKeyMap() {
		return siteUrlResKeyMap;
	}

}
