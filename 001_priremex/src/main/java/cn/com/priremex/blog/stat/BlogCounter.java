/*
 * Keeps one shared registry that maps each blog ID to its BlogStat, creating an entry on the first
 * lookup. It also sums the visitor records buffered in memory across every registered blog.
 * getInstance, counter and siteCounter are all synchronized and share the one map.
 */
package cn.com.priremex.blog.stat;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>Title: 每个博客访客统计</p>
 * <p>Description: 使用单例模式，按博客ID保存每个博客的访客统计信息。</p>
 */
public class BlogCounter {
    private HashMap blogIDCounter = new HashMap();
    private static BlogCounter counter;
    private BlogCounter(){
    }
    public static synchronized BlogCounter getInstance(){
        if(counter==null){
          counter=new BlogCounter();
        }
        return counter;
    }

    /**
     * Returns the BlogStat already stored under blogId; otherwise it stores the new instance, so
     * later calls with the same ID share it.
     */
    public synchronized BlogStat counter(String blogId) {
        BlogStat blogStat = new BlogStat ();
        if (blogIDCounter.containsKey(blogId)) {
            return (BlogStat) blogIDCounter.get(blogId);
        } else {
            blogIDCounter.put(blogId, blogStat);
        }
        return blogStat;
    }
    /**
     * 得到当前缓存中，所有博客访客信息总和。
     */
    public synchronized int siteCounter() {
        Iterator it = blogIDCounter.keySet().iterator();
        int sAllCount = 0;
        while (it.hasNext()) {
            BlogStat blogStat =
                    (BlogStat) blogIDCounter.get(it.next());
            // Each blog adds the number of visits recorded since its buffers were last cleared, so
            // blogs holding 3 and 5 records give 8.
            sAllCount += blogStat.getBlogCounter();
        }
        return sAllCount;
    }

}
