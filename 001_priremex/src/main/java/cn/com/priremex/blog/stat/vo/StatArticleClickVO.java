/*
 * Carries one article's click figures: its id, title, class ID and name, node ID, the adding user
 * and a click count. Every accessor reads or writes its field directly with no checks.
 */
package cn.com.priremex.blog.stat.vo;

public class StatArticleClickVO 
{
	int id;
	String title;
	String classID;
	String className;
	String nodeID;
	String addUser;
	int  Clicks;
	
	public int getClicks() {
		return Clicks;
	}
	public void setClicks(int clicks) {
		// The parameter is lowercase and the field is capitalised, so this assignment reaches the
		// field without needing this.
		Clicks = clicks;
	}
	public String getAddUser() {
		return addUser;
	}
	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}
	public String getClassID() {
		return classID;
	}
	public void setClassID(String classID) {
		this.classID = classID;
	}
	public String getNodeID() {
		return nodeID;
	}
	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
}
