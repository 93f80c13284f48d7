/*
 * Persists buffered statistics and reads them back through two DAOs built per instance, one for
 * visitor records and one for click hotspots. batchSaveStat writes a batch of per-target hit
 * counts, reads back each target's stored count, then updates either the article and index-article
 * tables or the album-photo table. saveCounter stores visitor records, then tallies them per blog
 * and updates each blog's click total. The remaining methods hand queries and deletions to the
 * DAOs; the Num variants turn a collection's size into a count and return 0 when the query fails.
 */
package cn.com.priremex.blog.stat.busi;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.stat.dao.BlogClickStatDAO;
import cn.com.priremex.blog.stat.dao.BlogVisitorStatDAO;
import cn.com.priremex.blog.stat.vo.BlogVisitorCountVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <p>Title: 博客热点对象业务逻辑层</p>
 * <p>Description: 博客热点对象业务逻辑层</p>
 */
public class BlogStatBean{
    Logger log = Logger.getLogger(BlogStatBean.class);
    private BlogVisitorStatDAO bvsDAO=null;
    private BlogClickStatDAO bcsDAO=null;
    public BlogStatBean() {
        bvsDAO=new BlogVisitorStatDAO();
        bcsDAO=new BlogClickStatDAO();
    }
    /**
     * 批量更新热点token统计
     * @param hashClick HashMap
     * @param clickType String
     * @param blogId String
     * @throws DataAccessException
     */
public void batchSaveStat(HashMap hashClick,String clickType,String blogId)
       throws DataAccessException {
        // A null or empty type does nothing, and any type other than "article" is treated as album
        // photos.
        if(clickType==null||clickType.equals(""))return;
        if (clickType.equals("article")) {
           // The batch is written before getClicks reads each target's stored count.
           bcsDAO.batchSaveClickCount(hashClick, clickType,blogId);
           // Maps target ID to the count read back from the click table, as a String; it feeds the
           // index-article update.
           HashMap idClickMap=new HashMap();
           Iterator iter = hashClick.keySet().iterator();
           int clicks=0;
           String targetID="";
           while (iter.hasNext()) {
               try{
                   targetID = iter.next().toString();
                   clicks = bcsDAO.getClicks(targetID, clickType);
                   idClickMap.put(targetID, String.valueOf(clicks));
           }catch(NoSuchElementException nse){
               nse.printStackTrace();
           }
       }
           //同步更新文章信息表里的click字段。
           BlogArticleBean blogArticleBean=new BlogArticleBean();
           // The article DAO adds to the stored clicks, so it gets the new hits; the index
           // articles then copy the article clicks.
           blogArticleBean.batchUpdateArticleClick(hashClick);
           IndexArticleBean indexArticleBean=new IndexArticleBean();
           // Index articles receive idClickMap, the counts read back from the click table, rather
           // than the raw batch counts in hashClick.
           indexArticleBean.batchUpdateArticleClicks(idClickMap);
       }else{
           // Follows the same write-then-read steps as the article branch.
           bcsDAO.batchSaveClickCount(hashClick, clickType,blogId);
           HashMap idClickMap = new HashMap();
           Iterator iter = hashClick.keySet().iterator();
           int clicks = 0;
           String targetID = "";
           while (iter.hasNext()) {
               try {
                   targetID = iter.next().toString();
                   clicks = bcsDAO.getClicks(targetID, clickType);
                   idClickMap.put(targetID, String.valueOf(clicks));
               } catch (NoSuchElementException nse) {
                   nse.printStackTrace();
               }
           }
           //同步更新相册照片的点击量。
           BlogAlbumPhotoBean abp=new BlogAlbumPhotoBean();
           // Like the article DAO, the photo DAO adds to the stored clicks.
           abp.batchUpdateArticleClick(hashClick);
       }
    }

    /**
     * Saves every visitor record first; if that throws, no tally is made. It then counts records
     * per blog ID, so records for blogs A, A and B give {A="2", B="1"}. A failure in the per-blog
     * update is logged and not rethrown, so the saved visitor records stay.
     */
    public void saveCounter(Vector visitorCounts) throws DataAccessException {
        //首先批量保存访客数据。
        bvsDAO.saveVisitorCounter(visitorCounts);
        //然后按博客统计每个博客的访客流量
           int visitorCountsSize=visitorCounts.size();
           HashMap hashClick = new HashMap();
           int clicks=0;
           BlogVisitorCountVO blogVisitorCountVo=null;
           for(int i=0;i<visitorCountsSize;i++){
               blogVisitorCountVo=(BlogVisitorCountVO)visitorCounts.get(i);
               if(hashClick.containsKey(blogVisitorCountVo.getBLOG_ID())){
                   clicks = Integer.parseInt(hashClick.get(blogVisitorCountVo.
                        getBLOG_ID()).toString()) + 1;
                   hashClick.put(blogVisitorCountVo.getBLOG_ID(),
                                 String.valueOf(clicks));
               }else{
                   hashClick.put(blogVisitorCountVo.getBLOG_ID(),
                                 String.valueOf(1));
               }
           }
           //批量更新每个博客的访问量。
           BlogMainBean blogMainBean=new BlogMainBean();
           try{
             blogMainBean.updateBlogClicksBatch(hashClick);
           }catch(DataAccessException dae){
               log.error("统计期间更新博客访问量:", dae);
           }
    }
    /**
     * 返回某个博客的热点信息。
     * @param blogID String
     * @throws DataAccessException
     * @return Collection
     */
    public Collection getBlogClickStatColl(String blogID) throws DataAccessException {
        return this.bcsDAO.getBlogClickStatColl(blogID);
    }
    /**
     * 返回某个博客的访客信息。
     * @param blogID String
     * @throws DataAccessException
     * @return Collection
     */
    public Collection getBlogVisitorStatColl(String blogID) throws DataAccessException {
        return this.bvsDAO.getBlogVisitorStatColl(blogID);
    }
    public Collection getVisitorTodayColl(String blogId) throws DataAccessException{
        return this.bvsDAO.getVisitorTodayColl(blogId);
    }
    public Collection getVisitorYesterdayColl(String blogId) throws
            DataAccessException {
        return this.bvsDAO.getVisitorYesterdayColl(blogId);
    }
    public Collection getVisitorAllColl(String blogId) throws
            DataAccessException {
        return this.bvsDAO.getVisitorAllColl(blogId);
    }

    /**
     * Counts today's visitors as the size of the DAO collection; a DataAccessException is logged
     * and yields 0.
     */
    public int getVisitorTodayNum(String blogId){
        int visitorTodayNum = 0;
        try {
            visitorTodayNum = this.getVisitorTodayColl(blogId).size();
        } catch (DataAccessException ex) {
            log.error("[业务逻辑层]"+ex);
        }
        return visitorTodayNum;
    }

    /**
     * Works like getVisitorTodayNum, but uses yesterday's collection.
     */
    public int getVisitorYesterdayNum(String blogId){
        int visitorYesterdayNum = 0;
        try {
            visitorYesterdayNum = this.getVisitorYesterdayColl(blogId).size();
        } catch (DataAccessException ex) {
            log.error("[业务逻辑层]"+ex);
        }
        return visitorYesterdayNum;
    }

    /**
     * Works like getVisitorTodayNum, but uses the collection of all visitors.
     */
    public int getVisitorAllNum(String blogId){
        int visitorAllNum = 0;
        try {
            visitorAllNum = this.getVisitorAllColl(blogId).size();
        } catch (DataAccessException ex) {
            log.error("[业务逻辑层]"+ex);
        }
        return visitorAllNum;
    }

    /**
     * 根据targetID删除点击热点token根据栏目ID和博客ID。
     * @param blogID String
     * @param targetID String
     * @param ENTITY_TYPE String
     * @throws DataAccessException
     */
    public void delHotspotByTargetID(String blogID, String targetID,
                                       String ENTITY_TYPE) throws
            DataAccessException {
         this.bcsDAO.delHotspotByTargetID(blogID,targetID,ENTITY_TYPE);
    }
    public void delHotspot(String blogID, Collection clction,
                                  String ENTITY_TYPE) throws
            DataAccessException {
        // Deletes the hotspots of the given entity type for each target in clction.
        this.bcsDAO.delHotspot(blogID,clction,ENTITY_TYPE);
    }
    /**
     * 按BLOGID，删除博客访客和点击热点量。
     * @param blogID String
     * @throws DataAccessException
     */
    public void delVisitorAndHotspotByBlogID(String blogID) throws
            DataAccessException {
        // Hotspots are removed before visitor records; if the first delete throws, the visitor
        // records are left in place.
        this.bcsDAO.delHotspotByTargetID(blogID);
        this.bvsDAO.delBlogVisitor(blogID);
    }


}
