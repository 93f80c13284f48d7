/*
 * Passes a batch of search-engine keyword records to SearchKeywordCountDAO for saving, through one
 * DAO created per bean instance.
 */
package cn.com.priremex.blog.stat.busi;

import cn.com.priremex.blog.stat.dao.SearchKeywordCountDAO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <p>Description: 搜索引擎关键字统计业务逻辑处</p>
 */
public class SearchKeywordCountBean {
 Logger log = Logger.getLogger(SearchKeywordCountBean.class);
 SearchKeywordCountDAO dao=null;
    public SearchKeywordCountBean() {
        dao=new SearchKeywordCountDAO();
    }

    /**
     * Exceptions from the DAO propagate unchanged.
     */
    public void batchSaveKeyword(Vector vec) throws DataAccessException {
        dao.batchSaveKeyword(vec);
    }
}
