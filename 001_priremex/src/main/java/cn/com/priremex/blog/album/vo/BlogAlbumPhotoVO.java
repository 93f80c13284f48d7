/*
 * Holds one album photo's column values and derives display data from them: shortened title and
 * intro, a formatted add time, a view-page link, commend-toggle labels and values, and
 * size-variant image URLs. The resize getters read a "width|height" spec from the SiteConfig
 * singleton and pass it to getResizePhotoFullURL, which adds a suffix to the file name.
 * getAlbumForPhoto, getPhotoComment and getAlbumPhotoCount each create a new business bean and
 * query through it on every call, so calling them in a loop costs one lookup per call.
 */
package cn.com.priremex.blog.album.vo;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class BlogAlbumPhotoVO {

	/**
	 * Fields are package-private, so code in this package can set them without going through the
	 * setters.
	 */
	int PHOTO_ID;
	int ALBUM_ID;
	String BLOG_ID;
	String TITLE;
	String INTRO;
	Timestamp ADD_DATETIME;
	int CLICK;
	int ORDER_NUM;
	String PHOTO_URL;
	/**
	 * Commend state read by the toggle methods below: 1 is one state, and -1 or any other value is
	 * handled as the other.
	 */
	int COMMEND;
	int WIDTH;
	int HEIGHT;
	int SIZE;
	
	
	public int getPHOTO_ID(){
		return PHOTO_ID;
	}
	public void setPHOTO_ID(int PHOTO_ID){
		this.PHOTO_ID=PHOTO_ID;
	}
	public int getALBUM_ID(){
		return ALBUM_ID;
	}
	public void setALBUM_ID(int ALBUM_ID){
		this.ALBUM_ID=ALBUM_ID;
	}
	public String getBLOG_ID(){
		return BLOG_ID;
	}
	public void setBLOG_ID(String BLOG_ID){
		this.BLOG_ID=BLOG_ID;
	}
	public String getTITLE(){
		return TITLE;
	}
	public void setTITLE(String TITLE){
		this.TITLE=TITLE;
	}
	public String getINTRO(){
		return INTRO;
	}
	public void setINTRO(String INTRO){
		this.INTRO=INTRO;
	}
	public Timestamp getADD_DATETIME(){
		return ADD_DATETIME;
	}
	public void setADD_DATETIME(Timestamp ADD_DATETIME){
		this.ADD_DATETIME=ADD_DATETIME;
	}
	public int getCLICK(){
		return CLICK;
	}
	public void setCLICK(int CLICK){
		this.CLICK=CLICK;
	}
	public int getORDER_NUM(){
		return ORDER_NUM;
	}
	public void setORDER_NUM(int ORDER_NUM){
		this.ORDER_NUM=ORDER_NUM;
	}
	public String getPHOTO_URL() {
		return PHOTO_URL;
	}
	public void setPHOTO_URL(String photo_url) {
		PHOTO_URL = photo_url;
	}
	public int getCOMMEND() {
		return COMMEND;
	}
	public void setCOMMEND(int commend) {
		COMMEND = commend;
	}
	public int getHEIGHT() {
		return HEIGHT;
	}
	public void setHEIGHT(int height) {
		HEIGHT = height;
	}
	public int getSIZE() {
		return SIZE;
	}
	public void setSIZE(int size) {
		SIZE = size;
	}
	public int getWIDTH() {
		return WIDTH;
	}
	public void setWIDTH(int width) {
		WIDTH = width;
	}

	public String toString(){
    	StringBuffer ret=new StringBuffer();
    	ret.append("toString : ");
    	ret.append(", PHOTO_ID='"+PHOTO_ID+"'");
    	ret.append(", ALBUM_ID='"+ALBUM_ID+"'");
    	ret.append(", BLOG_ID='"+BLOG_ID+"'");
    	ret.append(", TITLE='"+TITLE+"'");
    	ret.append(", INTRO='"+INTRO+"'");
    	ret.append(", ADD_DATETIME='"+ADD_DATETIME+"'");
    	ret.append(", CLICK='"+CLICK+"'");
    	ret.append(", ORDER_NUM='"+ORDER_NUM+"'");
    	ret.append(", PHOTO_URL='"+PHOTO_URL+"'");
    	ret.append(", COMMEND='"+COMMEND+"'");
    	ret.append(", WIDTH='"+WIDTH+"'");
    	ret.append(", HEIGHT='"+HEIGHT+"'");
    	ret.append(", SIZE='"+SIZE+"'");

    	return ret.toString();
    }
    /**
     * Returns "" when StrUtil judges TITLE null; otherwise leaves the shortening to
     * StrUtil.substring with leftCol and outStr.
     */
    public String getTITLE(int leftCol,String outStr){ 
    	  String title="";
    	  if(StrUtil.isNotNull(TITLE)){
    	  title=StrUtil.substring(TITLE,leftCol,outStr); 
    	  }
    	  return title;
	}
    /**
     * Same as getTITLE(int,String), but applied to INTRO.
     */
    public String getINTRO(int leftCol,String outStr){ 
  	  String intro="";
  	  if(StrUtil.isNotNull(INTRO)){
  		intro=StrUtil.substring(INTRO,leftCol,outStr); 
  	  }
  	  return intro;
	}
    
	/**
	 * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
	 * callers.
	 */
	public String getAlbumAddTimeFormart(String formatStr){
		SimpleDateFormat format=new SimpleDateFormat(formatStr);
		String date=format.format(this.ADD_DATETIME);
		return StrUtil.getNotNullStringValue(date, "");
	}
	
	public String getAlbumPhotoURL(){
		if(StrUtil.isNotNull(PHOTO_URL)){
			return PHOTO_URL;
		}
		return "";
	}
	
	/**
	 * Looks up the owning album by ALBUM_ID; if the lookup throws DataAccessException, the trace
	 * is printed and "" is returned.
	 */
	public String getAlbumForPhoto(){
		String albumName="";
		try{
			BlogAlbumBean bean=new BlogAlbumBean();
			BlogAlbumVO vo=bean.getBlogAlbumForID(this.ALBUM_ID);
			albumName=vo.getALBUM_NAME();
		}catch(DataAccessException dae){
			dae.printStackTrace();
		}
		return albumName;
	}
	
	public int getPhotoComment(){
		BlogCommentBean bcb=new BlogCommentBean();
		// Counts the comments filed under this photo's ID with the type key "photo".
		int count=bcb.getCommentCount(this.PHOTO_ID, "photo");	
		return count;
	}
	
	/**
	 * Passes BLOG_ID, not ALBUM_ID, to the bean's count; if the bean throws DataAccessException, 0
	 * is returned.
	 */
	public int getAlbumPhotoCount(){
		BlogAlbumPhotoBean bean=new BlogAlbumPhotoBean();
		int count=0;
		try {
			count=bean.getAlbumPhotoCount(this.getBLOG_ID());
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Example: context path "/blog", BLOG_ID "b1", PHOTO_ID 5 and ALBUM_ID 3 give
	 * "/blog/b1/album/photo_view/5/3".
	 */
	public String getPhotoLinkUrl(){
		SiteConfigVO VO=SiteConfig.getInstance();
  		String context=VO.getCONTEXT_PATH();
  		String liknUrl=context+"/"+this.BLOG_ID+"/album/photo_view/"+PHOTO_ID+"/"+ALBUM_ID;
  		return liknUrl;
	}

	/**
	 * Label for the next possible action: COMMEND 1 gives the second label, while -1 and every
	 * other value give the first.
	 */
	public String getCanOperCommendName() {
		switch(COMMEND){
	      case -1:
	        return "推荐";	      
	      case 1:
	        return "解荐";	      
	      default:
	        return "推荐";
		 }
	}	
	
	/**
	 * Value to store after a toggle, paired with getCanOperCommendName: 1 becomes -1, while -1 and
	 * any other value (such as 0) become 1.
	 */
	public int canOperCommendValue() {
		switch(COMMEND){
	      case -1:
	        return 1;	      
	      case 1:
	        return -1;	      
	      default:
	        return 1;
		 }
	}	
	
	/**
	 * A null or empty spec returns the plain photo URL. Otherwise the spec must split on "|" into
	 * exactly two parts, or "" is returned. Example: "120|90" gives "120" and "90", and PHOTO_URL
	 * goes to FileUtil.addPostfixAfterFileName with the suffix "-120_90".
	 */
	public String getResizePhotoFullURL(String sepcID){
		String returnStr="";
		if(StrUtil.isNull(sepcID)){
			return this.getAlbumPhotoURL();
		}
		String[] temp=sepcID.split("\\|");
		if(temp.length!=2){
			return "";
		}
		returnStr=this.PHOTO_URL;
		returnStr=FileUtil.addPostfixAfterFileName(returnStr,"-"+temp[0]+"_"+temp[1]);
		return returnStr;
	}

	/**
	 * The list, nav and preview variants differ only in which SiteConfig spec they pass to
	 * getResizePhotoFullURL.
	 */
	public String getResizePhotoList(){
		String returnStr="";
		SiteConfigVO VO=SiteConfig.getInstance();
		String spec=VO.getS_ALBUM_PIC_LIST();
		returnStr=getResizePhotoFullURL(spec);
		return returnStr;
	}
	public String getResizePhotoNav(){
		String returnStr="";
		SiteConfigVO VO=SiteConfig.getInstance();
		String spec=VO.getS_ALBUM_PIC_NAV();
		returnStr=getResizePhotoFullURL(spec);
		return returnStr;
	}
	public String getResizePhotoPre(){
		String returnStr="";
		SiteConfigVO VO=SiteConfig.getInstance();
		String spec=VO.getS_ALBUM_PIC_PRE();
		returnStr=getResizePhotoFullURL(spec);
		return returnStr;
	}
	
}
