/*
 * Wraps one cached value with its key, creation time and last-update time, both times in epoch
 * milliseconds from System.currentTimeMillis and both set at construction.
 */
package cn.com.priremex.blog.cache.base;

public class CacheEntry {
	private String key;

	private Object content;

	private long created;

	private long lastUpdate;

	public CacheEntry(String key, Object content) {

		this.key = key;
		this.content = content;
		this.created = System.currentTimeMillis();
		this.lastUpdate = System.currentTimeMillis();
	}

	public Object getContent() {
		return content;
	}

	/**
	 * Refreshes lastUpdate together with the content, so the update time follows each replacement;
	 * the plain setters below do not touch the other fields.
	 */
	public synchronized void setContent(Object content) {
		this.content = content;
		this.lastUpdate = System.currentTimeMillis();
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
