/*
 * Holds one resource row as a bean whose field names match its columns. It adds display helpers
 * that turn the numeric codes into labels, some wrapped in HTML font tags, for the admin pages.
 * Most string getters pass their field through StrUtil.getNotNullStringValue. getRES_ACTION builds
 * a link from the site context path, and getMODULE_ID_NAME runs a query on every call.
 * AbstractResManageCommand fills the object from a form through the setters.
 */
package cn.com.priremex.blog.resource.admin.vo;

import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.util.DataHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
import java.sql.Timestamp;

public class ResourceVO {

	
	int RES_ID;
	 String NAME;
	 String RES_DESC;
	 String RES_ACTION;
	 String COMMAND;
	 String URL;
	 /**
	  * getRES_TYPE_NAME labels codes 1, 2 and 3; any other value gives an empty label.
	  */
	 int RES_TYPE; 
	 String AUTH; 
	 String AUTH_CONTACT;
	 /**
	  * The three state helpers read this field: 0 and 1 are handled explicitly, and other values
	  * fall to their defaults.
	  */
	 int STATE;
	 Timestamp ADD_DATE;
	 int ORDER_NUM;
	 /**
	  * 1 means the resource is internal and is reached through RES_ACTION; any other value means
	  * it links to OUT_URL, matching the checks in AbstractResManageCommand.
	  */
	 int RES_SOURCE_TYPE;
	 String OUT_URL;
	 String MODULE_ID;
	 int RES_OPER_TYPE;
	 
	 
	 
	 public String getOUT_URL() {
		return StrUtil.getNotNullStringValue(OUT_URL);
	}
	public void setOUT_URL(String out_url) {
		OUT_URL = out_url;
	}
	public int getRES_SOURCE_TYPE() {
		return RES_SOURCE_TYPE;
	}
	
	public String getRES_SOURCE_TYPE_NAME(){
		switch (RES_SOURCE_TYPE) {
		case 1:
			return "CMS4J";
		case 2:
			return "<font color='blue'>外部链接</font>";
		default:
			return "";
		}
	}
	public void setRES_SOURCE_TYPE(int res_source_type) {
		RES_SOURCE_TYPE = res_source_type;
	}
	public int getRES_ID() {
		return RES_ID;
	}
	public void setRES_ID(int res_id) {
		RES_ID = res_id;
	}
	public String getNAME() {
		return StrUtil.getNotNullStringValue(NAME);
	}
	public void setNAME(String name) {
		NAME = name;
	}
	public String getRES_DESC() {
		return StrUtil.getNotNullStringValue(RES_DESC);
	}
	public void setRES_DESC(String res_desc) {
		RES_DESC = res_desc;
	}
	/**
	 * Example with context path "/app": action "list" with operation type 1 gives
	 * "/app/blog?action=list", while action "/res.jsp" with any other type gives "/app/res.jsp",
	 * because the action is appended with nothing in between.
	 */
	public String getRES_ACTION() {
		// operation type 1 runs a command through the blog dispatcher
		if(this.getRES_OPER_TYPE() == 1){
			return SiteConfig.getInstance().getCONTEXT_PATH() + "/blog?action=" + RES_ACTION;
		}
		return SiteConfig.getInstance().getCONTEXT_PATH() + RES_ACTION;
	}
	/**
	 * Returns the stored action without the context-path prefix; AddResCommand puts this raw value
	 * into the request.
	 */
	public String getRES_ACTION_2(){
		return StrUtil.getNotNullStringValue(RES_ACTION);
	}
	public void setRES_ACTION(String res_action) {
		RES_ACTION = res_action;
	}
	public String getCOMMAND() {
		return StrUtil.getNotNullStringValue(COMMAND);
	}
	public void setCOMMAND(String command) {
		COMMAND = command;
	}
	public String getURL() {
		return StrUtil.getNotNullStringValue(URL);
	}
	public void setURL(String url) {
		URL = url;
	}
	public int getRES_TYPE() {
		return RES_TYPE;
	}
	
	public String getRES_TYPE_NAME(){
		switch (RES_TYPE) {
		case 1:
			return "普通";
		case 2:
			return "<font color='blue'>菜单</font>";
		case 3:
			return "<font color='#996600'>内部</font>";
		default:
			return "";
		}
	}
	
	public void setRES_TYPE(int res_type) {
		RES_TYPE = res_type;
	}
	public String getAUTH() {
		return StrUtil.getNotNullStringValue(AUTH);
	}
	public void setAUTH(String auth) {
		AUTH = auth;
	}
	public String getAUTH_CONTACT() {
		return StrUtil.getNotNullStringValue(AUTH_CONTACT);
	}
	public void setAUTH_CONTACT(String auth_contact) {
		AUTH_CONTACT = auth_contact;
	}
	
	public int getSTATE() {
		return STATE;
	}
	/**
	 * Gives the label for the switch action, not the current state: state 0 yields "启用" and state
	 * 1 yields "停用". Any other state keeps the initial "停用".
	 */
	public String getSTATE_OPER_NAME(){
		String operName = "停用";
		switch (getSTATE()) {
			case 0:
				operName = "启用";
				break;
			case 1:
				operName = "停用";
				break;
			default:
				break;
		}
		return operName;
	}
	/**
	 * Target state paired with getSTATE_OPER_NAME: 0 maps to 1, 1 maps to 0, and any other value
	 * stays 1.
	 */
	public int getSTATE_OPER_STATE(){
		int operState = 1;
		
		switch (getSTATE()) {
			case 0:
				operState = 1;
				break;
			case 1:
				operState = 0;
				break;
			default:
				break;
		}
		return operState;
	} 
	/**
	 * Only state 1 shows the plain label; 0 and every other value show the red-marked one.
	 */
	public String getSTATE_NAME(){
		String name = "";
		switch (getSTATE()) {
			case 0:
				name = "<font color=red>停用</font>";
				break;
			case 1:
				name = "启用";
				break;
			default:
				name = "<font color=red>停用</font>";
				break;
		}
		return name;
	} 
	public void setSTATE(int state) {
		STATE = state;
	}
	public Timestamp getADD_DATE() {
		return ADD_DATE;
	}
	public void setADD_DATE(Timestamp add_date) {
		ADD_DATE = add_date;
	}
	public int getORDER_NUM() {
		return ORDER_NUM;
	}
	public void setORDER_NUM(int order_num) {
		ORDER_NUM = order_num;
	}
	public String getMODULE_ID_NAME(){
		// Single quotes are doubled before the id is placed inside the quoted literal. A null
		// MODULE_ID becomes the text "null" through String.valueOf.
		String sql = "SELECT MODULE_NAME FROM BLOG_SYS_MODULE WHERE MODULE_ID = '" + String.valueOf(MODULE_ID).replace("'", "''") + "'";
		try {
			// Runs a query on each call, so a list page that calls this once per row issues one
			// query per row. An SQLException is printed and reported as an empty name.
			return StrUtil.getNotNullStringValue(DataHelper.getNameForID(sql, "MODULE_NAME", ResourceManager.getConnection()));
		} catch (SQLException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public int getRES_OPER_TYPE() {
		return RES_OPER_TYPE;
	}
	public String getRES_OPER_TYPE_NAME() {
		switch (RES_OPER_TYPE) {
		case 1:
			return "<font color='red'>执行命令</font>";
		case 2:
			return "<font color='green'>列表页</font>";
		case 3:
			return "<font color='blue'>操作页</font>";
		default:
			return "";
		}
	}
	public void setRES_OPER_TYPE(int res_oper_type) {
		RES_OPER_TYPE = res_oper_type;
	}
	/**
	 * Covers RES_ID through ORDER_NUM only; the source, operation-type, module and domain fields
	 * do not appear.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");
		sb.append(", RES_ID='" + RES_ID + "'");
		sb.append(", NAME='" + NAME + "'");
		sb.append(", RES_DESC='" + RES_DESC + "'");
		sb.append(", RES_ACTION='" + RES_ACTION + "'");
		sb.append(", COMMAND='" + COMMAND + "'");
		sb.append(", URL='" + URL + "'");
		sb.append(", RES_TYPE='" + RES_TYPE + "'");
		sb.append(", AUTH='" + AUTH + "'");
		sb.append(", AUTH_CONTACT='" + AUTH_CONTACT + "'");
		sb.append(", STATE='" + STATE + "'");
		sb.append(", ADD_DATE='" + ADD_DATE + "'");
		sb.append(", ORDER_NUM='" + ORDER_NUM + "'");
		return sb.toString();
	}
	public int getMODULE_DOMAIN() {
		return MODULE_DOMAIN;
	}
	
	/**
	 * 1 gives a blue-marked label, 2 a plain one, and any other value an empty string.
	 */
	public String getMODULE_DOMAIN_NAME(){
		String name = "";
		switch (MODULE_DOMAIN) {
		case 1:
			name = "<font color='blue'>前台</font>";
			break;
		case 2:
			name = "后台";
			break;
		default:
			break;
		}
		return name;
	}
	
	public void setMODULE_DOMAIN(int module_domain) {
		MODULE_DOMAIN = module_domain;
	}
	 public String getMODULE_ID() {
		return MODULE_ID;
	}
	public void setMODULE_ID(String module_id) {
		MODULE_ID = module_id;
	}
	 /**
	  * Filled by AbstractResManageCommand from the module the resource belongs to, not from a form
	  * field.
	  */
	 int MODULE_DOMAIN;

}
