package cn.com.priremex.blog.search.impl;

import cn.com.priremex.blog.search.busi.SearchBean;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeFilter;
import org.apache.lucene.search.Sort;

/**
 * Description : 此类提供Lucene 创建&更新 索引的实现 , 类似于DAO
 * 它提供一些方便的API用于操作索引, 将底层Lucene复杂API进行简单封装
 * <p>
 * 此类没有具体实现, 在扩展类中实现, 因此此类实现了抽象功能:<br>
 * 1. 创建&更新 索引的模型<br>
 * 2. 操作索引, 例如删除索引等功能<br>
 * 3. 具体的查询功能要在扩展类中实现<br>
 */
public abstract class AbstractIndexHelper {
    Logger log = Logger.getLogger(AbstractIndexHelper.class);

    IndexWriter indexWriter ;

    Object objectVO;

    public String indexDBPath;

    public Analyzer analyzer;

    public AbstractIndexHelper() {
    }
    public AbstractIndexHelper(String indexDBID) {
        this.init(indexDBID);
    }
    /**
     * Finds the index database record by id, takes its save path, and creates its analyzer by
     * class name. Any failure here is only logged. A failed lookup leaves indexDBPath and analyzer
     * unset, and a failed analyzer leaves only analyzer unset.
     */
    public void init(String indexDBID){
        try{
            SearchBean searchBean = new SearchBean();
            SearchIndexDBVO indexDBVO = searchBean.getIndexDBForID(indexDBID, true);
            this.indexDBPath = indexDBVO.getIndexDBSavePath();
            String analyzerClass = indexDBVO.getANALYZER_CLASS();

            try {
                // The configured class must be a Lucene Analyzer with a public no-argument
                // constructor. Otherwise the failure is rewrapped below as DataAccessException.
                analyzer = (Analyzer) Class.forName(analyzerClass).newInstance();
            } catch (ClassNotFoundException cnfe) {
                throw new DataAccessException("未找到全文检索分词类：" + analyzerClass);
            }
            catch (Exception e) {
                throw new DataAccessException("无法初始化未找到全文检索分词类 " + analyzerClass, e);
            }

        }catch(DataAccessException e){
            log.error(e);
            e.printStackTrace();
        }
    }

    /**
     * Only the no-argument constructor is called, so a subclass must call init from it, as
     * BlogIndexHelper does. A null name is rejected before any reflection.
     */
    public static AbstractIndexHelper getIndexHelper(String indexHelperClassName) throws
            DataAccessException {
        if (indexHelperClassName == null) {
            throw new DataAccessException("请提供IndexHelper类名称");
        }
        try {
            return (AbstractIndexHelper) Class.forName(indexHelperClassName).newInstance();
        }
        catch (ClassNotFoundException cnfe) {
            throw new DataAccessException("未找到请提供IndexHelper类名称类: " +
                                          indexHelperClassName);
        }
        catch (Exception e) {
            throw new DataAccessException("无法初始化请提供IndexHelper类名称类",e);
        }
    }

    private IndexWriter initIndexWriter() throws IOException {
        if(StrUtil.isNull(this.indexDBPath)){
            log.error("初始化IndexWriter失败,原因是没有找到索引库路径");
        }
        try {
            // The third argument, false, opens an existing index instead of creating one, so the
            // directory must already hold an index. On IOException the error is logged and
            // rethrown, and the field keeps its previous value.
            indexWriter = new IndexWriter(this.indexDBPath, this.analyzer, false);
        } catch (IOException e) {
            log.error("创建IndexWriter失败,有可能是没有找到索引库,请检查您的系统中是否存在 " + this.indexDBPath + " 目录,如果不存在,请进入资源库管理功能,进行资源库重建!!", e);
            e.printStackTrace();
            throw e;
        }
        return indexWriter;
    }

    /**
     * 输入索引库中插入索引对象
     * @param vo Object
     * @throws IOException
     */
    public void insertSingleIndex(Object vo,boolean isAutoClose) throws IOException {
        // The writer is opened lazily on the first write. It is then reused across calls until
        // closeIndex sets it back to null.
        if(this.indexWriter == null){
            try {
                this.initIndexWriter();
            } catch (IOException e) {
                throw e;
            }
        }
        try {
            this.addDocument(this.indexWriter, vo);
        } finally {
            // When isAutoClose is false, the writer stays open after this call, and the caller owns
            // closing it through closeIndex.
            if(isAutoClose){
                this.closeIndex();
            }
        }
    }

    /**
     * 向索引库中插入多种不同类的索引
     * @param indexObjMap HashMap
     */
    public abstract void insertIndexForType(HashMap indexObjMap, String indexType) throws IOException ;

    public void updateSingleIndex(Object vo,boolean isAutoClose){
        try {
            // The old entry is deleted before this method opens its writer. This removes the
            // earlier document for the same object before the new one is added. With isAutoClose
            // true, the delete also closes any writer already held.
            this.deleteSingleIndex(vo,isAutoClose);
            if(this.indexWriter == null){
                this.initIndexWriter();
            }
            this.addDocument(this.indexWriter, vo);
        } catch (IOException e) {
            log.error(e);
            e.printStackTrace();
        }finally{
            if(isAutoClose){
                this.closeIndex();
            }
        }
    }
    public abstract void deleteSingleIndex(Object vo, boolean isAutoClose);

    public abstract void deleteSingleIndex(String id, boolean isAutoClose);

    public abstract void reIndexAll();
    public abstract void delAllIndex();

    /**
     * 从索引库中删除索引, 此操作仅仅在索引库文件中删除索引
     * @param delMap HashMap  key为需要删除的记录的 主键
     * @throws IOException
     */
    public abstract void delIndexForType(HashMap delMap, String type) throws IOException;

    /**
     * 向指定索引加入一个索引
     * @param indexWriter IndexWriter
     * @param vo Object
     * @throws IOException
     */
    public abstract void addDocument(IndexWriter indexWriter, Object vo) throws IOException;
    public void closeIndex(){
        this.closeIndex(this.indexWriter);
        // a closed writer must not be reused; the next write opens a new one
        this.indexWriter = null;
    }
    private void closeIndex(IndexWriter indexWriter){
        if(indexWriter == null){
            return;
        }
        try {
            // Every close optimizes first, merging the index's segments. Auto-closing after each
            // single write therefore pays for a full merge every time.
            indexWriter.optimize();
        } catch (IOException e) {
            log.error(e);
            e.printStackTrace();
        }
        try {
            indexWriter.close();
        } catch (IOException e) {
            log.error(e);
            e.printStackTrace();
        }
    }


    /**
     * 添加多字段的查询
     * @param searchkey String[]
     * @param searchfield String[]
     * @param searchOccur Occur[]
     * @param queryOccur Occur
     */
    public abstract  Query addMultiFieldQuery(String[] searchkey,String[] searchfield,
                                               Occur[] searchOccur,
                                               Occur queryOccur
                                               );
    /**
     * 添加查询条件
     * String searchkey;//对应的搜索字符串值
     * String searchfield;//搜索索引(域)的名称
     * Occur queryOccur;//多个查询条件时的布尔运算符,对于"或"(OR)为 Occur.SHOULD ;
     *                  对于"与"(AND)为 Occur.MUST ;
     *                  对于"非"(NOT)为 Occur.MUST_NOT
     */
    public abstract Query addPrefixQuery(String prefix,String searchfield,Occur queryOccur);

    /**
     * 添加查询条件
     * String searchkey;//对应的搜索字符串值
     * String searchfield;//搜索索引(域)的名称
     * Occur queryOccur;//多个查询条件时的布尔运算符,对于"或"(OR)为 Occur.SHOULD ;
     *                  对于"与"(AND)为 Occur.MUST ;
     *                  对于"非"(NOT)为 Occur.MUST_NOT
     */
    public abstract Query addTermQuery(String key,String searchfield,Occur queryOccur);


    /**
     * 添加查询条件
     * String beginvalue;//索引(域)值的开始
     * String endvalue;//索引(域)的结束
     * String searchfield;//搜索索引(域)的名称
     * Occur queryOccur;//多个查询条件时的布尔运算符,对于"或"(OR)为 Occur.SHOULD ;
     *                  对于"与"(AND)为 Occur.MUST ;
     *                  对于"非"(NOT)为 Occur.MUST_NOT
     */
    public abstract Query addRangeQuery(String begin,String end,String searchfield,Occur queryOccur);
    /**
     * 在索引库中查询
     * @param query Query 查询query
     * @param highlighterQuery Query 高亮query,如果为null则与query相同
     * @param filter 过滤器
     * @param start int 返回结果开始记录数
     * @param end int 返回结果结束记录数
     */
    public abstract HashMap queryRecords(String db_id,Query query, Query highlighterQuery,
                                         RangeFilter filter, Sort sort, int start,
                                         int end);

}
