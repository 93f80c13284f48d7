/*
 * Holds one album's column values and derives its photo count and cover image URLs from them. When
 * ALBUM_COVER is empty, the cover getters return a default placeholder path. Otherwise they read a
 * "width|height" spec from the SiteConfig singleton, and getAlbumCoverBySpec uses FileUtil to add
 * "-width_height" after the cover's file name.
 */
package cn.com.priremex.blog.album.vo;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.util.URLUtil;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collection;

public class BlogAlbumVO {

	/**
	 * Fields are package-private, so code in this package can set them without going through the
	 * setters.
	 */
	int ALBUM_ID;
	String BLOG_ID;
	String ALBUM_NAME;
	String ACCESS_PURVIEW;
	String ACCESS_PWD;
	Timestamp ADD_DATETIME;
	int ORDER_NUM;
	String ALBUM_COVER;
	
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
	public String getALBUM_NAME(){
		return ALBUM_NAME;
	}
	public void setALBUM_NAME(String ALBUM_NAME){
		this.ALBUM_NAME=ALBUM_NAME;
	}
	public String getACCESS_PURVIEW(){
		return ACCESS_PURVIEW;
	}
	public void setACCESS_PURVIEW(String ACCESS_PURVIEW){
		this.ACCESS_PURVIEW=ACCESS_PURVIEW;
	}
	public String getACCESS_PWD(){
		return ACCESS_PWD;
	}
	public void setACCESS_PWD(String ACCESS_PWD){
		this.ACCESS_PWD=ACCESS_PWD;
	}
	public Timestamp getADD_DATETIME(){
		return ADD_DATETIME;
	}
	public void setADD_DATETIME(Timestamp ADD_DATETIME){
		this.ADD_DATETIME=ADD_DATETIME;
	}
	public int getORDER_NUM(){
		return ORDER_NUM;
	}
	public void setORDER_NUM(int ORDER_NUM){
		this.ORDER_NUM=ORDER_NUM;
	}

	public String getALBUM_COVER() {
		return ALBUM_COVER;
	}
	public void setALBUM_COVER(String album_cover) {
		ALBUM_COVER = album_cover;
	}
	public String toString(){
    	StringBuffer ret=new StringBuffer();
    	ret.append("toString : ");
    	ret.append(", ALBUM_ID='"+ALBUM_ID+"'");
    	ret.append(", BLOG_ID='"+BLOG_ID+"'");
    	ret.append(", ALBUM_NAME='"+ALBUM_NAME+"'");
    	ret.append(", ACCESS_PURVIEW='"+ACCESS_PURVIEW+"'");
    	ret.append(", ACCESS_PWD='"+ACCESS_PWD+"'");
    	ret.append(", ADD_DATETIME='"+ADD_DATETIME+"'");
    	ret.append(", ORDER_NUM='"+ORDER_NUM+"'");
    	ret.append(", ALBUM_COVER='"+ALBUM_COVER+"'");

    	return ret.toString();
    }
	public String getAlbumAddTimeFormart(String formatStr){
		SimpleDateFormat format=new SimpleDateFormat(formatStr);
		String date=format.format(this.ADD_DATETIME);
		return StrUtil.getNotNullStringValue(date, "");
	}
	/**
	 * Loads every photo row of this album through getBlogAlbumPhotoColl and returns the size of
	 * that collection; if DataAccessException is thrown, the trace is printed and 0 is returned.
	 */
	public int getAlbumPhotoSize(){
		BlogAlbumPhotoBean bapb=null;
		Collection coll=null;
		try{
				bapb=new BlogAlbumPhotoBean();
				String sql="select * from blog_album_photo where album_id="+ALBUM_ID;
				coll=bapb.getBlogAlbumPhotoColl(sql);
		}catch(DataAccessException dae){
			dae.printStackTrace();
			return 0;
		}
		return coll.size();
	}
	
	/**
	 * An empty ALBUM_COVER returns the default placeholder resolved by
	 * URLUtil.getROOTPathByAbsolute. Otherwise sepcID must split on "|" into exactly two parts, or
	 * "" is returned. For example, "200|150" gives the suffix "-200_150", which is added after the
	 * cover's file name.
	 */
	public String getAlbumCoverBySpec(String sepcID){
		String returnStr="";
		if(StrUtil.isNull(this.ALBUM_COVER)){
			return URLUtil.getROOTPathByAbsolute("/my/skin/default/images/album/def_album_purview.gif");
		}
		String[] temp=sepcID.split("\\|");
		if(temp.length!=2){
			return "";
		}
		returnStr=this.ALBUM_COVER;
		returnStr=FileUtil.addPostfixAfterFileName(returnStr,"-"+temp[0]+"_"+temp[1]);
		return returnStr;
	}
	/**
	 * Checks for an empty cover before reading site config, so no spec is fetched for an album
	 * without a cover; getAlbumCoverBySpec repeats the same check.
	 */
	public String getCoverImgList(){
		String returnStr="";
		if(StrUtil.isNull(this.ALBUM_COVER)){
			return URLUtil.getROOTPathByAbsolute("/my/skin/default/images/album/def_album_purview.gif");
		}
		SiteConfigVO VO=SiteConfig.getInstance();
		String spec=VO.getS_ALBUM_COVER_LIST();
		returnStr=getAlbumCoverBySpec(spec);
		return returnStr;
	}
	/**
	 * Same as getCoverImgList, but uses the cover-nav spec.
	 */
	public String getCoverImgNav(){
		String returnStr="";
		if(StrUtil.isNull(this.ALBUM_COVER)){
			return URLUtil.getROOTPathByAbsolute("/my/skin/default/images/album/def_album_purview.gif");
		}
		SiteConfigVO VO=SiteConfig.getInstance();
		String spec=VO.getS_ALBUM_COVER_NAV();
		returnStr=getAlbumCoverBySpec(spec);
		return returnStr;
	}
	/**
	 * Uses the photo nav spec S_ALBUM_PIC_NAV rather than a cover spec, so the cover gets the same
	 * size suffix as BlogAlbumPhotoVO.getResizePhotoNav gives photos.
	 */
	public String getCoverImgByPhotoNav(){
		String returnStr="";
		if(StrUtil.isNull(this.ALBUM_COVER)){
			return URLUtil.getROOTPathByAbsolute("/my/skin/default/images/album/def_album_purview.gif");
		}
		SiteConfigVO VO=SiteConfig.getInstance();
		String spec=VO.getS_ALBUM_PIC_NAV();
		returnStr=getAlbumCoverBySpec(spec);
		return returnStr;
	}
}
