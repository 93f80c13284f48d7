/*
 * Indexes blog articles in a Lucene index and searches it. addDocument turns a BlogArticleVO into
 * a Document of stored fields. deleteSingleIndex and delAllIndex both go through delIndexForType,
 * which deletes through an IndexReader on indexDBPath. The add*Query methods append clauses to one
 * BooleanQuery that is kept across calls, so a caller builds a compound query by calling them in
 * turn on the same helper. queryRecords runs a query against the index path found for a db_id,
 * highlights content, and returns one page of BlogSearchResultVO with the hit count and elapsed
 * seconds.
 */
package cn.com.priremex.blog.search.impl.blog;

import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.search.busi.SearchBean;
import cn.com.priremex.blog.search.impl.AbstractIndexHelper;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeFilter;
import org.apache.lucene.search.RangeQuery;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;

/**
 * Description : 站内文章信息索引 - 索引库操作类
 */
public class BlogIndexHelper extends AbstractIndexHelper {
    /**
     * Hides the base class's log field, so methods in this class log under BlogIndexHelper's name.
     */
    Logger log = Logger.getLogger(BlogIndexHelper.class);

    /**
     * Nothing here clears this query, so clauses from earlier add*Query calls stay in every query
     * this instance returns later.
     */
    BooleanQuery bQuery = new BooleanQuery();

    /**
     * The base constructor looks up the index path and analyzer class for this id; a
     * DataAccessException there is logged and not rethrown, which leaves those fields unset.
     */
    public BlogIndexHelper() {
        super("sys_blog");
    }
    public BlogIndexHelper(String indexDBID) {
        super(indexDBID);
    }

    /**
     * 从文档库中删除一个索引
     * @param vo Object
     */
    public void deleteSingleIndex(Object vo,boolean isAutoClose){
        // The id becomes a string so that it matches the untokenized "id" field written by
        // addDocument.
        BlogArticleVO articleVO = (BlogArticleVO)vo;
        this.deleteSingleIndex(String.valueOf(articleVO.getARTICLE_ID()),isAutoClose);
    }
    public void deleteSingleIndex(String id,boolean isAutoClose){
        // 从索引库中删除
        try {
            HashMap delMap = new HashMap();
            // Only the map's key is read by delIndexForType; the value is unused.
            delMap.put(id,"article");
            // An IOException is logged here and not passed on, so updateSingleIndex goes on to add
            // the new document.
            this.delIndexForType(delMap, "article");
        } catch (IOException e) {
            log.error(e);
        }finally{
            // closeIndex optimizes, closes and clears the helper's writer; updateSingleIndex then
            // opens a fresh writer through initIndexWriter.
            if(isAutoClose){
                this.closeIndex();
            }
        }
    }

    public void reIndexAll(){

    }

    public void delAllIndex(){
        //删除索引数据库中所有索引
        try {
            HashMap delMap = new HashMap();
            // The key only makes the loop in delIndexForType run once; the "allinfo" branch
            // ignores it.
            delMap.put("allinfo","");
            this.delIndexForType(delMap, "allinfo");
        } catch (IOException e) {
            e.printStackTrace();
            log.error(e);
        }

    }

    public void delIndexForType(HashMap delMap, String type) throws IOException {
        IndexReader reader = null;
        try {
            // Deletions go through a reader; closing it in the finally block writes them to the
            // index.
            reader = IndexReader.open(indexDBPath);
            int delAllCount = 0 ;

            String delValue = "";
            for (Iterator it = delMap.keySet().iterator(); it.hasNext(); ) {
                delValue = (String) it.next();
                // The type is compared case-insensitively; any other value deletes nothing and the
                // reader is simply closed.
                if(type.equalsIgnoreCase("article")){
                    // deleteDocuments returns how many documents it removed, e.g. {"12": ...}
                    // removes every document whose id term is "12".
                    delAllCount += reader.deleteDocuments(new Term("id", delValue));
                    log.info("删除索引库中ID为  " + delValue + " 的索引 article");
                }else if(type.equalsIgnoreCase("allinfo")){
                    // Removes every document, since addDocument gives each one this constant term.
                    delAllCount += reader.deleteDocuments(new Term("allinfo", "allinfo"));
                    log.info("删除索引库中所有站内信息");
                }
            }
            if(delAllCount > 0 ){
                log.info("删除索引库中过期索引结束,共删除 " + delAllCount + " 个索引");
            }
        } catch (IOException e) {
            log.error(e);
            e.printStackTrace();
            throw e;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
    public void insertIndexForType(HashMap indexObjMap, String indexType) throws IOException{

    }
    public void addDocument(IndexWriter indexWriter, Object vo) throws IOException {
        BlogArticleVO articleVO = (BlogArticleVO)vo;
        // An invalid article is logged and skipped without throwing, so insertSingleIndex returns
        // normally.
        if(articleVO == null || articleVO.getARTICLE_ID() <= 0){
            log.fatal("向索引库中添加信息失败,原因是提供的文章信息不合法,或未提供文章信息!");
            return;
        }
        if(indexWriter == null){
            log.fatal("向索引库中添加信息失败,原因是提供的indexWriter对象为空. 有可能是寻找索引库失败导致的!");
            return;
        }
        Document doc = new Document();

        // Kept untokenized so it matches the exact Term used for deletion, and so queryRecords can
        // read it back with Integer.parseInt.
        doc.add(new Field("id",String.valueOf(articleVO.getARTICLE_ID()), Field.Store.YES,Field.Index.UN_TOKENIZED));//Field.Keyword
        //文章标题被分词
        doc.add(new Field("title", StrUtil.removeHTMLTAG(articleVO.getTITLE()), Field.Store.YES,
                          Field.Index.TOKENIZED));
        //文章内容被分词
        doc.add(new Field("content", StrUtil.removeHTMLTAG(articleVO.getCONTENT()), Field.Store.YES,
                          Field.Index.TOKENIZED));
        // Dates are stored untokenized in the fixed-width pattern "yyyy-MM-dd HH:mm:ss", so the
        // order of the terms as text is also their order in time, which range and prefix queries
        // depend on.
        doc.add(new Field("adddate",String.valueOf(articleVO.getADD_DATETIME_FORMATED("yyyy-MM-dd HH:mm:ss")),Field.Store.YES,Field.Index.UN_TOKENIZED));
        doc.add(new Field("tag",articleVO.getTAG(),Field.Store.YES,Field.Index.TOKENIZED));
        doc.add(new Field("savedate",String.valueOf(articleVO.getModifyDateFormat("yyyy-MM-dd HH:mm:ss")),Field.Store.YES,Field.Index.UN_TOKENIZED));
        doc.add(new Field("blogid",articleVO.getBLOG_ID(),Field.Store.YES,Field.Index.UN_TOKENIZED));
        doc.add(new Field("indexTime",DateUtil.getNowTime().toString(),Field.Store.YES,Field.Index.UN_TOKENIZED));
        // Every document gets this constant marker so that delAllIndex can remove all of them with
        // one term.
        doc.add(new Field("allinfo","allinfo",Field.Store.YES,Field.Index.UN_TOKENIZED));
        doc.add(new Field("type","article",Field.Store.YES,Field.Index.UN_TOKENIZED));
        BlogMainBean bmb = new BlogMainBean();
        try {
            // If the blog lookup throws, blogname and blogurl are left out, the document is still
            // added, and queryRecords reads null for both.
            BlogMainVO blogVO = bmb.getBlogMainForID(articleVO.getBLOG_ID());
            doc.add(new Field("blogname",blogVO.getBLOG_NAME(),Field.Store.YES,Field.Index.UN_TOKENIZED));
            doc.add(new Field("blogurl",blogVO.getBlogURL(),Field.Store.YES,Field.Index.UN_TOKENIZED));
        } catch (DataAccessException e1) {
            e1.printStackTrace();
        }
        doc.add(new Field("url",articleVO.getURL(),Field.Store.YES,Field.Index.UN_TOKENIZED));
        try {
            // The writer stays open; closing it is left to the caller, e.g. insertSingleIndex with
            // isAutoClose set.
            indexWriter.addDocument(doc);
            log.info("向全文检索库 " + indexDBPath + " 中添加了索引 [ " + StrUtil.removeHTMLTAG(articleVO.getTITLE()) + " ]");
        } catch (IOException e) {
            log.error(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 添加多字段的查询
     * @param searchkey String[]
     * @param searchfield String[]
     * @param searchOccur Occur[]
     * @param queryOccur Occur
     */
    public Query addMultiFieldQuery(String[] searchkey, String[] searchfield,
                                    Occur[] searchOccur,
                                    Occur queryOccur) {
        // With no keys or no fields the accumulated query comes back unchanged.
        if (searchkey == null || searchkey.length <=0) {
            return this.bQuery;
        }
        if (searchfield == null || searchfield.length <=0) {
            return this.bQuery;
        }

        Query query = null;
        try {
            // Each searchkey[i] is parsed against searchfield[i] with this.analyzer and combined
            // using searchOccur[i]; on a parse error the clause is skipped.
            query = MultiFieldQueryParser.parse(searchkey, searchfield, searchOccur, this.analyzer);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(query != null){
            this.bQuery.add(query, queryOccur);
        }
        return this.bQuery;
    }

    public Query addPrefixQuery(String prefix, String searchfield, Occur queryOccur) {
        if (prefix == null ) {
            return this.bQuery;
        }

        if (searchfield == null) {
            return this.bQuery;
        }
        Query query = null;
        // The prefix is not analyzed, so it matches indexed terms as stored; e.g. "2008-0" on
        // adddate matches dates from January to September 2008.
        Term pre = new Term(searchfield,prefix);

        query = new PrefixQuery(pre);
        if(query != null){
            this.bQuery.add(query, queryOccur);
        }
        return this.bQuery;
    }

    public Query addTermQuery(String key, String searchfield, Occur queryOccur) {
        if (key == null ) {
            return this.bQuery;
        }
        if (searchfield == null) {
            return this.bQuery;
        }
        Query query = null;
        // The key is not analyzed, so this suits untokenized fields such as id, blogid or type.
        Term pre = new Term(searchfield,key);

        query = new TermQuery(pre);
        if(query != null){
            this.bQuery.add(query, queryOccur);
        }

        return this.bQuery;
    }


    public Query addRangeQuery(String begin, String end, String searchfield, Occur queryOccur) {

        if(begin == null || end == null){
            return this.bQuery;
        }

        if (searchfield == null) {
            return this.bQuery;
        }

        Query query = null ;
        // The bounds are exclusive; e.g. begin "2008-01-01 00:00:00" and end "2008-02-01 00:00:00"
        // on adddate leave out documents dated exactly at either bound.
        Term beginTerm = new Term(searchfield,begin);
        Term endTerm = new Term(searchfield,end);
        /**
         * 第三个参数 如果为true，则包含同begin和end相等的项目（闭区间）；当false的时候就相反，当于（开区间）。
         * 但注意，当begin同end同时指向同一项目的时候，无论是true或false都会产生一个返回结果，效果如同Query查询，所以要注意这问题。
         */
        query = new RangeQuery(beginTerm,endTerm,false);
        if(query != null){
            this.bQuery.add(query, queryOccur);
        }
        return this.bQuery;
    }
    public HashMap queryRecords(String db_id, Query query, Query highlighterQuery,
                                RangeFilter filter, Sort sort, int start, int end) {
        // With no separate highlighting query, the search query itself decides what is
        // highlighted.
        if (highlighterQuery == null) {
            highlighterQuery = query;
        }
        ArrayList list = new ArrayList();
        int resultCount = 0;
        long searchTime = 0;
        HashMap resultMap = new HashMap();
        // Early returns give an empty map with no "count", "result" or "time" keys, so callers
        // have to allow for missing keys.
        if (query == null || StrUtil.isNull(db_id)) {
            // 查询条件不存在, 或者未提供索引库ID, 直接返回空的查询结果
            return resultMap;
        }

        SearchBean sb = new SearchBean();
        SearchIndexDBVO dbVO = null;
        try {
            // The searched path comes from db_id's record, not from indexDBPath, but the analyzer
            // is still the one chosen at construction.
            dbVO = sb.getIndexDBForID(db_id, false);
        } catch (DataAccessException e1) {
            log.error(e1.getMessage(), e1);
            return resultMap;
        }
        long currTime = DateUtil.getNowTime().getTime();
        // 得到分词类
        Analyzer analyzer = this.analyzer;
        Searcher searcher = null;
        try {
            searcher = new IndexSearcher(dbVO.getIndexDBSavePath());

            Hits hits = null;
            if (sort == null) {
                // With no sort, hits come back in relevance order.
                hits = searcher.search(query, filter, Sort.RELEVANCE);
            } else {
                hits = searcher.search(query, filter, sort);
            }
            SimpleHTMLFormatter simpleHtmlFormatter = new SimpleHTMLFormatter("<font color='red'><B>",
                    "</B></font>");
            Highlighter highlighter = new Highlighter(simpleHtmlFormatter,
                    new QueryScorer(highlighterQuery));
            // Highlighted fragments are limited to about 300 characters.
            highlighter.setTextFragmenter(new SimpleFragmenter(300));
            if (hits != null) {
                list = new ArrayList();
                // count is the total number of hits, not the size of the page returned.
                resultCount = hits.length();
                Document doc = null;
                String fieldName = "content";
                String content = "";
                // start is inclusive and end exclusive, both clamped to the hit count; e.g. start
                // 10, end 20 with 15 hits gives 5 results.
                for (int i = start; i < end && i < hits.length(); i++) {
                    doc = hits.doc(i);
                    BlogSearchResultVO vo = new BlogSearchResultVO();
                    content = doc.get(fieldName);
                    if (!StrUtil.isNull(content)) {
                        content = StrUtil.removeHTMLTAG(content);

                        TokenStream tokenStream = analyzer.tokenStream(fieldName,
                                new StringReader(content));
                        // getBestFragment yields null when no query term occurs, and the next
                        // check then falls back to the stored content.
                        content = highlighter.getBestFragment(tokenStream, content);
                    }
                    if (StrUtil.isNull(content)) {
                        content = doc.get(fieldName);
                    }
                    vo.setId(Integer.parseInt(doc.get("id")));
                    vo.setTitle(doc.get("title"));
                    vo.setContent(content);
                    vo.setAdddate(StrUtil.getNotNullTimestampValue(doc.get("adddate"), "yyyy-MM-dd HH:mm:ss"));
                    vo.setTag(doc.get("tag"));
                    vo.setSavedate(StrUtil.getNotNullTimestampValue(doc.get("savedate"), "yyyy-MM-dd HH:mm:ss"));
                    vo.setBlogid(doc.get("blogid"));
                    vo.setIndexTime(StrUtil.getNotNullTimestampValue(doc.get("indexTime"), "yyyy-MM-dd HH:mm:ss"));
                    vo.setType(doc.get("type"));
                    vo.setBlogname(doc.get("blogname"));
                    vo.setBlogurl(doc.get("blogurl"));
                    vo.setUrl(doc.get("url"));
                    list.add(vo);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the finally block still closes the searcher, and the empty map is
            // returned.
            return resultMap;
        } finally {
            if (searcher != null) {
                try {
                    searcher.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        searchTime = DateUtil.getNowTime().getTime() - currTime;
        DecimalFormat df = new DecimalFormat("####.####");
        resultMap.put("count", String.valueOf(resultCount));
        resultMap.put("result", list);
        // The elapsed milliseconds are turned into seconds with up to four decimals, e.g. 1234 ms
        // gives "1.234".
        resultMap.put("time", df.format(searchTime / 1000f));
        return resultMap;
    }

}
