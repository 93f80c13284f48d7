/*
 * Clears the article-class data held by the shared Cache singleton under two keys, one for rows
 * and one for other data. cleaAllCache removes the row entry first, then the other entry.
 */
package cn.com.priremex.blog.article.classadmin.cache;

import cn.com.priremex.blog.cache.base.Cache;

/***************************************************
 * 管理ArticleClass的缓存，即清除它们
 ***************************************************/

public class ArticleClassCache {

	public static final String ROW_CACHE_KEY_NAME = "article_class";
	
	public static final String OTHER_CACHE_KEY_NAME = "other_article_class";
	
	public static void clearAllOterCache(){
		Cache.getInstance().removeCache(OTHER_CACHE_KEY_NAME);
	}
	
	public static void clealAllRowCache(){
		Cache.getInstance().removeCache(ROW_CACHE_KEY_NAME);
	}
	
	/**
	 * Calls the two single-key methods, so every key this class defines is cleared.
	 */
	public static void cleaAllCache(){
		clealAllRowCache();
		clearAllOterCache();
	}
}
