package cn.com.priremex.blog.resource.sysModule.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

/**
 * Row of the system module table, with fields named after its columns. The *_NAME getters return
 * display text, and some wrap it in HTML font tags for the listing page.
 */
public class ModuleVO {

	String	MODULE_ID;
	String	PARENT_MODULE_ID;
	String	MODULE_NAME;
	String	INTRO;
	int		DEPTH;
	String	ROOT_ID;
	String	PATH;
	int		STATE;
	int		ORDER_NUM;
	Timestamp ADD_DATE;
	int MODULE_DOMAIN;

	//是否系统菜单：0 普通，1 系统菜单
	int IS_MENU;

	String NODE_ID;

	//显示权限类型 ：1 粗粒度 0 细粒度
	int PURVIEW_TYPE;

	int IS_SHOW;


	/**
	 * @return Returns the aDD_DATE.
	 */
	public Timestamp getADD_DATE() {
		return ADD_DATE;
	}
	/**
	 * @param add_date The aDD_DATE to set.
	 */
	public void setADD_DATE(Timestamp add_date) {
		ADD_DATE = add_date;
	}
	/**
	 * @return Returns the sTATE.
	 */
	public int getSTATE() {
		return STATE;
	}


    /**
     * Only STATE 1 counts as enabled. Any other value, including 0 and -1, shows the red disabled
     * label.
     */
    public String getSTATE_NAME(){
    	if (getSTATE()==1){
    		return "启用";
    	}else{
    		return "<font color=red>停用</font>";
    	}
    }

    public String getSTATE_OPER_NAME(){
    	if (getSTATE()==1){
    		return "停用";
    	}else{
    		return "启用";
    	}
    }

    /**
     * 取得当前操作的新状态
     * @return
     */
    public String getSTATE_OPER(){
    	// Returns the state the toggle should write: 1 becomes "-1" and anything else becomes "1".
    	// getSTATE_OPER_NAME labels the same toggle.
    	if (getSTATE()==1){
    		return "-1";
    	}else{
    		return "1";
    	}
    }

	/**
	 * @param state The sTATE to set.
	 */
	public void setSTATE(int state) {
		STATE = state;
	}



	/**
	 * @return Returns the pATH.
	 */
	public String getPATH() {
		return PATH;
	}
	/**
	 * @param path The pATH to set.
	 */
	public void setPATH(String path) {
		PATH = path;
	}
	/**
	 * @return Returns the rOOT_ID.
	 */
	public String getROOT_ID() {
		return ROOT_ID;
	}
	/**
	 * @param root_id The rOOT_ID to set.
	 */
	public void setROOT_ID(String root_id) {
		ROOT_ID = root_id;
	}
	/**
	 * @return Returns the dEPTH.
	 */
	public int getDEPTH() {
		return DEPTH;
	}
	/**
	 * @param depth The dEPTH to set.
	 */
	public void setDEPTH(int depth) {
		DEPTH = depth;
	}
	/**
	 * @return Returns the iNTRO.
	 */
	public String getINTRO() {
		// Unlike the other getters, INTRO goes through getNotNullStringValue with an empty
		// default. toString still prints the raw field.
		return StrUtil.getNotNullStringValue(INTRO,"");
	}
	/**
	 * @param intro The iNTRO to set.
	 */
	public void setINTRO(String intro) {
		INTRO = intro;
	}
	/**
	 * @return Returns the mODULE_NAME.
	 */
	public String getMODULE_NAME() {
		return MODULE_NAME;
	}

	/**
	 * Alias of getMODULE_NAME for callers that read a NAME property.
	 */
	public String getNAME() {
		return MODULE_NAME;
	}
	/**
	 * @param module_name The mODULE_NAME to set.
	 */
	public void setMODULE_NAME(String module_name) {
		MODULE_NAME = module_name;
	}
	/**
	 * @return Returns the mODULE_ID.
	 */
	public String getMODULE_ID() {
		return MODULE_ID;
	}
	/**
	 * @param module_id The mODULE_ID to set.
	 */
	public void setMODULE_ID(String module_id) {
		MODULE_ID = module_id;
	}
	/**
	 * @return Returns the pARENT_MODULE_ID.
	 */
	public String getPARENT_MODULE_ID() {
		return PARENT_MODULE_ID;
	}
	/**
	 * @param parent_module_id The pARENT_MODULE_ID to set.
	 */
	public void setPARENT_MODULE_ID(String parent_module_id) {
		PARENT_MODULE_ID = parent_module_id;
	}
	/**
	 * @return Returns the oRDER_NUM.
	 */
	public int getORDER_NUM() {
		return ORDER_NUM;
	}
	/**
	 * @param order_num The oRDER_NUM to set.
	 */
	public void setORDER_NUM(int order_num) {
		ORDER_NUM = order_num;
	}

	public String toString()
	{

		StringBuffer sb = new StringBuffer();

		sb.append("toString : " );
		sb.append(", MODULE_ID='"  + MODULE_ID + "'");
		sb.append(", PARENT_MODULE_ID='"  + PARENT_MODULE_ID + "'");
		sb.append(", MODULE_NAME='"  + MODULE_NAME + "'");
		sb.append(", INTRO='"  + INTRO + "'");
		sb.append(", DEPTH='"  + DEPTH + "'");
		sb.append(", ROOT_ID='"  + ROOT_ID + "'");
		sb.append(", PATH='"  + PATH + "'");
		sb.append(", STATE='"  + STATE + "'");
		sb.append(", ORDER_NUM='"  + ORDER_NUM + "'");
		sb.append(", ADD_DATE='"  + ADD_DATE + "'");
		sb.append(", MODULE_DOMAIN='"  + MODULE_DOMAIN + "'");
		sb.append(", IS_MENU='"  + IS_MENU + "'");
		sb.append(", NODE_ID='"  + NODE_ID + "'");
		sb.append(", PURVIEW_TYPE='"  + PURVIEW_TYPE + "'");
		sb.append(", IS_SHOW='"  + IS_SHOW + "'");

		return sb.toString();
	}

	/**
	 * @return Returns the mODULE_DOMAIN.
	 */
	public int getMODULE_DOMAIN() {
		return MODULE_DOMAIN;
	}

	public String getMODULE_DOMAIN_NAME()
	{
		// Value 1 is the front end, highlighted in blue. Every other value shows as back end.
		if (getMODULE_DOMAIN() == 1){
			return "<font color=#0000FF>前台</font>";
		}else{
			return "后台";
		}
	}
	/**
	 * @param module_domain The mODULE_DOMAIN to set.
	 */
	public void setMODULE_DOMAIN(int module_domain) {
		MODULE_DOMAIN = module_domain;
	}
	/**
	 * @return Returns the iS_MENU.
	 */
	public int getIS_MENU() {
		return IS_MENU;
	}
	/**
	 * @param is_menu The iS_MENU to set.
	 */
	public void setIS_MENU(int is_menu) {
		IS_MENU = is_menu;
	}

	public String getIS_MENU_NAME()
	{
		int flag = getIS_MENU();
		// Only 1 is a menu; any other value reads as ordinary.
		if (flag==1){
			return "<font color=#0000FF>菜单</font>";
		}else{
			return "普通";
		}
	}

	/**
	 * @return Returns the nODE_ID.
	 */
	public String getNODE_ID() {
		return NODE_ID;
	}
	/**
	 * @param node_id The nODE_ID to set.
	 */
	public void setNODE_ID(String node_id) {
		NODE_ID = node_id;
	}

	/**
	 * @return Returns the pURVIEW_TYPE.
	 */
	public int getPURVIEW_TYPE() {
		return PURVIEW_TYPE;
	}

	/**
	 * @param purview_type The pURVIEW_TYPE to set.
	 */
	public void setPURVIEW_TYPE(int purview_type) {
		PURVIEW_TYPE = purview_type;
	}

	public String getPURVIEW_TYPE_NAME()
	{
		int flag = getPURVIEW_TYPE();
		// 1 is coarse-grained. 0 and any other value show as fine-grained in blue.
		if (flag==1){
			return "粗";
		}else{
			return "<font color=#0000FF>细</font>";
		}
	}
	
	
	
	
	public int getIS_SHOW() {
		return IS_SHOW;
	}
	public void setIS_SHOW(int is_show) {
		IS_SHOW = is_show;
	}

}
