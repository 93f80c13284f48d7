/*
 * JDBC access to the blog_guestbook table. Statements are built with SqlHelper and run on
 * connections from ResourceManager. It inserts messages, writes or clears answers, sets status,
 * deletes by id list or by blog, counts all rows, and maps SELECT results into BlogGuestBookVO
 * objects. getBlogGuestBookForID reuses getBlogGuestBookColl for its read. SQLException and
 * DataAccessException are rethrown as DataAccessException, either wrapped or as they are.
 */
package cn.com.priremex.blog.guestbook.dao;

import cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogGuestBookDAO {
    Logger log = Logger.getLogger(BlogGuestBookDAO.class);

    public void addBlogGuestBook(BlogGuestBookVO vo) throws DataAccessException{

            SqlHelper sqlHelper;
            try {
                sqlHelper = new SqlHelper(true);
                sqlHelper.setTable("blog_guestbook");
                sqlHelper.setInsertForInt("MESSAGE_ID",vo.getMESSAGE_ID());
                sqlHelper.setInsertForString("BLOG_ID",vo.getBLOG_ID());
				sqlHelper.setInsertForString("ADD_UID",vo.getADD_UID(),false);
                sqlHelper.setInsertForString("TITLE",vo.getTITLE());
                sqlHelper.setInsertForString("CONTENT",vo.getCONTENT(),false);
                sqlHelper.setInsertForInt("HEAD_IMG",vo.getHEAD_IMG());
                sqlHelper.setInsertForString("SEX",vo.getSEX());
                sqlHelper.setInsertForString("CONTACT",vo.getCONTACT());
                // CREAT_DATE is set from the current time when the row is inserted, not from the
                // VO.
                sqlHelper.setInsertForDatetime("CREAT_DATE", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);
                sqlHelper.setInsertForInt("MESSAGE_STATUS",vo.getMESSAGE_STATUS());
                sqlHelper.setInsertForString("IP",vo.getIP());
                sqlHelper.setInsertForString("EXT_INFO_1",vo.getEXT_INFO_1());
                sqlHelper.setInsertForString("EXT_INFO_2",vo.getEXT_INFO_2());
                sqlHelper.setInsertForString("EXT_INFO_3",vo.getEXT_INFO_3());

                sqlHelper.insert(ResourceManager.getConnection(), "添加留言");
            } catch (SQLException e1) {
            	log.error(e1.getMessage());
                throw new DataAccessException(e1);
            } catch (DataAccessException e) {
            	log.error(e.getMessage());
                // A DataAccessException caught here is wrapped in a new DataAccessException rather
                // than rethrown as is.
                throw new DataAccessException(e);
            }

        return ;
    }

    public void addGuestBookAnswer(String blogid, BlogGuestBookVO vo) throws DataAccessException{
        try {
	        SqlHelper sqlHelper;
	            sqlHelper = new SqlHelper(true);
	            sqlHelper.setTable("blog_guestbook");

                sqlHelper.setColumnForString("ANSWER_CONTENT",vo.getANSWER_CONTENT(),false);
                // The answer is stamped with the current time, and a second date pattern is passed
                // to SqlHelper alongside the formatted value.
                sqlHelper.setColumnForDatetime("ANSWER_DATE", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),"yyyy-mm-dd hh24:mi:ss",true);

                // Both MESSAGE_ID and BLOG_ID must match, so an answer is written only to a
                // message belonging to that blog.
                sqlHelper.setWhereForInt("MESSAGE_ID", " = ",vo.getMESSAGE_ID());
                sqlHelper.setWhereForString("BLOG_ID"," = ",blogid);

                sqlHelper.updata(ResourceManager.getConnection(),"添加留言回复");

    	} catch (SQLException e1) {
    		log.error(e1.getMessage());
            throw new DataAccessException(e1);
        } catch (DataAccessException e) {
        	log.error(e.getMessage());
            throw new DataAccessException(e);
        }
        return ;
    }

    public void delBlogGuestBook(String Blog_id,Collection message_ids) throws DataAccessException{
    	// An empty id collection returns before any connection is opened.
    	if(message_ids.size()<1){return;}
        Connection con = null;
        Statement st = null;

        try {
            con = ResourceManager.getConnection();
            st = con.createStatement();

            String message_id = "";

            for (Iterator iter = message_ids.iterator(); iter.hasNext();) {
            	// Each id is taken through toString and then converted with
            	// StrUtil.getNotNullIntValue, so elements may be Integer or String.
            	message_id = iter.next().toString();

	            SqlHelper sqlHelper = new SqlHelper();
	            sqlHelper.setTable("blog_guestbook");

	            sqlHelper.setWhereForInt("MESSAGE_ID", " = ",StrUtil.getNotNullIntValue(message_id));
	            sqlHelper.setWhereForString("BLOG_ID"," = ",Blog_id);

	            // Each id becomes its own DELETE in the batch. For example, ids {4, 7} queue two
	            // deletes, and executeBatch sends them together.
	            st.addBatch(sqlHelper.getSQL(sqlHelper.getDeleteSQL()));
            }
            st.executeBatch();
        } catch (SQLException e) {
        	log.error(e.getMessage());
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
        	log.error(e.getMessage());
            throw new DataAccessException(e);
        }finally{
        	ResourceManager.close(st);
        	ResourceManager.close(con);
        }
    }

    /**
	 * 根据提供的SQL，获取留言列表
	 *
	 * @param sql
	 * @return Collection
	 * @throws DataAccessException
	 */
	public Collection getBlogGuestBookColl(String sql)
	throws DataAccessException {
		Collection listBlogGuestBook = new ArrayList();

		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			con = ResourceManager.getConnection();
			st = con.createStatement();
			rs = st.executeQuery(sql);
			// Columns are read by name, so the caller's SQL must return all of these columns, for
			// example by selecting "*".
			while (rs.next()) {
				BlogGuestBookVO vo = new BlogGuestBookVO();

				vo.setMESSAGE_ID(rs.getInt("MESSAGE_ID"));
				vo.setBLOG_ID(rs.getString("BLOG_ID"));
				vo.setADD_UID(rs.getString("ADD_UID"));
                vo.setTITLE(rs.getString("TITLE"));
                vo.setCONTENT(rs.getString("CONTENT"));
                vo.setHEAD_IMG(rs.getInt("HEAD_IMG"));
                vo.setSEX(rs.getString("SEX"));
                vo.setCONTACT(rs.getString("CONTACT"));
                vo.setCREAT_DATE(rs.getTimestamp("CREAT_DATE"));
                vo.setMESSAGE_STATUS(rs.getInt("MESSAGE_STATUS"));
                vo.setIP(rs.getString("IP"));
                vo.setANSWER_DATE(rs.getTimestamp("ANSWER_DATE"));
                vo.setANSWER_CONTENT(rs.getString("ANSWER_CONTENT"));
                vo.setEXT_INFO_1(rs.getString("EXT_INFO_1"));
                vo.setEXT_INFO_2(rs.getString("EXT_INFO_2"));
                vo.setEXT_INFO_3(rs.getString("EXT_INFO_3"));

				listBlogGuestBook.add(vo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(
					"DAO\u3000Layou: 根据提供的SQL\uff0c获取留言集合", e);
		} finally {
        	// The result set, statement and connection are closed in reverse order of opening,
        	// including on failure.
        	ResourceManager.close(rs);
        	ResourceManager.close(st);
        	ResourceManager.close(con);
		}
		return listBlogGuestBook;
	}

    public BlogGuestBookVO getBlogGuestBookForID(int message_id) throws DataAccessException{
    	SqlHelper sqlHelper = new SqlHelper();
        //选择字段
        sqlHelper.setSelectColumn("*");
        //主表
        sqlHelper.setTable("blog_guestbook");
        //条件
        sqlHelper.setWhereForInt("MESSAGE_ID"," = ",message_id);
        //取得sql查询语句
        String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

        Collection coll= getBlogGuestBookColl(sql);
        Iterator it = coll.iterator();
        // Only the first matching row is returned, and null means no message has that id.
        if (it.hasNext()) {
        	return (BlogGuestBookVO) (it.next());
        }else{
        	return null;
        }
    }

    /**
     * 设置博客留言的状态
     * @param blog_id
     * @param message_id
     * @param status
     */
	public void setBlogGuestBookStatus(String blog_id, int message_id,
			int status) throws DataAccessException {

		try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_guestbook");

            // The status is changed only for the message whose MESSAGE_ID and BLOG_ID both match.
            sqlHelper.setColumnForInt("MESSAGE_STATUS",status);

            sqlHelper.setWhereForInt("MESSAGE_ID", " = ",message_id);

            sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);

            sqlHelper.updata(ResourceManager.getConnection(),"设置博客留言状态");
            }catch (DataAccessException e){
            	throw  e;
            }catch (SQLException e) {
            	throw new DataAccessException(e);
			}

	}
	/**
	 * 根据ID删除回复
	 * @param blog_id
	 * @param message_id
	 * @throws DataAccessException
	 */
	public void delBlogGuestBookAnswer(String blog_id, int message_id) throws DataAccessException {

		try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_guestbook");
            // The answer is cleared by writing an empty string, and ANSWER_DATE is left unchanged.
            sqlHelper.setColumnForString("ANSWER_CONTENT",  "");
            sqlHelper.setWhereForInt("MESSAGE_ID", " = ",message_id);

            sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);

            sqlHelper.updata(ResourceManager.getConnection(),"删除回复");
            }catch (DataAccessException e){
            	throw  e;
            }catch (SQLException e) {
            	throw new DataAccessException(e);
			}
	}
	/**
	 * 删除指定blog的所有留言
	 * @param blog_id
	 * @throws DataAccessException
	 */
	public void delBlogGuestBook(String blog_id) throws DataAccessException{

			try {
	            SqlHelper sqlHelper = new SqlHelper();
	            sqlHelper.setTable("blog_guestbook");

	            // With BLOG_ID as the only condition, every message of that blog is deleted.
	            sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);

	            sqlHelper.delete(ResourceManager.getConnection(),"删除回复");
	            }catch (DataAccessException e){
	            	throw  e;
	            }catch (SQLException e) {
	            	throw new DataAccessException(e);
				}
	}
	/**
	 * 获取所有博客的留言总数
	 * @return
	 */
	public int getAllGuestCount() throws DataAccessException{

		int count =0;
		try{
			SqlHelper sqlHelper = new SqlHelper();
			// There is no WHERE condition, so every guest-book row across all blogs is counted,
			// and the result is read back through the alias COUNT.
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_guestbook");

			count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");

		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			e.printStackTrace();
			throw new DataAccessException(e);
		}
		return count;
	}

}
