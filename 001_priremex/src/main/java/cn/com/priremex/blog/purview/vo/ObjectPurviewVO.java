/*
 * Holds one record of seven values, an int ID and six strings, with a getter and setter for each
 * field and no validation or other logic. Until set, ID is 0 and each string is null.
 */
package cn.com.priremex.blog.purview.vo;

public class ObjectPurviewVO {
  /**
   * The fields have package access, so classes in this package can read and write them without
   * using the accessors.
   */
  int ID;
  String OBJECT_ID;
  String PURVIEW_OPER_ID;
  String PURVIEW_OPER_TYPE;
  String PURVIEW_TYPE;
  String PURVIEW;
  String DOMAIN ;
  public int getID() {
    return ID;
  }
  public void setID(int iD) {
    ID = iD;
  }
  public String getOBJECT_ID() {
    return OBJECT_ID;
  }
  public void setOBJECT_ID(String oBJECT_ID) {
    OBJECT_ID = oBJECT_ID;
  }
  public String getPURVIEW_OPER_ID() {
    return PURVIEW_OPER_ID;
  }
  public void setPURVIEW_OPER_ID(String pURVIEW_OPER_ID) {
    PURVIEW_OPER_ID = pURVIEW_OPER_ID;
  }
  public String getPURVIEW_OPER_TYPE() {
    return PURVIEW_OPER_TYPE;
  }
  public void setPURVIEW_OPER_TYPE(String pURVIEW_OPER_TYPE) {
    PURVIEW_OPER_TYPE = pURVIEW_OPER_TYPE;
  }
  public String getPURVIEW_TYPE() {
    return PURVIEW_TYPE;
  }
  public void setPURVIEW_TYPE(String pURVIEW_TYPE) {
    PURVIEW_TYPE = pURVIEW_TYPE;
  }
  public String getPURVIEW() {
    return PURVIEW;
  }
  public void setPURVIEW(String pURVIEW) {
    PURVIEW = pURVIEW;
  }
  
  public String getDOMAIN() {
	
    return DOMAIN;
  }

  public void setDOMAIN(String dOMAIN) {
    DOMAIN = dOMAIN;
  }

  /**
   * Lists every field as name='value' after a leading label. With ID 5 and nothing else set, it
   * begins "toString : , ID='5', OBJECT_ID='null'". The comma right after the label comes from
   * each field's own leading ", ".
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("toString : ");
    sb.append(", ID='" + ID + "'");
    sb.append(", OBJECT_ID='" + OBJECT_ID + "'");
    sb.append(", PURVIEW_OPER_ID='" + PURVIEW_OPER_ID + "'");
    sb.append(", PURVIEW_OPER_TYPE='" + PURVIEW_OPER_TYPE + "'");
    sb.append(", PURVIEW_TYPE='" + PURVIEW_TYPE + "'");
    sb.append(", PURVIEW='" + PURVIEW + "'");
    sb.append(", DOMAIN='" + DOMAIN + "'");
    return  sb.toString();
}

}
