/*
 * Holds installer settings as plain strings, with setters that store values unchanged. Most
 * getters pass the stored value through StrUtil.getNotNullStringValue. getDATABASE and
 * getDB_BACKUP_TOOLS_PATH return their fields as stored, so a null given to those setters comes
 * back as null. The fields are package-private, so code in the same package can read or write them
 * directly without going through the getters.
 */
package cn.com.priremex.blog.setup.vo;

import cn.com.priremex.common.util.StrUtil;

public class SetupVO {
	
	/**
	 * Every field starts as an empty string, so a getter called before its setter returns "" and
	 * not null.
	 */
	String CONN_TYPE = "";
	String DB_TYPE = "";
	String JDBC_DRIVER = "";
	String JDBC_USER = "";
	String JDBC_PASSWORD = "";
	String JDBC_URL_TYPE = "";
	String JDBC_SERVER_IP = "";
	String JDBC_SERVER_PORT = "";
	String JDBC_DB_NAME = "";
	String JDBC_DB_CHARACTER = "";
	String JDBC_CUSTOMED_URL = "";
	String VER = "";
	String KEY = "";
	String RUN_STATE = "";
	String DATABASE = "";
	String DB_BACKUP_TOOLS_PATH = "";

	public String getCONN_TYPE() {
		return StrUtil.getNotNullStringValue(CONN_TYPE);
	}

	public void setCONN_TYPE(String value) {
		CONN_TYPE = value;
	}

	public String getDB_TYPE() {
		return StrUtil.getNotNullStringValue(DB_TYPE);
	}

	public void setDB_TYPE(String value) {
		DB_TYPE = value;
	}

	public String getJDBC_DRIVER() {
		return StrUtil.getNotNullStringValue(JDBC_DRIVER);
	}

	public void setJDBC_DRIVER(String value) {
		JDBC_DRIVER = value;
	}

	public String getJDBC_PASSWORD() {
		return StrUtil.getNotNullStringValue(JDBC_PASSWORD);
	}

	public void setJDBC_PASSWORD(String value) {
		JDBC_PASSWORD = value;
	}

	public String getJDBC_USER() {
		return StrUtil.getNotNullStringValue(JDBC_USER);
	}

	public void setJDBC_USER(String value) {
		JDBC_USER = value;
	}

	public String getKEY() {
		return StrUtil.getNotNullStringValue(KEY);
	}

	public void setKEY(String value) {
		KEY = value;
	}

	public String getVER() {
		return StrUtil.getNotNullStringValue(VER);
	}

	public void setVER(String value) {
		VER = value;
	}

	public String getJDBC_CUSTOMED_URL() {
		return StrUtil.getNotNullStringValue(JDBC_CUSTOMED_URL);
	}

	public void setJDBC_CUSTOMED_URL(String value) {
		JDBC_CUSTOMED_URL = value;
	}

	public String getJDBC_DB_CHARACTER() {
		return StrUtil.getNotNullStringValue(JDBC_DB_CHARACTER);
	}

	public void setJDBC_DB_CHARACTER(String value) {
		JDBC_DB_CHARACTER = value;
	}

	public String getJDBC_DB_NAME() {
		return StrUtil.getNotNullStringValue(JDBC_DB_NAME);
	}

	public void setJDBC_DB_NAME(String value) {
		JDBC_DB_NAME = value;
	}

	public String getJDBC_SERVER_IP() {
		return StrUtil.getNotNullStringValue(JDBC_SERVER_IP);
	}

	public void setJDBC_SERVER_IP(String value) {
		JDBC_SERVER_IP = value;
	}

	public String getJDBC_SERVER_PORT() {
		return StrUtil.getNotNullStringValue(JDBC_SERVER_PORT);
	}

	public void setJDBC_SERVER_PORT(String value) {
		JDBC_SERVER_PORT = value;
	}

	public String getJDBC_URL_TYPE() {
		return StrUtil.getNotNullStringValue(JDBC_URL_TYPE);
	}

	public void setJDBC_URL_TYPE(String value) {
		JDBC_URL_TYPE = value;
	}

	public String getRUN_STATE() {
		return StrUtil.getNotNullStringValue(RUN_STATE);
	}

	public void setRUN_STATE(String value) {
		RUN_STATE = value;
	}

	/**
	 * Unlike most getters here, this one returns the raw field, with no StrUtil call.
	 */
	public String getDATABASE() {
		return DATABASE;
	}

	/**
	 * The parameter has the same name as the field, so this. is needed for the assignment to reach
	 * the field.
	 */
	public void setDATABASE(String DATABASE) {
		this.DATABASE = DATABASE;
	}

	public String getDB_BACKUP_TOOLS_PATH() {
		return DB_BACKUP_TOOLS_PATH;
	}

	/**
	 * As with setDATABASE, this. is needed because the parameter shadows the field. The matching
	 * getter returns whatever is stored here, including null.
	 */
	public void setDB_BACKUP_TOOLS_PATH(String DB_BACKUP_TOOLS_PATH) {
		this.DB_BACKUP_TOOLS_PATH = DB_BACKUP_TOOLS_PATH;
	}
	
	
	

}
