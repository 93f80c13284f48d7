/*
 * Buffers one blog's statistics in memory: one visitor record per hit, built from the request and
 * an IP lookup, plus per-article and per-photo hit counts stored as decimal strings. The buffers
 * grow until cleanCurrentCounter empties all three. lastSaveTime starts at construction and is
 * kept for callers to read and reset. The adding methods synchronize on the instance, but the
 * getters return the field collections themselves, so a holder sees later additions and clears.
 */
package cn.com.priremex.blog.stat;

import cn.com.priremex.blog.stat.vo.BlogVisitorCountVO;
import cn.com.priremex.blog.sys.busi.SysIPResourceBean;
import cn.com.priremex.blog.sys.vo.SysIPResourceVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Title: 博客访客和热点token统计</p>
 * <p>Description: 统计单个博客信息，每个博客创建一个实例</p>
 */
public class BlogStat {
    /**
     * Holds one BlogVisitorCountVO per recorded visit; its size is the blog's pending visitor
     * count.
     */
    private Vector blogCounterVector=null;
    /**
     * Maps article ID to a hit count held as a String, e.g. "3".
     */
    private HashMap articleCounterMap=null;
    /**
     * Maps photo ID to a hit count held as a String, in the same scheme as the article map.
     */
    private HashMap albumPhotoCounterMap=null;
    /**
     * 统计数据最后保存的时间。
     */
    private long lastSaveTime=0;

    public BlogStat() {
        articleCounterMap=new HashMap();
        albumPhotoCounterMap=new HashMap();
        blogCounterVector=new Vector();
        lastSaveTime=System.currentTimeMillis();
    }
    /**
     * 统计数据最后保存时间。
     * @return long
     */
    public long getLastSaveTime() {
      return lastSaveTime;
     }
    /**
     * 翻新数据保存时间。
     * synchronized线程同步。
     * @param time long
     */
    public synchronized void setLastSaveTime(long time) {
        this.lastSaveTime=time;
    }

    /**
     * Counts only the visits recorded since the last clear, not a stored total.
     */
    public int getBlogCounter(){
        return blogCounterVector.size();
    }

    /**
     * Builds one visitor record from the request and appends it to the shared vector, which is
     * returned itself rather than as a copy. If the IP lookup throws DataAccessException, the
     * trace is printed and the placeholder location and ISP values are kept. The same placeholders
     * are kept when the lookup returns null.
     */
    public synchronized Vector blogCounter(HttpServletRequest request, String blogId) {
        SysIPResourceBean sysIPResourceBean=new SysIPResourceBean();
        SysIPResourceVO sysIPResourceVo=null;
        BlogVisitorCountVO visitorCount = new BlogVisitorCountVO();
        String ipAddr=request.getRemoteAddr();
        // Placeholders used when no IP information is found.
        String province_city="PROVINCE_CITY";
        String isp="ISP";
        try{
            sysIPResourceVo=sysIPResourceBean.getIPInfoForIP(ipAddr);
            if(sysIPResourceVo!=null){
              province_city=sysIPResourceVo.getPROVINCE_CITY();
              isp=sysIPResourceVo.getISP();
            }
        }catch(DataAccessException dae){
            dae.printStackTrace();
        }
        String clientAgent=StrUtil.getNotNullStringValue(request.
                getParameter("clientAgent"), "IE7.0");
        // Any agent string containing "Microsoft" is reduced to "IE", e.g. "Microsoft Internet
        // Explorer" becomes "IE"; other values, including the default "IE7.0", are kept as given.
        if (clientAgent.indexOf("Microsoft") > -1) {
          clientAgent = "IE";
        }
        visitorCount.setIP(ipAddr);
        visitorCount.setIN_TIME(DateUtil.getNowTime());
        // Year, month, day and hour each come from a separate DateUtil call and are parsed as
        // ints, e.g. "08" parses to 8.
        visitorCount.setSTAT_YEAR(Integer.parseInt(DateUtil.getCurrentDay(
                "yyyy")));
        visitorCount.setSTAT_MONTH(Integer.parseInt(DateUtil.getCurrentDay(
                "MM")));
        visitorCount.setSTAT_DAY(Integer.parseInt(DateUtil.getCurrentDay("dd")));
        visitorCount.setSTAT_HOUR(Integer.parseInt(DateUtil.getCurrentDay(
                "HH")));
        visitorCount.setSTAT_WEEK(DateUtil.getWeekOfYear());
        visitorCount.setSOURCE(StrUtil.getNotNullStringValue(request.
                getParameter("source"), "www.sample-site.example"));
        // The referer header is stored as returned, with no default applied.
        visitorCount.setIN_ADDR(request.getHeader("referer"));
        visitorCount.setPROVINCE_CITY(province_city);
        visitorCount.setCOUNTRY("COUNTRY");
        visitorCount.setCLIENT_SCREEN(StrUtil.getNotNullStringValue(request.
                getParameter("clientScreen"), "1024*768"));
        visitorCount.setCLIENT_COLOR(StrUtil.getNotNullStringValue(request.
                getParameter("clientColor"), "32"));
        visitorCount.setCLIENT_AGENT(clientAgent);
        visitorCount.setCLIENT_OS(StrUtil.getNotNullStringValue(request.
                getParameter("clientOS"), "WindowsXP"));
        visitorCount.setCLIENT_LANGUAGE(StrUtil.getNotNullStringValue(request.
                getParameter("clientLanguage"), "gbk"));
        visitorCount.setENGINE_SOURCE(StrUtil.getNotNullStringValue(request.
                getParameter("engineSource"), "baidu"));
        visitorCount.setENGINE_KEY(StrUtil.getNotNullStringValue(request.
                getParameter("engineKey"), "blog4j"));
        visitorCount.setBLOG_ID(blogId);
        visitorCount.setISP(isp);
        blogCounterVector.add(visitorCount);
        return blogCounterVector;
    }

    public Vector getBlogCounterVector() {
        return blogCounterVector;
    }
    /**
     * Empties all three buffers at once; unlike the adding methods, this is not synchronized.
     */
    public void cleanCurrentCounter(){
        this.blogCounterVector.clear();
        this.articleCounterMap.clear();
        this.albumPhotoCounterMap.clear();
    }
    /**
     * synchronized线程安全，保证不同的人请求
     * @param articleId String
     * @return HashMap
     */
    public synchronized HashMap articleCounter(String articleId){
        // Increments by parsing the stored string and writing it back, e.g. "4" becomes "5"; a
        // first hit stores "1". The live map is returned.
        if (articleCounterMap.containsKey(articleId)) {
            int i = Integer.parseInt((String)articleCounterMap.get(articleId)) + 1;
            articleCounterMap.put(articleId, String.valueOf(i));
        } else {
            articleCounterMap.put(articleId, "1");
        }
        return articleCounterMap;
    }
    public HashMap getArticleCounterMap(){
        return articleCounterMap;
    }
    /**
     * synchronized线程安全，保证不同的人请求
     * @param photoId String
     * @return HashMap
     */
    public synchronized HashMap albumPhotoCounter(String photoId){
        // Uses the same string-count scheme as articleCounter, keyed by photo ID.
        if (albumPhotoCounterMap.containsKey(photoId)) {
             int i = Integer.parseInt(
                     (String)albumPhotoCounterMap.get(photoId)) + 1;
             albumPhotoCounterMap.put(photoId, String.valueOf(i));
         } else {
             albumPhotoCounterMap.put(photoId, "1");
         }
         return albumPhotoCounterMap;
    }
    public HashMap getAlbumPhotoCounterMap(){
        return albumPhotoCounterMap;
    }
}
