/*
 * Holds named CacheGroup objects in one process-wide instance created lazily by getInstance. All
 * methods are synchronized on that instance, so group creation, lookup and removal do not
 * interleave. Entries themselves live inside each CacheGroup, so callers get a group here and then
 * work with it directly.
 */
package cn.com.priremex.blog.cache.base;

import java.util.HashMap;

public class Cache {
	private static Cache cache = null;

	HashMap cacheGroupMap;

	private Cache() {
		cacheGroupMap = new HashMap();
	}

	public static synchronized Cache getInstance() {
		if (cache == null) {

			cache = new Cache();

		}

		return cache;

	}

	/**
	 * Returns the existing group when the name is already registered, so repeated calls with one
	 * name share a single group.
	 */
	public synchronized CacheGroup createGroup(String groupName) {
		if (!cacheGroupMap.containsKey(groupName)) {
			cacheGroupMap.put(groupName, new CacheGroup());
		}

		return (CacheGroup) cacheGroupMap.get(groupName);
	}

	public synchronized void removeCache(String groupName) {
		if (cacheGroupMap.containsKey(groupName)) {
			cacheGroupMap.remove(groupName);
		}
	}

	/**
	 * A missing name yields a new group that is not put in the map, so entries added to it are not
	 * seen by later lookups; use createGroup to register one.
	 */
	public synchronized CacheGroup getGroup(String groupName) {
		if (cacheGroupMap.containsKey(groupName)) {
			return (CacheGroup) cacheGroupMap.get(groupName);
		} else {
			return new CacheGroup();
		}
	}
	public synchronized void clearAll(){
		// Replaces the map rather than emptying it; groups already handed out keep their entries
		// but are no longer reachable by name.
		cacheGroupMap=new HashMap();
	}
	public synchronized boolean isExistGroup(String groupName) {
		if (cacheGroupMap.containsKey(groupName)) {
			return true;
		} else {
			return false;
		}
	}

}
