package cn.com.priremex.blog.pic.vo;

/**
 * 照片集块 : 缩略图规则
 */
public class SpecVO
{
  String SPEC_ID;
  String SPEC_NAME;
  int STATE;
  int ORDER_NUM;
  String SPEC_TYPE;
  String SPEC_SIZE;

  /**
   * Used only for list display. SpecDAO never reads or writes it, and toString leaves it out.
   */
  int INDEX; //顺序索引号,用于列表

  public SpecVO()
  {
  }

  /**
   * @return Returns the sPEC_ID.
   */
  public String getSPEC_ID() {
    return SPEC_ID;
  }
  /**
   * @param spec_id The sPEC_ID to set.
   */
  public void setSPEC_ID(String spec_id) {
    SPEC_ID = spec_id;
  }
  /**
   * @return Returns the sPEC_NAME.
   */
  public String getSPEC_NAME() {
    return SPEC_NAME;
  }
  /**
   * @param spec_name The sPEC_NAME to set.
   */
  public void setSPEC_NAME(String spec_name) {
    SPEC_NAME = spec_name;
  }
  /**
   * @return Returns the sTATE.
   */
  public int getSTATE() {
    return STATE;
  }
  /**
   * @param state The sTATE to set.
   */
  public void setSTATE(int state) {
    STATE = state;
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
  /**
   * @return Returns the sPEC_TYPE.
   */
  public String getSPEC_TYPE() {
    return SPEC_TYPE;
  }
  
  /**
   * @return Returns the display name of sPEC_TYPE.
   */
  public String getSPEC_TYPE2() {
    String str = null;
    if(getSPEC_TYPE().equals("M")){
      str = "最大边长";
    }else  if(getSPEC_TYPE().equals("W")){
      str = "宽度同比";
    }else  if(getSPEC_TYPE().equals("H")){
      str = "高度同比";
    }else  if(getSPEC_TYPE().equals("C")){
      str = " 指定尺寸";
    }else  if(getSPEC_TYPE().equals("O")){
      str = "原始大小";
    }
    return str;
  }
  /**
   * @param spec_type The sPEC_TYPE to set.
   */
  public void setSPEC_TYPE(String spec_type) {
    SPEC_TYPE = spec_type;
  }
  /**
   * @return Returns the sPEC_SIZE.
   */
  public String getSPEC_SIZE() {
    return SPEC_SIZE;
  }
  /**
   * @param spec_size The sPEC_SIZE to set.
   */
  public void setSPEC_SIZE(String spec_size) {
    SPEC_SIZE = spec_size;
  }
  
  @Override
  public String toString(){
    StringBuffer buf = new StringBuffer();
    buf.append("toString : ");
    buf.append( ", SPEC_ID='"+SPEC_ID+"'");
    buf.append( ", SPEC_NAME='"+SPEC_NAME+"'");
    buf.append( ", STATE='"+STATE+"'");
    buf.append( ", ORDER_NUM='"+ORDER_NUM+"'");
    buf.append( ", SPEC_TYPE='"+SPEC_TYPE+"'");
    buf.append( ", SPEC_SIZE='"+SPEC_SIZE+"'");
    return buf.toString();
  }
  /**
   * @return Returns the iNDEX.
   */
  public int getINDEX() {
    return INDEX;
  }
  /**
   * @param index The iNDEX to set.
   */
  public void setINDEX(int index) {
    INDEX = index;
  }
  
  /**
   * Returns the STATE a toggle would switch to: -1 gives 1 and 1 gives -1. Any other value gives
   * 1.
   */
  public int getCanOperState(){
    switch(STATE){
      case -1:
        return 1;
      case  1:
        return -1;
      default :
        return 1;
    }
  }
  /**
   * The label matches getCanOperState for the same STATE, so the button text and the target state
   * agree.
   */
  public String getCanOperStateName(){
    switch(STATE){
      case -1:
        return "启用";
      case  1:
        return "停用";
      default :
        return "启用";
    }
  }
  
  /**
   * Returns HTML markup meant to be embedded in a page as is. Every STATE except -1 shows as
   * enabled.
   */
  public String getOperStateName(){
    switch(STATE){
      case -1:
        return "<font color=red>停用</font>";
      case  1:
        return "<font color=blue>启用</font>";
      default :
        return "<font color=blue>启用</font>";
    }
  }
}
