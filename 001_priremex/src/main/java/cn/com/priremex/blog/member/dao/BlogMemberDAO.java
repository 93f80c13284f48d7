/*
 * Reads and writes member profile rows in the COM_MEMBER_INFO table, mapping each column to a
 * UserVO field of the same name. Updates and inserts are built column by column on a SqlHelper and
 * run on a connection from ResourceManager. Reads run a caller-supplied SQL string through a plain
 * JDBC Statement and turn each row into a UserVO. Every method turns a SQLException into a
 * DataAccessException. The column lists in all three methods mirror each other, so a column added
 * to the table needs a line in each of them to be both written and read back.
 */
package cn.com.priremex.blog.member.dao;

import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state; each method creates its own SqlHelper or JDBC objects, so calls do not
 * share anything but the logger.
 */
public class BlogMemberDAO {
	/**
	 * Used only by the two write methods; the read method prints its stack trace instead of
	 * logging.
	 */
	Logger log = Logger.getLogger(BlogMemberDAO.class);
	
	/**
	 * Rewrites the profile of an existing member, selected by userVO.getUID(), setting every
	 * listed column in one UPDATE. String values go through StrUtil.getNotNullStringValue before
	 * being set; the insert method passes its strings unwrapped. Int columns are always set, so an
	 * unset int field overwrites the stored value with whatever the VO holds, typically 0. The
	 * five datetime columns are only added when the VO value is non-null, so a null leaves that
	 * column out of the SET list.
	 */
	public void modifyBlogMemberInfo(UserVO userVO)throws DataAccessException{
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("COM_MEMBER_INFO");
			// NICK_NAME is the only string column here given the extra false argument; the same
			// pattern appears on the insert side.
			sqlHelper.setColumnForString("NICK_NAME", StrUtil.getNotNullStringValue(userVO.getNICK_NAME()),false);
			sqlHelper.setColumnForString("USER_NAME", StrUtil.getNotNullStringValue(userVO.getUSER_NAME()));
			sqlHelper.setColumnForString("IDCARD_NUM", StrUtil.getNotNullStringValue(userVO.getIDCARD_NUM()));
			sqlHelper.setColumnForString("NAVITE_PLACE", StrUtil.getNotNullStringValue(userVO.getNAVITE_PLACE()));
			sqlHelper.setColumnForString("NAVITE", StrUtil.getNotNullStringValue(userVO.getNAVITE()));
			sqlHelper.setColumnForString("SEX", StrUtil.getNotNullStringValue(userVO.getSEX()));
			// AGE is an int, so it has no null case and is always part of the update.
			sqlHelper.setColumnForInt("AGE", userVO.getAGE());			
			sqlHelper.setColumnForString("BIRTH", StrUtil.getNotNullStringValue(userVO.getBIRTH()));			
			sqlHelper.setColumnForString("QQ", StrUtil.getNotNullStringValue(userVO.getQQ()));	
			sqlHelper.setColumnForString("MSN", StrUtil.getNotNullStringValue(userVO.getMSN()));		
			sqlHelper.setColumnForString("HOMEPAGE", StrUtil.getNotNullStringValue(userVO.getHOMEPAGE()));		
			sqlHelper.setColumnForString("TEL", StrUtil.getNotNullStringValue(userVO.getTEL()));	
			sqlHelper.setColumnForString("MOBILE", StrUtil.getNotNullStringValue(userVO.getMOBILE()));	
			sqlHelper.setColumnForString("FAX", StrUtil.getNotNullStringValue(userVO.getFAX()));	
			sqlHelper.setColumnForString("ADDR", StrUtil.getNotNullStringValue(userVO.getADDR()));	
			sqlHelper.setColumnForString("POSTCODE", StrUtil.getNotNullStringValue(userVO.getPOSTCODE()));	
			sqlHelper.setColumnForString("DROP_EDUCATION", StrUtil.getNotNullStringValue(userVO.getDROP_EDUCATION()));			
			sqlHelper.setColumnForString("GRADUATE_FROM", StrUtil.getNotNullStringValue(userVO.getGRADUATE_FROM()));
			sqlHelper.setColumnForString("LOCAL_COUNTRY", StrUtil.getNotNullStringValue(userVO.getLOCAL_COUNTRY()));
			sqlHelper.setColumnForString("LOCAL_PROVINCE", StrUtil.getNotNullStringValue(userVO.getLOCAL_PROVINCE()));
			sqlHelper.setColumnForString("LOCAL_CITY",StrUtil.getNotNullStringValue(userVO.getLOCAL_CITY()));
			sqlHelper.setColumnForString("ID_CARD", StrUtil.getNotNullStringValue(userVO.getID_CARD()));		
			sqlHelper.setColumnForString("REMARK", StrUtil.getNotNullStringValue(userVO.getREMARK()));	
			sqlHelper.setColumnForString("MARRIAGE", StrUtil.getNotNullStringValue(userVO.getMARRIAGE()));	
			sqlHelper.setColumnForString("COMPANY_NAME", StrUtil.getNotNullStringValue(userVO.getCOMPANY_NAME()));	
			sqlHelper.setColumnForString("COMPANY_DEPT", StrUtil.getNotNullStringValue(userVO.getCOMPANY_DEPT()));	
			sqlHelper.setColumnForString("COMPANY_JOB", StrUtil.getNotNullStringValue(userVO.getCOMPANY_JOB()));	
			sqlHelper.setColumnForString("COMPANY_BUSI", StrUtil.getNotNullStringValue(userVO.getCOMPANY_BUSI()));	
			sqlHelper.setColumnForString("COMPANY_ADDR", StrUtil.getNotNullStringValue(userVO.getCOMPANY_ADDR()));	
			sqlHelper.setColumnForString("COMPANY_TEL", StrUtil.getNotNullStringValue(userVO.getCOMPANY_TEL()));	
			sqlHelper.setColumnForString("COMPANY_FAX", StrUtil.getNotNullStringValue(userVO.getCOMPANY_FAX()));	
			sqlHelper.setColumnForString("COMPANY_WEBSITE", StrUtil.getNotNullStringValue(userVO.getCOMPANY_WEBSITE()));				
			//扩展字段
			sqlHelper.setColumnForInt("EXT_INT_1",userVO.getEXT_INT_1());
			sqlHelper.setColumnForInt("EXT_INT_2",userVO.getEXT_INT_2());
			sqlHelper.setColumnForInt("EXT_INT_3",userVO.getEXT_INT_3());
			sqlHelper.setColumnForInt("EXT_INT_4",userVO.getEXT_INT_4());
			sqlHelper.setColumnForInt("EXT_INT_5",userVO.getEXT_INT_5());
			sqlHelper.setColumnForInt("EXT_INT_6",userVO.getEXT_INT_6());
			sqlHelper.setColumnForInt("EXT_INT_7",userVO.getEXT_INT_7());
			sqlHelper.setColumnForInt("EXT_INT_8",userVO.getEXT_INT_8());
			sqlHelper.setColumnForInt("EXT_INT_9",userVO.getEXT_INT_9());
			sqlHelper.setColumnForInt("EXT_INT_10",userVO.getEXT_INT_10());
			sqlHelper.setColumnForString("EXT_STRING_1",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_1()));
			sqlHelper.setColumnForString("EXT_STRING_2",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_2()));
			sqlHelper.setColumnForString("EXT_STRING_3",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_3()));
			sqlHelper.setColumnForString("EXT_STRING_4",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_4()));
			sqlHelper.setColumnForString("EXT_STRING_5",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_5()));
			sqlHelper.setColumnForString("EXT_STRING_6",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_6()));
			sqlHelper.setColumnForString("EXT_STRING_7",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_7()));
			sqlHelper.setColumnForString("EXT_STRING_8",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_8()));
			sqlHelper.setColumnForString("EXT_STRING_9",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_9()));
			sqlHelper.setColumnForString("EXT_STRING_10",StrUtil.getNotNullStringValue(userVO.getEXT_STRING_10()));
			// The EXT_LONG columns are handled as strings on all three paths: set as strings here
			// and on insert, and read back with getString.
			sqlHelper.setColumnForString("EXT_LONG_1",StrUtil.getNotNullStringValue(userVO.getEXT_LONG_1()));
			sqlHelper.setColumnForString("EXT_LONG_2",StrUtil.getNotNullStringValue(userVO.getEXT_LONG_2()));
			sqlHelper.setColumnForString("EXT_LONG_3",StrUtil.getNotNullStringValue(userVO.getEXT_LONG_3()));
			sqlHelper.setColumnForString("EXT_LONG_4",StrUtil.getNotNullStringValue(userVO.getEXT_LONG_4()));
			sqlHelper.setColumnForString("EXT_LONG_5",StrUtil.getNotNullStringValue(userVO.getEXT_LONG_5()));
			// Skipping a null value here is what keeps toString() from throwing a
			// NullPointerException on the next line.
			if(userVO.getEXT_DATETIME_1()!=null){
				// The read method fills this field from getTimestamp, so the text passed is that
				// value's toString form, paired with a format mask written in hh24/mi notation.
				sqlHelper.setColumnForDatetime("EXT_DATETIME_1", userVO.getEXT_DATETIME_1().toString(), "yyyy-mm-dd hh24:mi:ss",false);
			}
			if(userVO.getEXT_DATETIME_2()!=null){
				sqlHelper.setColumnForDatetime("EXT_DATETIME_2", userVO.getEXT_DATETIME_2().toString(), "yyyy-mm-dd hh24:mi:ss",false);
			}
			if(userVO.getEXT_DATETIME_3()!=null){
				sqlHelper.setColumnForDatetime("EXT_DATETIME_3", userVO.getEXT_DATETIME_3().toString(), "yyyy-mm-dd hh24:mi:ss",false);
			}
			if(userVO.getEXT_DATETIME_4()!=null){
				sqlHelper.setColumnForDatetime("EXT_DATETIME_4", userVO.getEXT_DATETIME_4().toString(), "yyyy-mm-dd hh24:mi:ss",false);
			}
			if(userVO.getEXT_DATETIME_5()!=null){
				sqlHelper.setColumnForDatetime("EXT_DATETIME_5", userVO.getEXT_DATETIME_5().toString(), "yyyy-mm-dd hh24:mi:ss",false);
			}									
			// Restricts the update to the row whose USER_ID equals the VO's UID; if no row has
			// that id, the UPDATE matches zero rows and nothing changes.
			sqlHelper.setWhereForString("USER_ID", " = ", userVO.getUID());
			// The statement is only run here, after all columns and the WHERE condition are
			// registered; the Chinese label travels with the call alongside the connection.
			sqlHelper.updata(ResourceManager.getConnection(), "更新会员信息");
		} catch (SQLException e) {
			// add log
			log.error(e.getMessage());
			// The SQLException is wrapped with its cause kept; only its message reaches the log,
			// not the stack trace.
			throw new DataAccessException(e); 
		}catch(DataAccessException e){
			// add log
			log.error(e.getMessage());
			// add data access exception
			throw new DataAccessException("DAO Layer ",e); 
		}
		
	}
	
	/**
	 * Runs the given SQL text as is and maps each result row to a new UserVO, returning them in
	 * result order in an ArrayList. The query must return every column named below, since
	 * getString or getInt on an absent column name throws SQLException, which ends up as a
	 * DataAccessException. USER_ID is not copied into the returned objects. A query with no rows
	 * gives an empty list, not null.
	 */
	public Collection getBlogMemberColl(String sql) throws DataAccessException{
		Collection list = new ArrayList();
		// Declared before the try so the finally block can close whichever of them were opened.
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null; 
		try{
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			// The SQL is executed verbatim with no parameters, so whatever the caller passes is
			// exactly what the database receives.
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				UserVO userVO = new UserVO();
				userVO.setNICK_NAME(rs.getString("NICK_NAME"));
				userVO.setUSER_NAME(rs.getString("USER_NAME"));
				userVO.setIDCARD_NUM(rs.getString("IDCARD_NUM"));
				userVO.setNAVITE_PLACE(rs.getString("NAVITE_PLACE"));
				userVO.setNAVITE (rs.getString("NAVITE"));
				userVO.setSEX (rs.getString("SEX"));
				// getInt returns 0 for SQL NULL, so a missing age and an age of 0 come back the
				// same; the EXT_INT columns below behave likewise.
				userVO.setAGE (rs.getInt("AGE"));
				userVO.setBIRTH(rs.getString("BIRTH"));
				userVO.setQQ (rs.getString("QQ"));
				userVO.setMSN(rs.getString("MSN"));
				userVO.setHOMEPAGE(rs.getString("HOMEPAGE"));
				userVO.setTEL (rs.getString("TEL"));
				userVO.setMOBILE(rs.getString("MOBILE"));
				userVO.setFAX (rs.getString("FAX"));	
				userVO.setADDR (rs.getString("ADDR"));
				userVO.setPOSTCODE(rs.getString("POSTCODE"));
				userVO.setDROP_EDUCATION(rs.getString("DROP_EDUCATION"));
				userVO.setGRADUATE_FROM(rs.getString("GRADUATE_FROM"));
				userVO.setLOCAL_COUNTRY(rs.getString("LOCAL_COUNTRY"));
				userVO.setLOCAL_PROVINCE(rs.getString("LOCAL_PROVINCE"));
				userVO.setLOCAL_CITY(rs.getString("LOCAL_CITY"));
				userVO.setID_CARD(rs.getString("ID_CARD"));
				userVO.setREMARK(rs.getString("REMARK"));
				userVO.setMARRIAGE(rs.getString("MARRIAGE"));
				userVO.setCOMPANY_NAME(rs.getString("COMPANY_NAME"));
				userVO.setCOMPANY_DEPT(rs.getString("COMPANY_DEPT"));
				userVO.setCOMPANY_JOB(rs.getString("COMPANY_JOB"));
				userVO.setCOMPANY_BUSI(rs.getString("COMPANY_BUSI"));
				userVO.setCOMPANY_ADDR(rs.getString("COMPANY_ADDR"));
				userVO.setCOMPANY_TEL(rs.getString("COMPANY_TEL"));
				userVO.setCOMPANY_FAX(rs.getString("COMPANY_FAX"));
				userVO.setCOMPANY_WEBSITE(rs.getString("COMPANY_WEBSITE"));
				//扩展字段								
				userVO.setEXT_INT_1(rs.getInt("EXT_INT_1"));
				userVO.setEXT_INT_2(rs.getInt("EXT_INT_2"));
				userVO.setEXT_INT_3(rs.getInt("EXT_INT_3"));
				userVO.setEXT_INT_4(rs.getInt("EXT_INT_4"));
				userVO.setEXT_INT_5(rs.getInt("EXT_INT_5"));
				userVO.setEXT_INT_6(rs.getInt("EXT_INT_6"));
				userVO.setEXT_INT_7(rs.getInt("EXT_INT_7"));
				userVO.setEXT_INT_8(rs.getInt("EXT_INT_8"));
				userVO.setEXT_INT_9(rs.getInt("EXT_INT_9"));
				userVO.setEXT_INT_10(rs.getInt("EXT_INT_10"));
				userVO.setEXT_STRING_1(rs.getString("EXT_STRING_1"));
				userVO.setEXT_STRING_2(rs.getString("EXT_STRING_2"));
				userVO.setEXT_STRING_3(rs.getString("EXT_STRING_3"));
				userVO.setEXT_STRING_4(rs.getString("EXT_STRING_4"));
				userVO.setEXT_STRING_5(rs.getString("EXT_STRING_5"));
				userVO.setEXT_STRING_6(rs.getString("EXT_STRING_6"));
				userVO.setEXT_STRING_7(rs.getString("EXT_STRING_7"));
				userVO.setEXT_STRING_8(rs.getString("EXT_STRING_8"));
				userVO.setEXT_STRING_9(rs.getString("EXT_STRING_9"));
				userVO.setEXT_STRING_10(rs.getString("EXT_STRING_10"));
				userVO.setEXT_LONG_1(rs.getString("EXT_LONG_1"));
				userVO.setEXT_LONG_2(rs.getString("EXT_LONG_2"));
				userVO.setEXT_LONG_3(rs.getString("EXT_LONG_3"));
				userVO.setEXT_LONG_4(rs.getString("EXT_LONG_4"));
				userVO.setEXT_LONG_5(rs.getString("EXT_LONG_5"));
				// getTimestamp returns null for SQL NULL, and the write methods skip null
				// datetimes, so an empty extension datetime is neither written nor cleared on a
				// round trip.
				userVO.setEXT_DATETIME_1(rs.getTimestamp("EXT_DATETIME_1"));
				userVO.setEXT_DATETIME_2(rs.getTimestamp("EXT_DATETIME_2"));
				userVO.setEXT_DATETIME_3(rs.getTimestamp("EXT_DATETIME_3"));
				userVO.setEXT_DATETIME_4(rs.getTimestamp("EXT_DATETIME_4"));
				userVO.setEXT_DATETIME_5(rs.getTimestamp("EXT_DATETIME_5"));						
				list.add(userVO);
			}
			// The return happens inside the try, but the finally block still closes the result
			// set, statement and connection before the caller gets the list.
			return list;			
		}catch (SQLException e) {
			// The stack trace goes to standard error, and the exception is then wrapped with a
			// fixed message and its cause.
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客集合",e);
		}finally{
			// Closed in reverse order of opening, result set first and connection last, on both
			// the normal and the failing path.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		} 
	}
	
	
	
	
	/**
	 * Inserts a new COM_MEMBER_INFO row whose USER_ID is the VO's UID, together with every profile
	 * and extension column. Unlike the update, string values are passed unwrapped, without
	 * getNotNullStringValue. A null extension datetime leaves its column out of the INSERT, so it
	 * takes whatever the table gives an unlisted column.
	 */
	public void addBlogMain(UserVO userVO)throws DataAccessException{
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("COM_MEMBER_INFO");
			// USER_ID is written only on insert; the update uses it solely in its WHERE clause, so
			// this is the value that later updates match on.
			sqlHelper.setInsertForString("USER_ID", userVO.getUID());
			sqlHelper.setInsertForString("NICK_NAME", userVO.getNICK_NAME(),false);
			sqlHelper.setInsertForString("USER_NAME", userVO.getUSER_NAME());
			sqlHelper.setInsertForString("IDCARD_NUM", userVO.getIDCARD_NUM());
			sqlHelper.setInsertForString("NAVITE_PLACE", userVO.getNAVITE_PLACE());
			sqlHelper.setInsertForString("NAVITE", userVO.getNAVITE ());
			sqlHelper.setInsertForString("SEX", userVO.getSEX ());
			// AGE and the EXT_INT columns are primitive ints and are always inserted, 0 when never
			// set.
			sqlHelper.setInsertForInt("AGE", userVO.getAGE ());
			sqlHelper.setInsertForString("BIRTH", userVO.getBIRTH ());
			sqlHelper.setInsertForString("QQ", userVO.getQQ ());
			sqlHelper.setInsertForString("MSN", userVO.getMSN ());
			sqlHelper.setInsertForString("HOMEPAGE", userVO.getHOMEPAGE ());
			sqlHelper.setInsertForString("TEL", userVO.getTEL ());
			sqlHelper.setInsertForString("MOBILE", userVO.getMOBILE ());
			sqlHelper.setInsertForString("FAX", userVO.getFAX ());	
			sqlHelper.setInsertForString("ADDR", userVO.getADDR ());
			sqlHelper.setInsertForString("POSTCODE", userVO.getPOSTCODE ());
			sqlHelper.setInsertForString("DROP_EDUCATION", userVO.getDROP_EDUCATION());
			sqlHelper.setInsertForString("GRADUATE_FROM", userVO.getGRADUATE_FROM());
			sqlHelper.setInsertForString("LOCAL_COUNTRY", userVO.getLOCAL_COUNTRY());
			sqlHelper.setInsertForString("LOCAL_PROVINCE", userVO.getLOCAL_PROVINCE());
			sqlHelper.setInsertForString("LOCAL_CITY", userVO.getLOCAL_CITY());
			sqlHelper.setInsertForString("ID_CARD", userVO.getID_CARD ());
			sqlHelper.setInsertForString("REMARK", userVO.getREMARK ());
			sqlHelper.setInsertForString("MARRIAGE", userVO.getMARRIAGE());
			sqlHelper.setInsertForString("COMPANY_NAME", userVO.getCOMPANY_NAME ());
			sqlHelper.setInsertForString("COMPANY_DEPT", userVO.getCOMPANY_DEPT());
			sqlHelper.setInsertForString("COMPANY_JOB", userVO.getCOMPANY_JOB ());
			sqlHelper.setInsertForString("COMPANY_BUSI", userVO.getCOMPANY_BUSI ());
			sqlHelper.setInsertForString("COMPANY_ADDR", userVO.getCOMPANY_ADDR());
			sqlHelper.setInsertForString("COMPANY_TEL", userVO.getCOMPANY_TEL ());		
			sqlHelper.setInsertForString("COMPANY_FAX", userVO.getCOMPANY_FAX ());
			sqlHelper.setInsertForString("COMPANY_WEBSITE", userVO.getCOMPANY_WEBSITE ());
			//扩展字段								
			sqlHelper.setInsertForInt("EXT_INT_1", userVO.getEXT_INT_1 ());
			sqlHelper.setInsertForInt("EXT_INT_2", userVO.getEXT_INT_2 ());
			sqlHelper.setInsertForInt("EXT_INT_3", userVO.getEXT_INT_3 ());	
			sqlHelper.setInsertForInt("EXT_INT_4", userVO.getEXT_INT_4 ());
			sqlHelper.setInsertForInt("EXT_INT_5", userVO.getEXT_INT_5 ());	
			sqlHelper.setInsertForInt("EXT_INT_6", userVO.getEXT_INT_6 ());
			sqlHelper.setInsertForInt("EXT_INT_7", userVO.getEXT_INT_7 ());
			sqlHelper.setInsertForInt("EXT_INT_8", userVO.getEXT_INT_8 ());
			sqlHelper.setInsertForInt("EXT_INT_9", userVO.getEXT_INT_9 ());	
			sqlHelper.setInsertForInt("EXT_INT_10", userVO.getEXT_INT_10 ());							
			sqlHelper.setInsertForString("EXT_STRING_1", userVO.getEXT_STRING_1 ());
			sqlHelper.setInsertForString("EXT_STRING_2", userVO.getEXT_STRING_2 ());
			sqlHelper.setInsertForString("EXT_STRING_3", userVO.getEXT_STRING_3 ());
			sqlHelper.setInsertForString("EXT_STRING_4", userVO.getEXT_STRING_4 ());
			sqlHelper.setInsertForString("EXT_STRING_5", userVO.getEXT_STRING_5 ());		
			sqlHelper.setInsertForString("EXT_STRING_6", userVO.getEXT_STRING_6 ());		
			sqlHelper.setInsertForString("EXT_STRING_7", userVO.getEXT_STRING_7 ());		
			sqlHelper.setInsertForString("EXT_STRING_8", userVO.getEXT_STRING_8 ());		
			sqlHelper.setInsertForString("EXT_STRING_9", userVO.getEXT_STRING_9 ());		
			sqlHelper.setInsertForString("EXT_STRING_10", userVO.getEXT_STRING_10 ());					
			sqlHelper.setInsertForString("EXT_LONG_1", userVO.getEXT_LONG_1 ());
			sqlHelper.setInsertForString("EXT_LONG_2", userVO.getEXT_LONG_2 ());
			sqlHelper.setInsertForString("EXT_LONG_3", userVO.getEXT_LONG_3 ());		
			sqlHelper.setInsertForString("EXT_LONG_4", userVO.getEXT_LONG_4 ());		
			sqlHelper.setInsertForString("EXT_LONG_5", userVO.getEXT_LONG_5 ());							
			if(userVO.getEXT_DATETIME_1()!=null){
				// The datetime insert takes the toString text and a true flag, not the format mask
				// used by the update path.
				sqlHelper.setInsertForDatetime("EXT_DATETIME_1", userVO.getEXT_DATETIME_1().toString(),true);
			}
			if(userVO.getEXT_DATETIME_2()!=null){
				sqlHelper.setInsertForDatetime("EXT_DATETIME_2", userVO.getEXT_DATETIME_2().toString(),true);
			}
			if(userVO.getEXT_DATETIME_3()!=null){
				sqlHelper.setInsertForDatetime("EXT_DATETIME_3", userVO.getEXT_DATETIME_3().toString(),true);
			}
			if(userVO.getEXT_DATETIME_4()!=null){
				sqlHelper.setInsertForDatetime("EXT_DATETIME_4", userVO.getEXT_DATETIME_4().toString(),true);
			}
			if(userVO.getEXT_DATETIME_5()!=null){
				sqlHelper.setInsertForDatetime("EXT_DATETIME_5", userVO.getEXT_DATETIME_5().toString(),true);
			}														
			// The INSERT is assembled and run only here, after all columns are registered.
			sqlHelper.insert(ResourceManager.getConnection(), "添加博客会员信息");
		} catch (SQLException e) {
			log.error(e.getMessage());
			// Both catch blocks wrap the exception with its cause only, without the "DAO Layer "
			// message the update method adds.
			throw new DataAccessException(e); 
		}catch(DataAccessException e){
			log.error(e.getMessage());
			// A DataAccessException from the helper is wrapped a second time, so callers see it as
			// the cause of a new DataAccessException.
			throw new DataAccessException(e); 
		}
	}	
}
