/*
 * Business-layer wrapper that asks StatDAO for site-wide visit totals for a given year, month and
 * day. The all-time and monthly lookups log a failure as fatal and rethrow it as a new
 * DataAccessException carrying the original's text. The daily lookup passes the DAO's exception
 * straight through.
 */
package cn.com.priremex.blog.stat.busi;

import cn.com.priremex.blog.stat.dao.StatDAO;
import cn.com.priremex.common.exception.DataAccessException;

import org.apache.log4j.Logger;

/**
 * <p>Description: 博客统计BLL层</p>
 */
public class CounterBean {
    Logger log = Logger.getLogger(CounterBean.class);
    /**
     * Created once per bean and reused by every lookup.
     */
    StatDAO dao=null;
    public CounterBean() {
         dao=new StatDAO();
    }
    public int getSiteAllCounter(int y, int m, int d) throws DataAccessException {
        int sCounter = 0;
        try {
            sCounter = dao.getSiteAllCounter(y, m, d);
        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("Busi Layer 得到站点总的访问量"+ex);
        }
        return sCounter;
    }
    public int getSiteMonthCounter(int y, int m, int d) throws DataAccessException {
        int sCounter = 0;
        try {
            sCounter = dao.getSiteMonthCounter(y, m, d);
        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("Busi Layer 得到月访问量"+ex);
        }
        return sCounter;
    }
  public int getSiteDayCounter(int y,int m,int d) throws DataAccessException{
      return dao.getSiteDayCounter(y,m,d);
  }
}
