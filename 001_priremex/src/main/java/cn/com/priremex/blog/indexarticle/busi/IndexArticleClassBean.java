/*
 * Business layer for index article classes, the rows of blog_edit_article_class. It forwards most
 * calls to IndexArticleClassDAO, including the order lookups for the maximum order number and the
 * previous or next class. It answers two existence checks itself, isExistID and isExistChild,
 * through the private hasRow helper. hasRow runs a parameterised query on a connection from
 * ResourceManager. Both checks turn any exception into a logged false.
 */
package cn.com.priremex.blog.indexarticle.busi;

import cn.com.priremex.blog.indexarticle.dao.IndexArticleClassDAO;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;


public class IndexArticleClassBean {
	Logger log=Logger.getLogger(IndexArticleClassBean.class);
	private IndexArticleClassDAO dao=new IndexArticleClassDAO();
	public IndexArticleClassBean() {
		super();
	}
	public void addIndexArticleCLass(IndexArticleClassVO obj) throws DataAccessException {
		dao.addIndexArticleCLass(obj);
	}
	public void modifyIndexArticleClass(IndexArticleClassVO obj) throws DataAccessException {
		dao.modifyIndexArticleClass(obj);
	}
	public void delIndexArticleClass(String id) throws DataAccessException {
		dao.delIndexArticleClass(id);
	}
	public void setIndexArticleClassState(String class_id,int value) throws DataAccessException{
		dao.setIndexArticleClassState(class_id,value);
	}
	public Collection getIndexArticleClassColl(String sql) throws DataAccessException {
		return dao.getIndexArticleClassColl(sql);
	}
	public IndexArticleClassVO getIndexArticleClassForID(String id) throws DataAccessException {
		return dao.getIndexArticleClassForID(id);
	}
	public int getMaxOrderNum() throws DataAccessException{
		return dao.getMaxOrderNum();
	}
    public void setClassOrder( String class_id, int curr_order) throws DataAccessException{
        dao.setClassOrder(class_id,curr_order);
    }
    public IndexArticleClassVO getPrevClass(int start_order) throws DataAccessException{
        return dao.getPrevClass(start_order);
    }
    
    public IndexArticleClassVO getNextClass(int start_order) throws DataAccessException{
        return dao.getNextClass(start_order);
    }
    
    /**
     * The column name is joined into the SQL text while the value is bound as a parameter, so
     * column must be an actual column name; the callers here pass "class_id" and "parent_id".
     * Returns true as soon as one row matches. The finally block closes the result set, statement
     * and connection in reverse order of opening, each in its own try so that a failed close still
     * lets the later ones run.
     */
    private boolean hasRow(String column, String value) throws Exception {
    	Connection conn = ResourceManager.getConnection();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	try {
    		ps = conn.prepareStatement("select * from blog_edit_article_class where " + column + " = ?");
    		ps.setString(1, value);
    		rs = ps.executeQuery();
    		return rs.next();
    	} finally {
    		if (rs != null) {
    			try { rs.close(); } catch (SQLException e) { log.error(e); }
    		}
    		if (ps != null) {
    			try { ps.close(); } catch (SQLException e) { log.error(e); }
    		}
    		if (conn != null) {
    			try { conn.close(); } catch (SQLException e) { log.error(e); }
    		}
    	}
    }
    
    /**
     * True when a class with this class_id exists; any error gives false.
     */
    public boolean isExistID(String class_id){
    	boolean flag=false;
    	try {
			flag = hasRow("class_id", class_id);
		} catch (Exception e) {
			log.error("Busi Layer in IndexArticleClassBean:"+e);
		}
		return flag ;
    }
    
    /**
     * True when any class names this id as its parent_id, meaning the class has children; errors
     * give false.
     */
    public boolean isExistChild(String parent_id) {
    	boolean flag=false;
		 try {
		flag = hasRow("parent_id", parent_id);
		} catch (Exception e) {
			log.error("Busi Layer in IndexArticleClassBean:"+e);
		}
        return flag;
	}
    
    
    
}
