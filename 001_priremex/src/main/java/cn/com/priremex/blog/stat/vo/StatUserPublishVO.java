/*
 * Carries one user's publishing tally, with the user in ADD_USER, a date text in END_DATE and the
 * publish count, through plain getters and setters.
 */
package cn.com.priremex.blog.stat.vo;

public class StatUserPublishVO {
    String ADD_USER;
    String END_DATE;
    int publishCount ;

    public String getADD_USER() {
        return ADD_USER;
    }
    public void setADD_USER(String addUser) {
        this.ADD_USER = addUser;
    }
    public int getPublishCount() {
        return publishCount;
    }
    public void setPublishCount(int count) {
        this.publishCount = count;
    }
    public String getEND_DATE() {
        return END_DATE;
    }
    public void setEND_DATE(String endDate) {
        END_DATE = endDate;
    }

    
}
