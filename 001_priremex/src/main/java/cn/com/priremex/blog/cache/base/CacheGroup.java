/*
 * Maps string keys to CacheEntry objects within one named cache group. createCache adds an entry
 * only for a new key, updateCache changes content only for an existing key, and getCache returns
 * null for an unknown key.
 */
package cn.com.priremex.blog.cache.base;

import java.util.HashMap;

public class CacheGroup {
	HashMap cacheEntryMap;

	public CacheGroup() {
		cacheEntryMap = new HashMap();
	}

	/**
	 * An existing key keeps its old content; the passed content is ignored and the current entry
	 * is returned.
	 */
	public CacheEntry createCache(String key, Object content) {
		if (cacheEntryMap.containsKey(key)) {
			return (CacheEntry) cacheEntryMap.get(key);
		}
		CacheEntry entry = new CacheEntry(key, content);
		cacheEntryMap.put(key, entry);
		return entry;
	}

	/**
	 * Returns null and stores nothing when the key is absent, so callers must create the entry
	 * first.
	 */
	public CacheEntry updateCache(String key, Object content) {
		CacheEntry entry = null;
		if (cacheEntryMap.containsKey(key)) {
			entry = (CacheEntry) cacheEntryMap.get(key);
			entry.setContent(content);
		}
		return entry;

	}

	public CacheEntry getCache(String key) {
		return (CacheEntry) cacheEntryMap.get(key);
	}

	public void removeCache(String key) {
		cacheEntryMap.remove(key);
	}

	public void clearAll(){
		cacheEntryMap=new HashMap();
	}
	public boolean isExistCache(String key) {
		if (cacheEntryMap.containsKey(key)) {
			return true;
		} else {
			return false;
		}
	}

}
