/*
 * Carries one blog comment's fields and derives display values from them: shortened content, a
 * formatted add time, the title of the commented object and the comment count of the comment's
 * blog. The title and count methods build a business bean on every call and query it, so a single
 * page render can touch the data layer many times. On DataAccessException they print the stack
 * trace and return a fallback value ("&nbsp", "" or 0) instead of throwing.
 */
package cn.com.priremex.blog.comment.vo;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO;
import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class BlogCommentVO{
	
	int COMMENT_ID;
	String BLOG_ID;
	String PARENT_OBJECT_ID;
	String PARENT_OBJECT_ID2;
	String PARENT_OBJECT_ID3;
	String PARENT_OBJECT_ID4;
	String TYPE;
	String ADD_UID;
	String CONTENT;
	java.sql.Timestamp ADD_DATETIME;
	String ADD_IP;
	/**
	 * Every new instance starts with AUDIT_STATE 1, so a comment whose builder never calls
	 * setAUDIT_STATE is stored with 1.
	 */
	int AUDIT_STATE=1;
	int VOTED_GRADED;
	String EXT1;
	String EXT2;
	String EXT3;
	
	public BlogCommentVO() {
	}
	public int getCOMMENT_ID() {
	    return COMMENT_ID;
	}
	public void setCOMMENT_ID(int commentId) {
	    COMMENT_ID = commentId;
	}
	public String getBLOG_ID() {
	    return BLOG_ID;
	}
	public void setBLOG_ID(String blogId) {
	    BLOG_ID = blogId;
	}
	public String getPARENT_OBJECT_ID() {
	    return PARENT_OBJECT_ID;
	}
	public void setPARENT_OBJECT_ID(String parentObjectId) {
	    PARENT_OBJECT_ID = parentObjectId;
	}
	public String getPARENT_OBJECT_ID2() {
	    return PARENT_OBJECT_ID2;
	}
	public void setPARENT_OBJECT_ID2(String parentObjectId2) {
	    PARENT_OBJECT_ID2 = parentObjectId2;
	}
	public String getPARENT_OBJECT_ID3() {
	    return PARENT_OBJECT_ID3;
	}
	public void setPARENT_OBJECT_ID3(String parentObjectId3) {
	    PARENT_OBJECT_ID3 = parentObjectId3;
	}
	public String getPARENT_OBJECT_ID4() {
	    return PARENT_OBJECT_ID4;
	}
	public void setPARENT_OBJECT_ID4(String parentObjectId4) {
	    PARENT_OBJECT_ID4 = parentObjectId4;
	}
	public String getTYPE() {
	    return TYPE;
	}
	public void setTYPE(String type) {
	    TYPE = type;
	}
	public String getADD_UID() {
	    return ADD_UID;
	}
	public void setADD_UID(String addUid) {
	    ADD_UID = addUid;
	}
	public String getCONTENT() {
	    return CONTENT;
	}
	/**
	 * CONTENT must be non-null here, because length() is called on it directly. A 20-character
	 * text comes back as its first 14 characters, while a text of exactly 14 is returned whole.
	 */
	public String getCONTENT2() {
	    // 内容截取为前14个字符
	    if(this.getCONTENT().length() > 14)
            return this.getCONTENT().substring(0, 14);
        else
            return this.getCONTENT();
	}
	public void setCONTENT(String content) {
	    CONTENT = content;
	}
	public Timestamp getADD_DATETIME() {
	    return ADD_DATETIME;
	}
	public void setADD_DATETIME(java.sql.Timestamp addDatetime) {
	    ADD_DATETIME = addDatetime;
	}
	public String getADD_IP() {
	    return ADD_IP;
	}
	public void setADD_IP(String addIp) {
	    ADD_IP = addIp;
	}
	public int getAUDIT_STATE() {
	    return AUDIT_STATE;
	}
	public void setAUDIT_STATE(int auditState) {
	    AUDIT_STATE = auditState;
	}
	public int getVOTED_GRADED() {
	    return VOTED_GRADED;
	}
	public void setVOTED_GRADED(int votedGraded) {
	    VOTED_GRADED = votedGraded;
	}
	public String getEXT1() {
	    return EXT1;
	}
	public void setEXT1(String ext1) {
	    EXT1 = ext1;
	}
	public String getEXT2() {
	    return EXT2;
	}
	public void setEXT2(String ext2) {
	    EXT2 = ext2;
	}
	public String getEXT3() {
	    return EXT3;
	}
	public void setEXT3(String ext3) {
	    EXT3 = ext3;
	}

	/**
	 * Lists every field in declaration order after a prefix that ends in ", ", so the output
	 * begins "toString : , COMMENT_ID='…'".
	 */
	public String toString()
	{
		StringBuffer tmpbuf=new StringBuffer();
		tmpbuf.append("toString : ");
		tmpbuf.append( ", COMMENT_ID='"+COMMENT_ID+"'");
		tmpbuf.append( ", BLOG_ID='"+BLOG_ID+"'");
		tmpbuf.append( ", PARENT_OBJECT_ID='"+PARENT_OBJECT_ID+"'");
		tmpbuf.append( ", PARENT_OBJECT_ID2='"+PARENT_OBJECT_ID2+"'");
		tmpbuf.append( ", PARENT_OBJECT_ID3='"+PARENT_OBJECT_ID3+"'");
		tmpbuf.append( ", PARENT_OBJECT_ID4='"+PARENT_OBJECT_ID4+"'");
		tmpbuf.append( ", TYPE='"+TYPE+"'");
		tmpbuf.append( ", ADD_UID='"+ADD_UID+"'");
		tmpbuf.append( ", CONTENT='"+CONTENT+"'");
		tmpbuf.append( ", ADD_DATETIME='"+ADD_DATETIME+"'");
		tmpbuf.append( ", ADD_IP='"+ADD_IP+"'");
		tmpbuf.append( ", AUDIT_STATE='"+AUDIT_STATE+"'");
		tmpbuf.append( ", VOTED_GRADED='"+VOTED_GRADED+"'");
		tmpbuf.append( ", EXT1='"+EXT1+"'");
		tmpbuf.append( ", EXT2='"+EXT2+"'");
		tmpbuf.append( ", EXT3='"+EXT3+"'");
		return tmpbuf.toString();
	}
	
	/**
	 * Only the exact TYPE "blog" loads an article, and every other type value loads an album
	 * photo. TYPE must be non-null. PARENT_OBJECT_ID is turned into an int by
	 * StrUtil.getNotNullIntValue before the lookup, and length and tail are passed through to the
	 * parent's getTITLE.
	 */
	public String getCommentTitle(int length, String tail) {
	    try {
    	    // 传取所评论的主题，对应于type
    	    if ( this.TYPE.equals("blog") ) {
    	        BlogArticleBean blogArticleBean = new BlogArticleBean();
    	        BlogArticleVO blog = blogArticleBean.getBlogArticleForID( StrUtil.getNotNullIntValue(this.PARENT_OBJECT_ID) );
    	        // "&nbsp" is the placeholder when the parent is not found and also when the lookup
    	        // fails.
    	        if(blog == null) return "&nbsp";
    	        return blog.getTITLE(length, tail);
    	    } else {
    	        BlogAlbumPhotoBean photoBean = new BlogAlbumPhotoBean();
    	        BlogAlbumPhotoVO photo = photoBean.getBlogAlbumPhotoForID( StrUtil.getNotNullIntValue(this.PARENT_OBJECT_ID) );
    	        if(photo == null) return "&nbsp";
    	        return photo.getTITLE(length, tail);
    	    }
	    } catch (DataAccessException e) {
    	    e.printStackTrace();
    	    return "&nbsp";
    	} 
	}
	
	/**
	 * A new SimpleDateFormat is built on each call, so pattern uses that class's syntax.
	 * ADD_DATETIME must be set before calling.
	 */
	public String getAddDatetimeFormat(String pattern) {
	    SimpleDateFormat sf = new SimpleDateFormat(pattern);
	    String s = sf.format(this.ADD_DATETIME);
	    return StrUtil.getNotNullStringValue(s, "");
	}
	
	/**
	 * Counts the comments of this comment's BLOG_ID, not of its parent object. A failed query is
	 * logged and yields 0, so 0 can mean either no comments or an error.
	 */
	public int getCommentCount() {
	    BlogCommentBean bptb = new BlogCommentBean();
		int commentCount = 0;
        try {
            commentCount = bptb.getCommentCount(this.getBLOG_ID());
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        
        return commentCount;
	}
	/*
	 * 取得评论内容摘要
	 */
	public String getContentSumary(int destLength) {
		String sumary = "";
		if(this.CONTENT==null || this.CONTENT.equals("")) {
			return sumary;
		}
		int oldLength = this.CONTENT.length();

		if(oldLength <= destLength) {
			sumary = this.CONTENT;
		} else {
			sumary = this.CONTENT.substring(0,destLength);
		}
		return sumary;
	}
	
	/**
	 * Only the "blog" type is resolved, with the title capped at 30 and an empty tail. Other
	 * types, a missing article or a data error all give "", unlike getCommentTitle's "&nbsp".
	 */
	public String getParentObjName(){
		String  tmpParentObjname="";
		try
		{
		    if ( this.TYPE.equals("blog") ){
		    	BlogArticleBean baab=new BlogArticleBean();
		    	BlogArticleVO ptv=baab.getBlogArticleForID(StrUtil.getNotNullIntValue(this.PARENT_OBJECT_ID));
		    	if(ptv!=null) 
		    		tmpParentObjname=ptv.getTITLE(30,"");
		    }
		}
		catch (DataAccessException e)
		{
			e.printStackTrace();
		}
		
		return tmpParentObjname;
	}
	
}
