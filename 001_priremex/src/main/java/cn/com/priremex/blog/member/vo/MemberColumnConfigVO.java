/*
 * Describes one configurable member form field for a node: its ID, display name, position, and
 * whether it is shown and required. Besides plain accessors, it turns the two flags into view
 * helpers: the literal text checked or an empty string for a checkbox, and a boolean for display.
 * Only the value 1 counts as set; 0, -1 or any other int counts as unset.
 */
package cn.com.priremex.blog.member.vo;

/**
 * 用户配置列表
 */
public class MemberColumnConfigVO {
    /** 用户字段的 ID */
    String FORM_ELEMENT_ID;    
    /** 字段名称 */
    String FORM_ELEMENT_NAME;
    /** 是否显示 */
    int IS_VIEW;
    /** 排列顺序 */
    int ORDER_NUM;
    /** Node ID */
    String NODE_ID;
    /** 是否必填 */
    int IS_MUST;
    public String getFORM_ELEMENT_ID() {
        return FORM_ELEMENT_ID;
    }
    public void setFORM_ELEMENT_ID(String form_element_id) {
        FORM_ELEMENT_ID = form_element_id;
    }
    public String getFORM_ELEMENT_NAME() {
        return FORM_ELEMENT_NAME;
    }
    public void setFORM_ELEMENT_NAME(String form_element_name) {
        FORM_ELEMENT_NAME = form_element_name;
    }
    public int getIS_VIEW() {
        return IS_VIEW;
    }
    public void setIS_VIEW(int is_view) {
        IS_VIEW = is_view;
    }
    public int getORDER_NUM() {
        return ORDER_NUM;
    }
    public void setORDER_NUM(int order_num) {
        ORDER_NUM = order_num;
    }
    public String getNODE_ID() {
        return NODE_ID;
    }
    public void setNODE_ID(String node_id) {
        NODE_ID = node_id;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("toString : ");
        sb.append(", FORM_ELEMENT_ID='" + FORM_ELEMENT_ID + "'");
        sb.append(", FORM_ELEMENT_NAME='" + FORM_ELEMENT_NAME + "'");
        sb.append(", IS_VIEW='" + IS_VIEW + "'");
        sb.append(", ORDER_NUM='" + ORDER_NUM + "'");
        sb.append(", NODE_ID='" + NODE_ID + "'");
        return sb.toString();
    }
    
    /**
     * Example: IS_VIEW 1 gives checked, and IS_VIEW -1 or 0 gives an empty string, never null.
     */
    public String getCheckboxStatus() {        
        if(IS_VIEW == 1) {
            return "checked";
        }
        else {
            return "";
        }        
    }
    
    public String getCheckboxStatusForMust() {        
        if(IS_MUST == 1) {
            return "checked";
        }
        else {
            return "";
        }        
    }
    /**
     * Same IS_VIEW == 1 test as getCheckboxStatus, returned as a boolean.
     */
    public boolean isShow() {
        if(IS_VIEW == 1) {
            return true;
        } else
            return false;
    }
    public int getIS_MUST() {
        return IS_MUST;
    }
    public void setIS_MUST(int is_must) {
        IS_MUST = is_must;
    }
    
}
