/*
 * Backs up chosen database tables into per-table text files under a backup root folder, and
 * restores tables from those files, keeping backup records through DataBakDAO. addDataBak writes a
 * record and creates a folder, then for each table adds a sys_data_bak_tables row and a .bak file
 * built by tableSqlForSQLBF; addZipFile can then pack that folder. resumeDataBak and
 * resumeAllBakForDir read the files back, and resumeTable clears each table before insertOneLine
 * inserts one row at a time. Every file path goes through resolveBakPath, which keeps it under
 * bakPath. The writer and the readers share the .bak layout (SIGN between fields, NOTE_TAG after
 * each row, NULL for missing values), so a change to one side must be made on both.
 */
package cn.com.priremex.blog.datamanage.busi;

import cn.com.priremex.blog.datamanage.dao.DataBakDAO;
import cn.com.priremex.blog.datamanage.vo.DataBakTableVO;
import cn.com.priremex.blog.datamanage.vo.DataBakVO;
import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DataHelper;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.DirectoryZip;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * 备份还原Bean类
 */
public class DataBakResumeBean {
	Logger log = Logger.getLogger(DataBakResumeBean.class);
	DataBakDAO dao = null;
	final String SIGN = "@@_@@";
	/**
	 * Written for SQL NULL, and for text values StrUtil.isNull flags; on restore it becomes
	 * setNull for int, an empty string for string and long, and a null timestamp for datetime.
	 */
	final String NULL = "NULL";
	/**
	 * Closes each data row; all rows follow one another on the third line of a .bak file, with no
	 * line break between them.
	 */
	final String NOTE_TAG = "NoteTag@@";
	/**
	 * Read once per bean from the application map entry DATABASE; insertOneLine compares it with
	 * ORACLE to choose how long text is bound.
	 */
	final String CURR_DB_NAME = (String) BLOG4JApplication.getInstance().getAppMap().get("DATABASE");
	/**
	 * Root for backup folders and zips; resolveBakPath checks every path against it, and the
	 * no-argument constructor leaves it null.
	 */
	String bakPath;
	String basePath;
	
	public DataBakResumeBean(){
		dao = new DataBakDAO();
	}
	 
	public DataBakResumeBean(String bakPath){
		dao = new DataBakDAO();
		this.bakPath = bakPath;
	}
	
	public DataBakResumeBean(String bakPath,String basePath){
		dao = new DataBakDAO();
		this.bakPath = bakPath;
		this.basePath = basePath;
	}
	
	/**
	 * 获取备份记录信息集合
	 * @param sql
	 * @throws DataAccessException
	 */
	public Collection getDataBakColl(String sql) throws DataAccessException{
		return dao.getDataBakColl(sql);
	}
	
	/**
	 * 获取数据表备份记录信息集合
	 * @param sql
	 * @throws DataAccessException
	 */
	public Collection getDataTablesBakColl(String sql) throws DataAccessException{
		return dao.getDataTablesBakColl(sql);
	}
	
	/**
	 * 添加数据库备份
	 * @param dataBak 备份记录对象
	 * @param tableNames 数据表名集合
	 */
	public void addDataBak(DataBakVO dataBak,String[] tableNames){
		// Order of work: the backup record, then its folder, then one table row and one .bak file
		// per table. Checked failures are printed and rethrown as RuntimeException.
		try {
				dao.addDataBak(dataBak);
				// 创建日期文件夹
				FileUtil.createFolder(resolveBakPath(dataBak.getFOLDER_NAME()));
				// TABLE_ID values continue from the largest TABLE_ID in sys_data_bak_tables: a
				// maximum of 7 gives 8, 9 and so on, one per table.
				SqlHelper helper = new SqlHelper();
				helper.setSelectColumn("MAX(TABLE_ID) MX");
				helper.setTable("sys_data_bak_tables");
				int id = helper.selectAndGetIntValue(ResourceManager.getConnection(),"MX", "取得数据表备份记录的最大的ID值");
				for (int i = 0; i < tableNames.length; i++) {
					// An unknown table stops the loop with a SQLException that is rethrown unchecked;
					// the record and files of earlier tables stay in place.
					if (!isTableName(tableNames[i])) {
						throw new SQLException("数据表不存在：" + tableNames[i]);
					}
					DataBakTableVO dataBakTable = new DataBakTableVO();
					id = id + 1;
					dataBakTable.setTABLE_ID(id);
					dataBakTable.setID(dataBak.getID());
					dataBakTable.setTABLE_NAME(tableNames[i]);
					// A failed count is stored as 0 rows, see getTableRowsCount.
					dataBakTable.setLINE_ROWS(getTableRowsCount(tableNames[i]));
					dao.addDataTablesBak(dataBakTable);
					addTableBakFile(tableNames[i], dataBak.getFOLDER_NAME());
				}
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
		} catch (SQLException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
		}
	}
	/**
	 * 添加压缩包
	 * @throws IOException 
	 */
	public void addZipFile(String folderName) throws IOException{
		// Both paths pass resolveBakPath; the zip is written beside the folder as folderName.zip.
		String zipPath = resolveBakPath(folderName+".zip");
		String dirPath = resolveBakPath(folderName);
		ZipOutputStream out = new ZipOutputStream(
				new FileOutputStream(zipPath));
		try {
			DirectoryZip.zipDir("", new File(dirPath), out);
		} finally {
			// Closing in finally releases the file even when zipping fails, and close also
			// finishes the zip entries.
			out.close();
		}
	}
	/**
	 * 获取表行数
	 * @param tableName 表名
	 * @return 行数
	 */
	private int getTableRowsCount(String tableName){
		int count = 0;
		try {
			// On DataAccessException the count stays 0, so a failed count reads as an empty table.
			count = dao.getTableRowsCount(tableName);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 添加数据表bak文件
	 * @param tableName 表名
	 * @param folderName 文件夹名字
	 * @throws IOException
	 * @throws SQLException
	 */
	public void addTableBakFile(String tableName ,String folderName) throws IOException, SQLException{
		// The whole table text is built in memory, then written as folderName/tableName.bak; an
		// unknown table throws SQLException before any file is written.
		StringBuffer sb = new StringBuffer();
		tableSqlForSQLBF(sb,tableName);
		FileUtil.createFile(resolveBakPath(folderName+File.separator+tableName+".bak"), new String(sb));
	}

	/**
	 * 取得备份目录下的文件路径，路径须位于备份目录之内
	 * @param relative 相对备份目录的路径
	 * @return 文件路径
	 * @throws IOException
	 */
	private String resolveBakPath(String relative) throws IOException{
		// The joined, non-canonical path is returned. Its canonical form is walked up parent by
		// parent and accepted only if it or an ancestor equals the canonical bakPath. Example:
		// relative ../other resolves beside bakPath, no parent matches, and IOException is thrown.
		String path = bakPath+File.separator+relative;
		File baseDir = new File(bakPath+File.separator).getCanonicalFile();
		for(File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()){
			if(f.equals(baseDir)){
				return path;
			}
		}
		throw new IOException("路径不在备份目录内：" + relative);
	}

	/**
	 * 判断数据库中是否存在该数据表
	 * @param tableName 表名
	 * @return 是否存在
	 */
	private boolean isTableName(String tableName){
		if(tableName == null){
			return false;
		}
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			// Pattern % lists tables of every catalog and schema, so a name in any schema counts;
			// the input is trimmed and case is ignored. A metadata failure yields false.
			rs = conn.getMetaData().getTables(null, null, "%", null);
			while(rs.next()){
				if(tableName.trim().equalsIgnoreCase(rs.getString("TABLE_NAME"))){
					return true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(conn);
		}
		return false;
	}

	/**
	 * 判断列名是否都属于该数据表
	 * @param tableName 表名（须已存在）
	 * @param columnNames 列名数组
	 * @return 是否都存在
	 */
	private boolean hasColumns(String tableName,String [] columnNames){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			// where 1=0 returns no rows but still gives column metadata. tableName is spliced into
			// the SQL text, which is why resumeTable checks it with isTableName first.
			ps = conn.prepareStatement("select * from " + tableName + " where 1=0");
			rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			// Each requested name, trimmed, must match some column regardless of case; the first
			// miss returns false, and an empty array returns true.
			for(int i = 0; i < columnNames.length; i++){
				boolean found = false;
				for(int j = 1; j <= meta.getColumnCount() && !found; j++){
					found = columnNames[i].trim().equalsIgnoreCase(meta.getColumnName(j));
				}
				if(!found){
					return false;
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
		return false;
	}

	/**
	 * 删除数据库备份
	 * @param id 惟一标识
	 * @param folderName 文件夹
	 * @throws DataAccessException
	 */
	public void delDataBak(int id,String folderName) throws DataAccessException{
		// 删除数据库备份表记录					
		dao.delDataBak(id);
		// Both record deletions run before the files are touched; an IOException is only printed,
		// so the records can be gone while the files remain.
		dao.delDataTablesBak(id);
		try {
			// 删除文件夹
			FileUtil.delFolder(resolveBakPath(folderName));
			// 删除压缩包
			FileUtil.delFolder(resolveBakPath(folderName+".zip"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 还原制定文件夹下的数据库
	 * @param folderName 文件夹名字 
	 * @param tableNames 数据表名称数组
	 * @throws DataAccessException
	 * @throws IOException
	 */
    public void resumeDataBak(String folderName,String [] tableNames) throws DataAccessException, IOException{
    	// A null array or a folder name StrUtil.isNull rejects does nothing; blank table names are
    	// skipped.
    	if (tableNames != null && !StrUtil.isNull(folderName)) {
			for (int i = 0; i < tableNames.length; i++) {
				if(!StrUtil.isNull(tableNames[i])){	
				   String bakFile = resolveBakPath(folderName+File.separator+tableNames[i]+".bak");
				   String result = FileUtil.getFileContentFromLineBegin(bakFile,3);
				   // split drops trailing empty pieces, so the NOTE_TAG after the last row adds no
				   // element.
				   String [] dtaLine = result.split(NOTE_TAG);
				   if(dtaLine.length > 0){
				     String tempStr = FileUtil.getFileContentFromAppointLines(bakFile,1,1);
				    String [] columnNames = tempStr.split(SIGN);
				    tempStr = FileUtil.getFileContentFromAppointLines(bakFile,2,2);
				    String [] columnTypes = tempStr.split(SIGN);
				    resumeTable(tableNames[i],columnNames,columnTypes,dtaLine);
				   }
				}
			}   
    	}
    }  
	    
    /**
     * 还原数据表
     * @param tableName 要还原的表
     * @param columnNames 列名数组
     * @param columnTypes 列类型数组
     * @param dtaLine 要还原的数数据
     */
    public void resumeTable(String tableName,String [] columnNames,String [] columnTypes,String [] dtaLine){
    	// A missing table or column only logs an error and returns, leaving the table untouched.
    	if(!isTableName(tableName) || !hasColumns(tableName, columnNames)){
    		log.error("还原数据表失败，表或列不存在："+tableName);
    		return;
    	}
    	StringBuffer sql = new StringBuffer();
    	// Column names from the file go into the SQL as text, hence the hasColumns check; each
    	// type tag adds one ? placeholder.
    	sql.append("insert into "+tableName+"(");
    	for(int i = 0; i < columnNames.length; i++){
    		if(i == columnNames.length - 1){
    			sql.append(columnNames[i]);
    		}else{
    			sql.append(columnNames[i]+",");
    		}
    	}
    	sql.append(") values(");
    	for(int i = 0; i < columnTypes.length; i++){
    		if(i == columnNames.length -1){
    			sql.append("?");
    		}else{
    			sql.append("?,");
    		}
    	}
    	sql.append(")");
    	try {
    		// All existing rows are deleted before any insert; if the delete fails, nothing is
    		// inserted.
    		DataHelper.deleteTableData(tableName,ResourceManager.getConnection());
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
    	for(int i = 0; i < dtaLine.length; i++){
    		// Each non-blank row is split on SIGN and inserted on its own connection, so one
    		// failing row does not stop the rest.
    		if(!StrUtil.isNull(dtaLine[i]) ){
    		 String [] values = dtaLine[i].split(SIGN);
    		 insertOneLine(new String(sql),tableName,columnNames,columnTypes,values);
    		}
    	}
    }
    /**
     * 插入一条数据
     * @param sql 插入数据的sql
     * @param tableName 数据库表名
     * @param columnNames 表的列名
     * @param columnTypes 表的列类型
     * @param values 到插入数据库中的数据
     */
    public void insertOneLine(String sql,String tableName,String [] columnNames,String [] columnTypes,String [] values){
    	Connection conn = null;
    	ResultSet rs = null;
    	PreparedStatement ps = null;
    	String logStr = "";
    	try {
			conn = ResourceManager.getConnection();
			ps = conn.prepareStatement(sql);						
			// Parameters bind by position, so values[k] must line up with columnTypes[k] and the
			// column order in the SQL.
			for(int k = 0; k< columnTypes.length;k++){
			  if (columnTypes[k].equalsIgnoreCase("int")) {
					if(NULL.equals(values[k])){
						ps.setNull(k+1, Types.INTEGER);
						logStr += values[k];
					}else if(values[k].indexOf(".") != -1){
						ps.setFloat(k+1, Float.parseFloat(values[k]));
						logStr += values[k];
					}else{
						ps.setInt(k+1, StrUtil.getNotNullIntValue(values[k]));
						logStr += values[k];
					}
				} else if (columnTypes[k].equalsIgnoreCase("float")) {
					ps.setFloat(k+1, Float.parseFloat(values[k]));
					logStr += values[k];
				} else if (columnTypes[k].equalsIgnoreCase("string")) {
					if(NULL.equals(values[k])){
						ps.setString(k+1, "");
						logStr += values[k];
					}else{
						ps.setString(k+1, StrUtil.getNotNullStringValue(values[k]));
						logStr += values[k];
					}
				}else if (columnTypes[k].equalsIgnoreCase("long")) {		
					if(NULL.equals(values[k])){
						ps.setString(k+1, "");
						logStr += values[k];
					}else{
						// On Oracle long text is bound as a character stream sized by the string
						// length; other databases use setString.
						if(CURR_DB_NAME.equalsIgnoreCase("ORACLE")){
							ps.setCharacterStream(k+1,
								new StringReader(StrUtil.getNotNullStringValue(values[k])),
								StrUtil.getNotNullStringValue(values[k]).length());
							logStr += values[k];
						}else{
							ps.setString(k+1, StrUtil.getNotNullStringValue(values[k]));
							logStr += values[k];
						}
					}
				} else if (columnTypes[k].equalsIgnoreCase("datetime") ||
					columnTypes[k].equalsIgnoreCase("timestamp")) {
					if(NULL.equals(values[k])){
						ps.setTimestamp(k+1, null);
						logStr += values[k];
					}else{
						// Parsed with the same yyyy-MM-dd HH:mm:ss pattern the writer uses.
						ps.setTimestamp(k+1,DateUtil.getNotNullTimestampValue(values[k], "yyyy-MM-dd HH:mm:ss"));
						logStr += values[k];
					}				
				}
			}
			ps.execute();
		} catch (Exception e) {
			log.error("插入数据失败："+e.getMessage()+"\n\r SQL："+sql+"\n\r 值："+logStr);
			e.printStackTrace();
		}
		finally{
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
    }
	/**
	 * 生成sql语句
	 * @param sb 字符串缓冲
	 * @param tableName 数据表名
	 * @throws SQLException
	 */
	public void tableSqlForSQLBF(StringBuffer sb,String tableName) throws SQLException{
		// An empty name writes nothing and returns normally; an unknown name throws SQLException
		// before the name is put into the select text.
		if(tableName.equals("")){
			return;
		}
		if(!isTableName(tableName)){
			throw new SQLException("数据表不存在：" + tableName);
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
		conn = ResourceManager.getConnection();
		pstmt = conn.prepareStatement("select * from " +tableName);
		rs = pstmt.executeQuery();
		ResultSetMetaData meta = rs.getMetaData();
        int cnt = meta.getColumnCount();
        // Holds column indexes 1 to cnt as strings, parsed back in each loop below, so columns are
        // written in result-set order.
        Vector vctColumn = new Vector(1);	               
        String strInsert="";
        for(int i=1;i<=cnt;i++){
        	meta.getColumnTypeName(i);	  
            vctColumn.addElement(String.valueOf(i));
        }
        // 打印出列名
        for(int j=0;j<vctColumn.size();j++){
	        int kk = Integer.parseInt((String)vctColumn.elementAt(j));
	        if(j != vctColumn.size()-1){
	           sb.append(meta.getColumnName(kk)+SIGN);
	        }else{
	        	sb.append(meta.getColumnName(kk));
	        }
        }
        String strColumnType = "";
        sb.append("\r\n");
        // 打印出列类型
        for(int j=0;j<vctColumn.size();j++){
	        int kk = Integer.parseInt((String)vctColumn.elementAt(j));
	        strColumnType = meta.getColumnTypeName(kk);
	        if(j != vctColumn.size()-1){
	            // INTEGER, NUMBER, FLOAT and SMALLINT map to int; DATETIME, DATE and TIMESTAMP to
	            // datetime; MEDIUMBLOB, LONG, CLOB and BLOB to long; anything else to string. The
	            // last column repeats this mapping without a trailing SIGN.
	            if(strColumnType.equalsIgnoreCase("INTEGER") || strColumnType.equalsIgnoreCase("NUMBER")
		          || strColumnType.equalsIgnoreCase("FLOAT")|| strColumnType.equalsIgnoreCase("SMALLINT")){
	              sb.append("int"+SIGN);
	            }else if(strColumnType.equalsIgnoreCase("DATETIME") || strColumnType.equalsIgnoreCase("DATE") ||
	            strColumnType.equalsIgnoreCase("TIMESTAMP")){
	              sb.append("datetime"+SIGN);
	            }else if((strColumnType.equalsIgnoreCase("MEDIUMBLOB")) || strColumnType.equalsIgnoreCase("LONG")
	            || strColumnType.equalsIgnoreCase("CLOB") || strColumnType.equalsIgnoreCase("BLOB")){
	                sb.append("long"+SIGN);
	            }else{
	                sb.append("string" +SIGN);
	            }				
	        }else{				
	            if(strColumnType.equalsIgnoreCase("INTEGER") || strColumnType.equalsIgnoreCase("NUMBER")
	            || strColumnType.equalsIgnoreCase("FLOAT")|| strColumnType.equalsIgnoreCase("SMALLINT")){
	                sb.append("int");
	            }else if(strColumnType.equalsIgnoreCase("DATETIME") || strColumnType.equalsIgnoreCase("DATE") ||
	            strColumnType.equalsIgnoreCase("TIMESTAMP")){
	                sb.append("datetime");
	            }else if((strColumnType.equalsIgnoreCase("MEDIUMBLOB")) || strColumnType.equalsIgnoreCase("LONG")
	            || strColumnType.equalsIgnoreCase("CLOB") || strColumnType.equalsIgnoreCase("BLOB")){
	                sb.append("long");
	            }else{
	                sb.append("string");
	            }
	        }	   
        }
        // 打印出内容
        sb.append("\r\n");
        String str = "";
        String tempString = "";
        // Every row is appended to the same line, its fields joined by SIGN and closed by
        // NOTE_TAG.
        while(rs.next()){	
		 	for(int j=0;j<vctColumn.size();j++){			
				int kk = Integer.parseInt((String)vctColumn.elementAt(j));
				strColumnType = meta.getColumnTypeName(kk);
				str = meta.getColumnName(kk);
				if(j != vctColumn.size()-1){			   
					// Only INTEGER and FLOAT are read as numbers; SQL NULL in an INTEGER column
					// is written as "NULL". Other types are written as their
					// getString text.
					if(strColumnType.equalsIgnoreCase("INTEGER")){
					    int intValue = rs.getInt(str);
					    sb.append((rs.wasNull() ? NULL : String.valueOf(intValue))+SIGN);
					}else if(strColumnType.equalsIgnoreCase("FLOAT")){
					    sb.append(rs.getFloat(str)+SIGN);
					}else if(strColumnType.equalsIgnoreCase("DATETIME") || strColumnType.equalsIgnoreCase("DATE")
					|| strColumnType.equalsIgnoreCase("TIMESTAMP")){
						// Timestamps are written as yyyy-MM-dd HH:mm:ss, which insertOneLine
						// parses back; a null timestamp becomes NULL.
						Timestamp temp = rs.getTimestamp(str);
						if(temp == null){
							sb.append(NULL+SIGN);
						}else{
							sb.append(DateUtil.format(temp,"yyyy-MM-dd HH:mm:ss")+SIGN);
						}
					}else{
					   tempString = rs.getString(str);
					   if(StrUtil.isNull(tempString)){
						   sb.append(NULL+SIGN);
					   }else{
						   sb.append(tempString+SIGN);
					   }
					}
				}else{
					if(strColumnType.equalsIgnoreCase("INTEGER")){
					    int intValue = rs.getInt(str);
					    sb.append(rs.wasNull() ? NULL : String.valueOf(intValue));
					}else if(strColumnType.equalsIgnoreCase("FLOAT")){
					    sb.append(rs.getFloat(str));
					}else if(strColumnType.equalsIgnoreCase("DATETIME") || strColumnType.equalsIgnoreCase("DATE") 
					|| strColumnType.equalsIgnoreCase("TIMESTAMP") ){
						Timestamp temp = rs.getTimestamp(str);
						if(temp == null){
							sb.append(NULL);
						}else{
							sb.append(DateUtil.format(temp,"yyyy-MM-dd HH:mm:ss"));
						}
					}else{
					   tempString = rs.getString(str);
					   if(StrUtil.isNull(tempString)){
						   sb.append(NULL);
					   }else{
						   sb.append(tempString);
					   }
					}
				}	
		 	}
		    sb.append(NOTE_TAG);
        }
		} finally {
		  // 关闭记录集
		  ResourceManager.close(rs);
		  ResourceManager.close(pstmt);
		  ResourceManager.close(conn);
		}
	}
	
	public DataBakVO getBakDataVOForAuto() throws DataAccessException{
		Timestamp timestamp = DateUtil.getNowTime();		
		DataBakVO obj= new DataBakVO();
		// The new ID is the current maximum plus one; getMaxIDValueFromDataBak returns 0 when its
		// query fails, giving 1.
		obj.setID(getMaxIDValueFromDataBak()+1);
		obj.setNAME(DateUtil.format(timestamp, "yyyy-MM-dd hh:mm:ss")+" 自动备份");
		obj.setDATE_TIME(timestamp);
		obj.setADD_UID("system");
		obj.setTYPE("auto");
		obj.setNODE_ID("root");
		obj.setFOLDER_NAME(DateUtil.getCurrentDay("yyyy-MM-dd")+"_"+DateUtil.getHour()+
				"-"+DateUtil.getMinute()+"-"+DateUtil.getSecond());
		return obj;
	}

	public String[] getBakTables(String webRoot){
		String [] tableNames = null;
		try {
			// Names come from WEB-INF/config/TablesForBak.cfg under webRoot, in iteration order;
			// on IOException null is returned.
			Collection coll = HelperBean.getDbTablesColl(webRoot+File.separator + "WEB-INF"+File.separator+"config"+File.separator+"TablesForBak.cfg");			
			Iterator it = coll.iterator();
			tableNames = new String[coll.size()];
			int i = 0;
			while (it.hasNext()) {
			   String tableName = (String) it.next();
			   tableNames[i] = tableName;
			   i++;
			}			
			return tableNames;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tableNames;
	}
	
	/**
	 * 只保留最近指定数量的自动备份，删除其余的自动备份
	 * @param savedHisNum 保留的数量，为0时不删除
	 */
	public void delBeforSavaLastCountForAutoBak(int savedHisNum){		
		try {
			// A count of 0 keeps everything; a negative count deletes every automatic backup,
			// since i starts at 1.
			if(savedHisNum==0){
				return;
			}
			Collection coll = getDataBakColl(getOrderAutoDataBakSql());			
			Iterator it = coll.iterator();
			int i = 1;
			while (it.hasNext()) {
				DataBakVO temp = (DataBakVO) it.next();
				// The list is ordered by ID descending, so the first savedHisNum entries are the
				// newest. Example: savedHisNum 3 with five backups deletes the fourth and fifth,
				// the two lowest IDs.
				if (i > savedHisNum) {
					delDataBak(temp.getID(),temp.getFOLDER_NAME());
				}
				i++;
			}						
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
	}
	
	public String getOrderAutoDataBakSql(){
		SqlHelper helper;
		String sql = "";
		try {
			helper = new SqlHelper();
			helper.setSelectColumn("*");
			helper.setTable("sys_data_bak");
			// Only records whose BACKUP_TYPE is auto, newest ID first; on failure the returned SQL
			// is empty.
			helper.setWhereForString("BACKUP_TYPE", " = ", "auto");
			helper.setORDER("ID DESC");
			sql= helper.getSQL(helper.getSelectSQL());
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return sql;
	}
	
	public int getMaxIDValueFromDataBak(){
		SqlHelper helper;
		int id = 0;
		try {
			helper = new SqlHelper();
			helper.setSelectColumn("MAX(ID) MX");
			helper.setTable("sys_data_bak");
			// Any failure is printed and 0 is returned.
			id = helper.selectAndGetIntValue(ResourceManager.getConnection(),"MX", "取得备份记录的最大的ID值");
		} catch (DataAccessException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}
	public void resumeAllBakForDir(String dir) throws DataAccessException, IOException {
	 	File folder=new File(resolveBakPath(dir));
	 	// Every entry in the folder is restored as a table file, its name minus a four-character
	 	// extension being the table; users.bak restores table users. A folder that cannot be
	 	// listed throws IOException.
	 	File [] bakFiles=folder.listFiles();
	 	if(bakFiles == null){
	 		throw new IOException("备份目录无法读取：" + dir);
	 	}
	 	for(int i=0;i<bakFiles.length;i++){
	 		  String result = FileUtil.getFileContentFromLineBegin(bakFiles[i].getPath(),3);
			  String [] dtaLine = result.split(NOTE_TAG);
			  if(dtaLine.length > 0){
			     // 获取所有的列名
			     String tempStr = FileUtil.getFileContentFromAppointLines(bakFiles[i].getPath(),1,1);
			     String [] columnNames = tempStr.split(SIGN);
			     // 获取所有的列类型
			     tempStr = FileUtil.getFileContentFromAppointLines(bakFiles[i].getPath(),2,2);
			     String [] columnTypes = tempStr.split(SIGN);
			     int tmp = bakFiles[i].getName().length();
			     
			     // 去掉".bak"后缀得到表名
			     String tableName = bakFiles[i].getName().substring(0,tmp-4);
			     
			     
			     // resumeTable checks the table and its columns, so a file whose name matches no
			     // table only logs an error.
			     resumeTable(tableName,columnNames,columnTypes,dtaLine);
			  }
	 	}
	}
}
