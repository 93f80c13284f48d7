/*
 * Data access for the blog_article_tag table. Inserts and deletes by a list of owners are batched
 * on one Statement per call, while single deletes and recommend updates run through SqlHelper's
 * own execution. Reads map result rows into TagVO objects. For each row, getArticleTagColl also
 * calls getOwnerIdByTag, which runs a TAG_NAME query through getArticleTagIdByName on its own
 * connection, so each listed tag carries a comma-joined list of the owners that share its name.
 * SQLExceptions are wrapped in DataAccessException, and existing DataAccessExceptions are rethrown
 * unchanged.
 */
package cn.com.priremex.blog.tag.dao;

import cn.com.priremex.blog.tag.vo.TagVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 标签的操作
 */

public class TagDao {
	
	public TagDao() {
	}

    /**
     * 批量添加标签
     * @param tagColl Collection
     * @throws DataAccessException
     */
    public void addTag(Collection tagColl)
            throws DataAccessException {
        Iterator iterator = tagColl.iterator();
        Connection connection = null;
        Statement statement = null;        
        try {
            connection = ResourceManager.getConnection();
            statement = connection.createStatement();
            // Each TagVO becomes one INSERT string built by a new SqlHelper. They are all sent
            // together by executeBatch, so nothing is written until the loop ends.
            while (iterator.hasNext()) {
            	TagVO tagVO = (TagVO)iterator.next();
                SqlHelper sqlHelper = new SqlHelper();
                sqlHelper.setTable("blog_article_tag");
                sqlHelper.setInsertForInt("ID",tagVO.getID());
                sqlHelper.setInsertForString("TAG_NAME",tagVO.getTAG_NAME());
                sqlHelper.setInsertForString("TAG_TYPE",tagVO.getTAG_TYPE());
                // ADD_DATETIME is passed as the Timestamp's string form for SqlHelper to format.
                sqlHelper.setInsertForDatetime("ADD_DATETIME",String.valueOf(tagVO.getADD_DATETIME()),true);
                sqlHelper.setInsertForString("OWNER_ID",tagVO.getOWNER_ID());
                sqlHelper.setInsertForInt("IS_COMMEND",tagVO.getIS_COMMEND());
                statement.addBatch(sqlHelper.getSQL(sqlHelper.getInsertSQL()));
            }
            statement.executeBatch();
        } catch (DataAccessException ex) {
            throw ex;
        } catch (SQLException ex) {
            throw new DataAccessException(ex);
        } finally {    
           // These closes run in finally on both success and failure, statement before connection.
           ResourceManager.close(statement);
           ResourceManager.close(connection);
        }
    }
  
   /**
    * 根据标签所有者的ID。删除指定标签
    * @param ownerId String
    * @throws DataAccessException
    */
   public void delTag(String ownerId) throws DataAccessException {
	   try {
		    SqlHelper sqlHelper = new SqlHelper();
		    sqlHelper.setTable("blog_article_tag");	    
		    // Matches every row whose OWNER_ID equals ownerId, which is all tags of one owner.
		    sqlHelper.setWhereForString("OWNER_ID"," = ",ownerId);	
			// SqlHelper.delete receives the connection and a label and runs the statement itself.
			sqlHelper.delete(ResourceManager.getConnection(),"删除标签");
	   }catch (DataAccessException ex) {
		   throw ex;
	   }catch (SQLException ex) {
		   throw new DataAccessException(ex);
	   }
  }
     
  /**
   * 根据标签所有者ID的列表删除标签
   * @param tagColl Collection
   * @throws DataAccessException
   */
  public void delTagByColl(Collection tagColl) throws DataAccessException {
       Iterator iterator = tagColl.iterator();
       Connection connection = null;
       Statement statement = null;        
       try {
           connection = ResourceManager.getConnection();
           statement = connection.createStatement();
           while (iterator.hasNext()) {
           	   // Items are turned into strings with String.valueOf, so the collection may hold IDs
           	   // of any type; each one becomes one DELETE in the batch.
           	   String ownerId = String.valueOf(iterator.next());
               SqlHelper sqlHelper = new SqlHelper();
               sqlHelper.setTable("blog_article_tag");   
               sqlHelper.setWhereForString("OWNER_ID"," = ",ownerId);
               statement.addBatch(sqlHelper.getSQL(sqlHelper.getDeleteSQL()));
           }
           statement.executeBatch();
       } catch (DataAccessException ex) {
           throw ex;
       } catch (SQLException ex) {
           throw new DataAccessException(ex);
       } finally {    
          ResourceManager.close(statement);
          ResourceManager.close(connection);
       }
  }   
  
  /**
   * 返回博客文章标签的列表
   * @param sql String
   * @return Collection
   * @throws DataAccessException
   */
  public Collection getArticleTagColl(String sql) throws DataAccessException {
      Collection tagColl = new ArrayList();
      Connection connection = null;
      Statement statement = null;
      ResultSet resultSet = null;
      try {
          connection = ResourceManager.getConnection();
          statement = connection.createStatement();
          // The caller's SQL must return every column read below, including COUNT_NUM, which the
          // inserts above never write.
          resultSet = statement.executeQuery(sql);
          while (resultSet.next()) {
        	  TagVO tagVO = new TagVO();
              tagVO.setID(resultSet.getInt("ID"));
              tagVO.setTAG_NAME(resultSet.getString("TAG_NAME"));
              tagVO.setTAG_TYPE(resultSet.getString("TAG_TYPE"));
              tagVO.setADD_DATETIME(resultSet.getTimestamp("ADD_DATETIME"));
              tagVO.setOWNER_ID(resultSet.getString("OWNER_ID"));
              tagVO.setIS_COMMEND(resultSet.getInt("IS_COMMEND"));
              tagVO.setTAG_COUNT(resultSet.getInt("COUNT_NUM"));
              // This runs one extra query per row to fill tagOwner, while the outer connection
              // stays open.
              tagVO.setTagOwner(getOwnerIdByTag(tagVO.getTAG_NAME()));
              tagColl.add(tagVO);
          }
          return tagColl;
      } catch (SQLException ex) {
          ex.printStackTrace();
          // Only SQLException is caught here; a DataAccessException from getOwnerIdByTag passes
          // through directly, and resources are still closed in finally.
          throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客文章标签",ex);
      } finally {
          ResourceManager.close(resultSet);
          ResourceManager.close(statement);
          ResourceManager.close(connection);
      }
  }
  
  /**
   * 设置一个或者取消一个标签的推荐位置	
   * @param tagName String
   * @param isCommend int
   * @throws DataAccessException
   */
  public void setArticleTagCommend(String tagName,int isCommend) throws DataAccessException {
	  try {
		    SqlHelper sqlHelper = new SqlHelper();
		    sqlHelper.setTable("blog_article_tag");
		    // Sets IS_COMMEND on every row with this tag name, across all owners; addTag stores -1
		    // as the default.
		    sqlHelper.setColumnForInt("IS_COMMEND",isCommend);
		    sqlHelper.setWhereForString("TAG_NAME"," = ",tagName);
		  	sqlHelper.updata(ResourceManager.getConnection(),"推荐标签");
	  }catch (DataAccessException ex) {
		  throw ex;
	  }catch (SQLException ex) {
		  throw new DataAccessException(ex);
	  }
  }
  

  
  /**
   * 根据一个标签名字获取到拥有此标签的ID字符串
   * @param tagName String
   * @return String
   * @throws DataAccessException
   */
  public String getOwnerIdByTag(String tagName) throws DataAccessException {
	  // Starts empty and joins owner IDs with commas and no leading comma: owners 12 and 15 give
	  // "12,15", and no match gives an empty string.
	  String ownerIds = "";
	  Iterator iterator = null;
      Collection tagColl = new ArrayList();
      SqlHelper  sqlHelper = new SqlHelper();
	  TagVO tagVO = new TagVO();
	  sqlHelper.setTable("blog_article_tag");
	  sqlHelper.setSelectColumn("*");
	  sqlHelper.setWhereForString("TAG_NAME",  " = ",tagName);
	  // All columns are selected, though getArticleTagIdByName reads only OWNER_ID.
	  String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
	  tagColl = getArticleTagIdByName(sql);
	  iterator = tagColl.iterator();
	  while (iterator.hasNext()) {
		  tagVO = (TagVO)iterator.next();
		  if (ownerIds.equals("")) {
			  ownerIds = String.valueOf(tagVO.getOWNER_ID());
		  } else {
			  ownerIds = ownerIds+","+String.valueOf(tagVO.getOWNER_ID());
		 }
	  }
	  return ownerIds;
  }
  
  
  /**
   * 返回博客文章标签的列表
   * @param sql String
   * @return Collection
   * @throws DataAccessException
   */
  public Collection getArticleTagIdByName(String sql) throws DataAccessException {
      Collection tagColl = new ArrayList();
      Connection connection = null;
      Statement statement = null;
      ResultSet resultSet = null;
      try {
          connection = ResourceManager.getConnection();
          statement = connection.createStatement();
          resultSet = statement.executeQuery(sql);
          // Only OWNER_ID is filled; the other TagVO fields keep their defaults.
          while (resultSet.next()) {
        	  TagVO tagVO = new TagVO();
        	  tagVO.setOWNER_ID(resultSet.getString("OWNER_ID"));
              tagColl.add(tagVO);
          }
          return tagColl;
      } catch (SQLException ex) {
          ex.printStackTrace();
          throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客文章标签",ex);
      } finally {
          ResourceManager.close(resultSet);
          ResourceManager.close(statement);
          ResourceManager.close(connection);
      }
  }  
}
