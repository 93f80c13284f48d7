/*
 * Holds the fields of one search hit behind plain getters and setters, with no logic or checks of
 * its own; the search code fills one object per hit and pages read it back.
 */
package cn.com.priremex.blog.search.impl.blog;

import java.sql.Timestamp;

/**
 * 博客搜索结果: one hit of the blog article index, with its highlighted content.
 */
public class BlogSearchResultVO {
	/**
	 * The fields are package-private, so classes of this package can read and write them without
	 * the accessors.
	 */
	int id;
	String title;
	String content;
	String tag;
	String blogid;
	String type;
	String blogname;
	String blogurl;
	String url;
	Timestamp adddate;
	Timestamp savedate;
	Timestamp indexTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getBlogid() {
		return blogid;
	}

	public void setBlogid(String blogid) {
		this.blogid = blogid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBlogname() {
		return blogname;
	}

	public void setBlogname(String blogname) {
		this.blogname = blogname;
	}

	public String getBlogurl() {
		return blogurl;
	}

	public void setBlogurl(String blogurl) {
		this.blogurl = blogurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Timestamp getAdddate() {
		return adddate;
	}

	public void setAdddate(Timestamp adddate) {
		this.adddate = adddate;
	}

	public Timestamp getSavedate() {
		return savedate;
	}

	public void setSavedate(Timestamp savedate) {
		this.savedate = savedate;
	}

	public Timestamp getIndexTime() {
		return indexTime;
	}

	public void setIndexTime(Timestamp indexTime) {
		this.indexTime = indexTime;
	}
}
