/*
 * Holds one blog_article_class row in fields named after its columns. The DAO fills it when
 * mapping rows and reads it when inserting and updating. Besides plain getters and setters, it
 * offers an HTML-encoded class name that can be shortened, a debug string of every field, and a
 * link URL built by URLUtil from the blog id and class id.
 */
package cn.com.priremex.blog.article.classadmin.vo;

import cn.com.priremex.blog.util.URLUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

/***********************************************
 * 博客文章类分类属性对象
 ***********************************************/

public class BlogArticleClassVO {
    /**
     * The fields are package-private with no initial values, so ids and the order number start at
     * 0 and the rest at null until set.
     */
    int CLASS_ID;
    String BLOG_ID;
    String CLASS_NAME;
    String INTRO;
    Timestamp ADD_DATETIME;
    int ORDER_NUM;

    public int getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(int classId) {
        CLASS_ID = classId;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String className) {
        CLASS_NAME = className;
    }

    public String getINTRO() {
        return INTRO;
    }

    public void setINTRO(String intro) {
        INTRO = intro;
    }

    public Timestamp getADD_DATETIME() {
        return ADD_DATETIME;
    }

    public void setADD_DATETIME(Timestamp addDatetime) {
        ADD_DATETIME = addDatetime;
    }

    public int getORDER_NUM() {
        return ORDER_NUM;
    }

    public void setORDER_NUM(int orderNum) {
        ORDER_NUM = orderNum;
    }

    public String getBLOG_ID() {
        return BLOG_ID;
    }

    public void setBLOG_ID(String blogId) {
        BLOG_ID = blogId;
    }

    /**
     * A start of 0 returns the whole encoded name. Any other start passes the encoded name to
     * StrUtil.substring with start and end. Because encoding happens first, entities such as &amp;
     * count toward the cut.
     */
    public String getCLASS_NAME2(int start, String end){
        String result = ""; //被截取后的字符串
        if(start == 0){
            return StrUtil.encodeHTML(this.getCLASS_NAME());
        }
        result = StrUtil.encodeHTML(this.getCLASS_NAME());
        result = StrUtil.substring(result, start, end);

        return result;
    }

    @Override
    public String toString(){
        // Every field is prefixed with a comma, so the output begins "toString : , CLASS_ID=...".
        StringBuffer sb = new StringBuffer();
        sb.append("toString : ");
        sb.append(", CLASS_ID='" + CLASS_ID + "'");
        sb.append(", BLOG_ID='" + BLOG_ID + "'");
        sb.append(", CLASS_NAME='" + CLASS_NAME  + "'");
        sb.append(", INTRO='" + INTRO  + "'");
        sb.append(", ADD_DATETIME='" + ADD_DATETIME  + "'");
        sb.append(", ORDER_NUM='" + ORDER_NUM  + "'");

        return sb.toString();
    }

    /**
     * Uses BLOG_ID and CLASS_ID as they are at call time, so both should be set first.
     */
    public String getArticleClassLinkURL(){
        return URLUtil.getBlogArticleClassURL(BLOG_ID, CLASS_ID);
    }
}
