/*
 * Holds a field label plus view and required flags as plain values with no logic, so any int the
 * caller sets is returned unchanged; isMust uses 1 for required.
 */
package cn.com.priremex.blog.member.vo;

public class MemberColumnDisplayConfigVO {
    /** 项目名称 */
    String formElementName ;
    /** 是否显示 */
    int isView ;
    /** 是否必须， 1为必需 */
    int isMust ;
    
    public String getFormElementName() {
        return formElementName;
    }
    public void setFormElementName(String formElementName) {
        this.formElementName = formElementName;
    }
    public int getIsView() {
        return isView;
    }
    public void setIsView(int isView) {
        this.isView = isView;
    }
    public int getIsMust() {
        return isMust;
    }
    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }
}
