/*
 * Holds one user account record: login credentials, login statistics, back-end group id, enable
 * state, audit state, profile data and generic extension slots, and derives display labels and
 * toggle codes from those values. A few string getters (UID, PWD, names, login IP, question,
 * answer) pass their field through StrUtil.getNotNullStringValue, while most others return the
 * field exactly as stored. The group record is loaded lazily through GroupBean and cached in
 * backGroupInfo, but group names and blog existence are queried again on every call. Module
 * permissions live in a map keyed by module name that callers fill through setManageModulePurview.
 */
package cn.com.priremex.blog.sa.vo;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.sa.busi.GroupBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class UserVO
{
  /**
   * These three codes are public, mutable instance fields compared against BACK_GROUP_ID in
   * getBackGroupName. The first two are compared through the fields, but the third case there is
   * tested with the literal -1, so changing CUSTOM_PURVIEW alone does not change that branch.
   */
  public int NULL_PURVIEW = 901;
  public int SA_PURVIEW = 999;
  public int CUSTOM_PURVIEW = -1;
  /**
   * UID is the key passed to BlogMainBean.getBlogMainForID in isCanRegistBlog and isHadBlog.
   * getUID routes it through StrUtil, while getBlogIdByUID returns it unchanged.
   */
  String UID;
  String PWD;
  Timestamp JOIN_DATE;
  int LOGINS;
  String EMAIL;
  String FACE_URL;
  Timestamp LAST_LOGIN_DATE;
  String LAST_LOGIN_IP;
  String QUESTION;
  String ANSWER;
  /**
   * Besides real group ids, getBackGroupName treats 901, 999 and -1 as special values that never
   * reach the group lookup.
   */
  int BACK_GROUP_ID;
  /**
   * Only 0 and 1 get distinct handling in the three state-derived methods; any other value falls
   * into their default branches.
   */
  int STATE;
  int POINT;
  int POINT2;
  /**
   * Only -1 and 1 are mapped explicitly by the audit methods, and isCanRegistBlog requires exactly
   * 1.
   */
  int AUDIT_STATE;
  String REG_SYSID;
  String REG_VILIDATE_CODE;
  String NICK_NAME;
  String USER_NAME;
  String IDCARD_NUM;
  String NAVITE_PLACE;
  String NAVITE;
  String SEX;
  int AGE;
  String BIRTH;
  String QQ;
  String MSN;
  String HOMEPAGE;
  String TEL;
  String MOBILE;
  String FAX;
  String ADDR;
  String POSTCODE;
  String DROP_EDUCATION;
  String GRADUATE_FROM;
  String LOCAL_COUNTRY;
  String LOCAL_PROVINCE;
  String LOCAL_CITY;
  String ID_CARD;
  String REMARK;
  String MARRIAGE;
  String COMPANY_NAME;
  String COMPANY_DEPT;
  String COMPANY_JOB;
  String COMPANY_BUSI;
  String COMPANY_ADDR;
  String COMPANY_TEL;
  String COMPANY_FAX;
  String COMPANY_WEBSITE;
  int EXT_INT_1;
  int EXT_INT_2;
  int EXT_INT_3;
  int EXT_INT_4;
  int EXT_INT_5;
  int EXT_INT_6;
  int EXT_INT_7;
  int EXT_INT_8;
  int EXT_INT_9;
  int EXT_INT_10;
  String EXT_STRING_1;
  String EXT_STRING_2;
  String EXT_STRING_3;
  String EXT_STRING_4;
  String EXT_STRING_5;
  String EXT_STRING_6;
  String EXT_STRING_7;
  String EXT_STRING_8;
  String EXT_STRING_9;
  String EXT_STRING_10;
  String EXT_LONG_1;
  String EXT_LONG_2;
  String EXT_LONG_3;
  String EXT_LONG_4;
  String EXT_LONG_5;
  Timestamp EXT_DATETIME_1;
  Timestamp EXT_DATETIME_2;
  Timestamp EXT_DATETIME_3;
  Timestamp EXT_DATETIME_4;
  Timestamp EXT_DATETIME_5;
  String USER_REMARK;

  /**
   * The value is routed through StrUtil.getNotNullStringValue, as is USER_NAME below. The profile
   * getters after USER_NAME return their fields raw, so they can hand back null.
   */
  public String getNICK_NAME()
  {
    return StrUtil.getNotNullStringValue(this.NICK_NAME);
  }

  public void setNICK_NAME(String nickName)
  {
    this.NICK_NAME = nickName;
  }

  public String getUSER_NAME()
  {
    return StrUtil.getNotNullStringValue(this.USER_NAME);
  }

  public void setUSER_NAME(String userName)
  {
    this.USER_NAME = userName;
  }

  /**
   * This getter and all later plain profile getters return whatever was last set, including null,
   * with no substitution.
   */
  public String getIDCARD_NUM() {
    return this.IDCARD_NUM;
  }

  public void setIDCARD_NUM(String idcardNum) {
    this.IDCARD_NUM = idcardNum;
  }

  public String getNAVITE_PLACE() {
    return this.NAVITE_PLACE;
  }

  public void setNAVITE_PLACE(String navitePlace) {
    this.NAVITE_PLACE = navitePlace;
  }

  public String getNAVITE() {
    return this.NAVITE;
  }

  public void setNAVITE(String navite) {
    this.NAVITE = navite;
  }

  public String getSEX() {
    return this.SEX;
  }

  public void setSEX(String sex) {
    this.SEX = sex;
  }

  public int getAGE() {
    return this.AGE;
  }

  public void setAGE(int age) {
    this.AGE = age;
  }

  public String getBIRTH() {
    return this.BIRTH;
  }

  public void setBIRTH(String birth) {
    this.BIRTH = birth;
  }

  public String getQQ() {
    return this.QQ;
  }

  public void setQQ(String qq) {
    this.QQ = qq;
  }

  public String getMSN() {
    return this.MSN;
  }

  public void setMSN(String msn) {
    this.MSN = msn;
  }

  public String getHOMEPAGE() {
    return this.HOMEPAGE;
  }

  public void setHOMEPAGE(String homepage) {
    this.HOMEPAGE = homepage;
  }

  public String getTEL() {
    return this.TEL;
  }

  public void setTEL(String tel) {
    this.TEL = tel;
  }

  public String getMOBILE() {
    return this.MOBILE;
  }

  public void setMOBILE(String mobile) {
    this.MOBILE = mobile;
  }

  public String getFAX() {
    return this.FAX;
  }

  public void setFAX(String fax) {
    this.FAX = fax;
  }

  public String getADDR() {
    return this.ADDR;
  }

  public void setADDR(String addr) {
    this.ADDR = addr;
  }

  public String getPOSTCODE() {
    return this.POSTCODE;
  }

  public void setPOSTCODE(String postcode) {
    this.POSTCODE = postcode;
  }

  public String getDROP_EDUCATION() {
    return this.DROP_EDUCATION;
  }

  public void setDROP_EDUCATION(String dropEducation) {
    this.DROP_EDUCATION = dropEducation;
  }

  public String getGRADUATE_FROM() {
    return this.GRADUATE_FROM;
  }

  public void setGRADUATE_FROM(String graduateFrom) {
    this.GRADUATE_FROM = graduateFrom;
  }

  public String getLOCAL_COUNTRY() {
    return this.LOCAL_COUNTRY;
  }

  public void setLOCAL_COUNTRY(String localCountry) {
    this.LOCAL_COUNTRY = localCountry;
  }

  public String getLOCAL_PROVINCE() {
    return this.LOCAL_PROVINCE;
  }

  public void setLOCAL_PROVINCE(String localProvince) {
    this.LOCAL_PROVINCE = localProvince;
  }

  public String getLOCAL_CITY() {
    return this.LOCAL_CITY;
  }

  public void setLOCAL_CITY(String localCity) {
    this.LOCAL_CITY = localCity;
  }

  public String getID_CARD() {
    return this.ID_CARD;
  }

  public void setID_CARD(String idCard) {
    this.ID_CARD = idCard;
  }

  public String getREMARK() {
    return this.REMARK;
  }

  public void setREMARK(String remark) {
    this.REMARK = remark;
  }

  public String getMARRIAGE() {
    return this.MARRIAGE;
  }

  public void setMARRIAGE(String marriage) {
    this.MARRIAGE = marriage;
  }

  public String getCOMPANY_NAME() {
    return this.COMPANY_NAME;
  }

  public void setCOMPANY_NAME(String companyName) {
    this.COMPANY_NAME = companyName;
  }

  public String getCOMPANY_DEPT() {
    return this.COMPANY_DEPT;
  }

  public void setCOMPANY_DEPT(String companyDept) {
    this.COMPANY_DEPT = companyDept;
  }

  public String getCOMPANY_JOB() {
    return this.COMPANY_JOB;
  }

  public void setCOMPANY_JOB(String companyJob) {
    this.COMPANY_JOB = companyJob;
  }

  public String getCOMPANY_BUSI() {
    return this.COMPANY_BUSI;
  }

  public void setCOMPANY_BUSI(String companyBusi) {
    this.COMPANY_BUSI = companyBusi;
  }

  public String getCOMPANY_ADDR() {
    return this.COMPANY_ADDR;
  }

  public void setCOMPANY_ADDR(String companyAddr) {
    this.COMPANY_ADDR = companyAddr;
  }

  public String getCOMPANY_TEL() {
    return this.COMPANY_TEL;
  }

  public void setCOMPANY_TEL(String companyTel) {
    this.COMPANY_TEL = companyTel;
  }

  public String getCOMPANY_FAX() {
    return this.COMPANY_FAX;
  }

  public void setCOMPANY_FAX(String companyFax) {
    this.COMPANY_FAX = companyFax;
  }

  public String getCOMPANY_WEBSITE() {
    return this.COMPANY_WEBSITE;
  }

  public void setCOMPANY_WEBSITE(String companyWebsite) {
    this.COMPANY_WEBSITE = companyWebsite;
  }

  /**
   * An int extension slot that was never set reads as 0, the Java default. A String or Timestamp
   * slot that was never set reads as null.
   */
  public int getEXT_INT_1() {
    return this.EXT_INT_1;
  }

  public void setEXT_INT_1(int extInt1) {
    this.EXT_INT_1 = extInt1;
  }

  public int getEXT_INT_2() {
    return this.EXT_INT_2;
  }

  public void setEXT_INT_2(int extInt2) {
    this.EXT_INT_2 = extInt2;
  }

  public int getEXT_INT_3() {
    return this.EXT_INT_3;
  }

  public void setEXT_INT_3(int extInt3) {
    this.EXT_INT_3 = extInt3;
  }

  public int getEXT_INT_4() {
    return this.EXT_INT_4;
  }

  public void setEXT_INT_4(int extInt4) {
    this.EXT_INT_4 = extInt4;
  }

  public int getEXT_INT_5() {
    return this.EXT_INT_5;
  }

  public void setEXT_INT_5(int extInt5) {
    this.EXT_INT_5 = extInt5;
  }

  public int getEXT_INT_6() {
    return this.EXT_INT_6;
  }

  public void setEXT_INT_6(int extInt6) {
    this.EXT_INT_6 = extInt6;
  }

  public int getEXT_INT_7() {
    return this.EXT_INT_7;
  }

  public void setEXT_INT_7(int extInt7) {
    this.EXT_INT_7 = extInt7;
  }

  public int getEXT_INT_8() {
    return this.EXT_INT_8;
  }

  public void setEXT_INT_8(int extInt8) {
    this.EXT_INT_8 = extInt8;
  }

  public int getEXT_INT_9() {
    return this.EXT_INT_9;
  }

  public void setEXT_INT_9(int extInt9) {
    this.EXT_INT_9 = extInt9;
  }

  public int getEXT_INT_10() {
    return this.EXT_INT_10;
  }

  public void setEXT_INT_10(int extInt10) {
    this.EXT_INT_10 = extInt10;
  }

  public String getEXT_STRING_1() {
    return this.EXT_STRING_1;
  }

  public void setEXT_STRING_1(String extString1) {
    this.EXT_STRING_1 = extString1;
  }

  public String getEXT_STRING_2() {
    return this.EXT_STRING_2;
  }

  public void setEXT_STRING_2(String extString2) {
    this.EXT_STRING_2 = extString2;
  }

  public String getEXT_STRING_3() {
    return this.EXT_STRING_3;
  }

  public void setEXT_STRING_3(String extString3) {
    this.EXT_STRING_3 = extString3;
  }

  public String getEXT_STRING_4() {
    return this.EXT_STRING_4;
  }

  public void setEXT_STRING_4(String extString4) {
    this.EXT_STRING_4 = extString4;
  }

  public String getEXT_STRING_5() {
    return this.EXT_STRING_5;
  }

  public void setEXT_STRING_5(String extString5) {
    this.EXT_STRING_5 = extString5;
  }

  public String getEXT_STRING_6() {
    return this.EXT_STRING_6;
  }

  public void setEXT_STRING_6(String extString6) {
    this.EXT_STRING_6 = extString6;
  }

  public String getEXT_STRING_7() {
    return this.EXT_STRING_7;
  }

  public void setEXT_STRING_7(String extString7) {
    this.EXT_STRING_7 = extString7;
  }

  public String getEXT_STRING_8() {
    return this.EXT_STRING_8;
  }

  public void setEXT_STRING_8(String extString8) {
    this.EXT_STRING_8 = extString8;
  }

  public String getEXT_STRING_9() {
    return this.EXT_STRING_9;
  }

  public void setEXT_STRING_9(String extString9) {
    this.EXT_STRING_9 = extString9;
  }

  public String getEXT_STRING_10() {
    return this.EXT_STRING_10;
  }

  public void setEXT_STRING_10(String extString10) {
    this.EXT_STRING_10 = extString10;
  }

  /**
   * Although named LONG, these slots are typed String. Any numeric conversion is left to the
   * caller, and an unset slot returns null.
   */
  public String getEXT_LONG_1() {
    return this.EXT_LONG_1;
  }

  public void setEXT_LONG_1(String extLong1) {
    this.EXT_LONG_1 = extLong1;
  }

  public String getEXT_LONG_2() {
    return this.EXT_LONG_2;
  }

  public void setEXT_LONG_2(String extLong2) {
    this.EXT_LONG_2 = extLong2;
  }

  public String getEXT_LONG_3() {
    return this.EXT_LONG_3;
  }

  public void setEXT_LONG_3(String extLong3) {
    this.EXT_LONG_3 = extLong3;
  }

  public String getEXT_LONG_4() {
    return this.EXT_LONG_4;
  }

  public void setEXT_LONG_4(String extLong4) {
    this.EXT_LONG_4 = extLong4;
  }

  public String getEXT_LONG_5() {
    return this.EXT_LONG_5;
  }

  public void setEXT_LONG_5(String extLong5) {
    this.EXT_LONG_5 = extLong5;
  }

  public Timestamp getEXT_DATETIME_1() {
    return this.EXT_DATETIME_1;
  }

  public void setEXT_DATETIME_1(Timestamp extDatetime1) {
    this.EXT_DATETIME_1 = extDatetime1;
  }

  public Timestamp getEXT_DATETIME_2() {
    return this.EXT_DATETIME_2;
  }

  public void setEXT_DATETIME_2(Timestamp extDatetime2) {
    this.EXT_DATETIME_2 = extDatetime2;
  }

  public Timestamp getEXT_DATETIME_3() {
    return this.EXT_DATETIME_3;
  }

  public void setEXT_DATETIME_3(Timestamp extDatetime3) {
    this.EXT_DATETIME_3 = extDatetime3;
  }

  public Timestamp getEXT_DATETIME_4() {
    return this.EXT_DATETIME_4;
  }

  public void setEXT_DATETIME_4(Timestamp extDatetime4) {
    this.EXT_DATETIME_4 = extDatetime4;
  }

  public Timestamp getEXT_DATETIME_5() {
    return this.EXT_DATETIME_5;
  }

  public void setEXT_DATETIME_5(Timestamp extDatetime5) {
    this.EXT_DATETIME_5 = extDatetime5;
  }

  /**
   * Produces a debug text covering the fields from NICK_NAME through EXT_DATETIME_5 only. UID,
   * PWD, QUESTION, ANSWER, the login data, group, state, points, audit and registration fields and
   * USER_REMARK are left out. The output starts with "toString : " and then ", NICK_NAME='...'",
   * so the first separator directly follows the prefix. A null field prints as the word null
   * inside the quotes.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("toString : ");
    sb.append(new StringBuilder(", NICK_NAME='").append(this.NICK_NAME).append("'").toString());
    sb.append(new StringBuilder(", USER_NAME='").append(this.USER_NAME).append("'").toString());
    sb.append(new StringBuilder(", IDCARD_NUM='").append(this.IDCARD_NUM).append("'").toString());
    sb.append(new StringBuilder(", NAVITE_PLACE='").append(this.NAVITE_PLACE).append("'").toString());
    sb.append(new StringBuilder(", NAVITE='").append(this.NAVITE).append("'").toString());
    sb.append(new StringBuilder(", SEX='").append(this.SEX).append("'").toString());
    sb.append(new StringBuilder(", AGE='").append(this.AGE).append("'").toString());
    sb.append(new StringBuilder(", BIRTH='").append(this.BIRTH).append("'").toString());
    sb.append(new StringBuilder(", QQ='").append(this.QQ).append("'").toString());
    sb.append(new StringBuilder(", MSN='").append(this.MSN).append("'").toString());
    sb.append(new StringBuilder(", HOMEPAGE='").append(this.HOMEPAGE).append("'").toString());
    sb.append(new StringBuilder(", TEL='").append(this.TEL).append("'").toString());
    sb.append(new StringBuilder(", MOBILE='").append(this.MOBILE).append("'").toString());
    sb.append(new StringBuilder(", FAX='").append(this.FAX).append("'").toString());
    sb.append(new StringBuilder(", ADDR='").append(this.ADDR).append("'").toString());
    sb.append(new StringBuilder(", POSTCODE='").append(this.POSTCODE).append("'").toString());
    sb.append(new StringBuilder(", DROP_EDUCATION='").append(this.DROP_EDUCATION).append("'").toString());
    sb.append(new StringBuilder(", GRADUATE_FROM='").append(this.GRADUATE_FROM).append("'").toString());
    sb.append(new StringBuilder(", LOCAL_COUNTRY='").append(this.LOCAL_COUNTRY).append("'").toString());
    sb.append(new StringBuilder(", LOCAL_PROVINCE='").append(this.LOCAL_PROVINCE).append("'").toString());
    sb.append(new StringBuilder(", LOCAL_CITY='").append(this.LOCAL_CITY).append("'").toString());
    sb.append(new StringBuilder(", ID_CARD='").append(this.ID_CARD).append("'").toString());
    sb.append(new StringBuilder(", REMARK='").append(this.REMARK).append("'").toString());
    sb.append(new StringBuilder(", MARRIAGE='").append(this.MARRIAGE).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_NAME='").append(this.COMPANY_NAME).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_DEPT='").append(this.COMPANY_DEPT).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_JOB='").append(this.COMPANY_JOB).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_BUSI='").append(this.COMPANY_BUSI).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_ADDR='").append(this.COMPANY_ADDR).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_TEL='").append(this.COMPANY_TEL).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_FAX='").append(this.COMPANY_FAX).append("'").toString());
    sb.append(new StringBuilder(", COMPANY_WEBSITE='").append(this.COMPANY_WEBSITE).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_1='").append(this.EXT_INT_1).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_2='").append(this.EXT_INT_2).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_3='").append(this.EXT_INT_3).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_4='").append(this.EXT_INT_4).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_5='").append(this.EXT_INT_5).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_6='").append(this.EXT_INT_6).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_7='").append(this.EXT_INT_7).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_8='").append(this.EXT_INT_8).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_9='").append(this.EXT_INT_9).append("'").toString());
    sb.append(new StringBuilder(", EXT_INT_10='").append(this.EXT_INT_10).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_1='").append(this.EXT_STRING_1).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_2='").append(this.EXT_STRING_2).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_3='").append(this.EXT_STRING_3).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_4='").append(this.EXT_STRING_4).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_5='").append(this.EXT_STRING_5).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_6='").append(this.EXT_STRING_6).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_7='").append(this.EXT_STRING_7).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_8='").append(this.EXT_STRING_8).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_9='").append(this.EXT_STRING_9).append("'").toString());
    sb.append(new StringBuilder(", EXT_STRING_10='").append(this.EXT_STRING_10).append("'").toString());
    sb.append(new StringBuilder(", EXT_LONG_1='").append(this.EXT_LONG_1).append("'").toString());
    sb.append(new StringBuilder(", EXT_LONG_2='").append(this.EXT_LONG_2).append("'").toString());
    sb.append(new StringBuilder(", EXT_LONG_3='").append(this.EXT_LONG_3).append("'").toString());
    sb.append(new StringBuilder(", EXT_LONG_4='").append(this.EXT_LONG_4).append("'").toString());
    sb.append(new StringBuilder(", EXT_LONG_5='").append(this.EXT_LONG_5).append("'").toString());
    sb.append(new StringBuilder(", EXT_DATETIME_1='").append(this.EXT_DATETIME_1).append("'").toString());
    sb.append(new StringBuilder(", EXT_DATETIME_2='").append(this.EXT_DATETIME_2).append("'").toString());
    sb.append(new StringBuilder(", EXT_DATETIME_3='").append(this.EXT_DATETIME_3).append("'").toString());
    sb.append(new StringBuilder(", EXT_DATETIME_4='").append(this.EXT_DATETIME_4).append("'").toString());
    sb.append(new StringBuilder(", EXT_DATETIME_5='").append(this.EXT_DATETIME_5).append("'").toString());
    return sb.toString();
  }

  /**
   * A per-instance GroupBean that getGroupName reuses on every call. getBackGroupInfo builds its
   * own GroupBean instead.
   */
  GroupBean groupBean = new GroupBean();
  /**
   * A raw map from module name to permission value. existModuleManagePurviewForMenu casts each
   * value to String, so callers must store String values or that method throws ClassCastException.
   * setManageModulePurview replaces this map object rather than copying entries into it.
   */
  HashMap manageModulePurview = new HashMap();

  public String getREG_VILIDATE_CODE()
  {
    return this.REG_VILIDATE_CODE;
  }

  public void setREG_VILIDATE_CODE(String regVilidateCode)
  {
    this.REG_VILIDATE_CODE = regVilidateCode;
  }

  /**
   * A cache for getBackGroupInfo, where null means not yet loaded. The cache is not cleared when
   * setBACK_GROUP_ID changes the id, so set the id before the first call. A failed or null lookup
   * leaves the cache null, and the next call queries again.
   */
  private GroupVO backGroupInfo = null;

  public String getUID()
  {
    return StrUtil.getNotNullStringValue(this.UID);
  }

  public void setUID(String uid)
  {
    this.UID = uid;
  }

  public String getPWD()
  {
    return StrUtil.getNotNullStringValue(this.PWD);
  }

  public void setPWD(String pwd) {
    this.PWD = pwd;
  }

  public Timestamp getJOIN_DATE() {
    return this.JOIN_DATE;
  }

  /**
   * A new SimpleDateFormat is built on every call, so no formatter is shared between threads. An
   * invalid pattern makes the constructor throw IllegalArgumentException. A null JOIN_DATE makes
   * format throw NullPointerException before the "" fallback is reached, so the join date must be
   * set first.
   */
  public String getJOIN_DATE_FORMATED(String pattern) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
    String formatted = dateFormat.format(this.JOIN_DATE);
    return StrUtil.getNotNullStringValue(formatted, "");
  }

  public void setJOIN_DATE(Timestamp joinDate) {
    this.JOIN_DATE = joinDate;
  }

  public int getLOGINS() {
    return this.LOGINS;
  }

  public void setLOGINS(int logins) {
    this.LOGINS = logins;
  }

  public Timestamp getLAST_LOGIN_DATE() {
    return this.LAST_LOGIN_DATE;
  }

  public void setLAST_LOGIN_DATE(Timestamp lastLoginDate) {
    this.LAST_LOGIN_DATE = lastLoginDate;
  }

  public String getLAST_LOGIN_IP() {
    return StrUtil.getNotNullStringValue(this.LAST_LOGIN_IP);
  }

  public void setLAST_LOGIN_IP(String lastLoginIp) {
    this.LAST_LOGIN_IP = lastLoginIp;
  }

  public String getQUESTION() {
    return StrUtil.getNotNullStringValue(this.QUESTION);
  }

  public void setQUESTION(String question) {
    this.QUESTION = question;
  }

  public String getANSWER() {
    return StrUtil.getNotNullStringValue(this.ANSWER);
  }

  public void setANSWER(String answer) {
    this.ANSWER = answer;
  }

  public int getBACK_GROUP_ID() {
    return this.BACK_GROUP_ID;
  }

  public void setBACK_GROUP_ID(int backGroupId) {
    this.BACK_GROUP_ID = backGroupId;
  }

  public int getSTATE() {
    return this.STATE;
  }

  /**
   * Returns the label for switching to the opposite state, paired with getOPER_STATE. STATE 0
   * yields 启用. STATE 1, and any other value through the preset initial label, yields 停用.
   */
  public String getSTATE_OPER_NAME()
  {
    String state_name = "停用";
    switch (getSTATE())
    {
    case 0:
      state_name = "启用";
      break;
    case 1:
      state_name = "停用";
    }

    return state_name;
  }

  /**
   * Returns an HTML fragment for the current state. Only STATE 1 yields plain 启用. Both 0 and the
   * default branch yield 停用 wrapped in a red font tag, so an unexpected code such as 7 shows as
   * disabled.
   */
  public String getFORMATED_OPER_STATE_NAME() {
    String state_name = "";
    switch (getSTATE())
    {
    case 0:
      state_name = "<font color=red>停用</font>";
      break;
    case 1:
      state_name = "启用";
      break;
    default:
      state_name = "<font color=red>停用</font>";
    }
    return state_name;
  }

  /**
   * Returns the state code to write when toggling. 0 gives 1 and 1 gives 0, while any other value
   * keeps the initial 1, so STATE 5 also gives 1.
   */
  public int getOPER_STATE() {
    int state_code = 1;
    switch (getSTATE())
    {
    case 0:
      state_code = 1;
      break;
    case 1:
      state_code = 0;
    }

    return state_code;
  }

  public void setSTATE(int state) {
    this.STATE = state;
  }

  public HashMap getManageModulePurview()
  {
    return this.manageModulePurview;
  }

  public void setManageModulePurview(HashMap modulePurview) {
    this.manageModulePurview = modulePurview;
  }

  /**
   * Checks only for the key, so a module whose stored value is "0" still counts as present here.
   * The menu check below is stricter.
   */
  public boolean existModuleManagePurview(String moduleName)
  {
    return getManageModulePurview().containsKey(moduleName);
  }

  /**
   * Returns true only when the stored String converts to exactly 1 through
   * StrUtil.getNotNullIntValue with fallback 0. For example, "1" gives true, while "0", "2" or a
   * value rejected by StrUtil.isNotNull gives false.
   */
  public boolean existModuleManagePurviewForMenu(String moduleName) {
    String value = (String)getManageModulePurview().get(moduleName);
    if (StrUtil.isNotNull(value)) {
      int valueInt = StrUtil.getNotNullIntValue(value, 0);
      if (valueInt == 1)
        return true;
      return false;
    }

    return false;
  }

  /**
   * Emits the HTML checkbox attribute text from key presence alone, matching
   * existModuleManagePurview rather than the value-based menu check.
   */
  public String getCheckBoxStateStrForModulePurview(String moduleName)
  {
    if (existModuleManagePurview(moduleName)) {
      return "checked";
    }
    return "";
  }

  /**
   * Returns the cached GroupVO when present. Otherwise it queries once and stores the result even
   * when that result is null. A DataAccessException is printed and the method returns the
   * still-null cache.
   */
  public GroupVO getBackGroupInfo()
  {
    if (this.backGroupInfo != null)
    {
      return this.backGroupInfo;
    }

    GroupBean bean = new GroupBean();
    try {
      this.backGroupInfo = bean.getGroupForID(getBACK_GROUP_ID(), true);
    } catch (DataAccessException e) {
      e.printStackTrace();
    }
    return this.backGroupInfo;
  }

  /**
   * Maps the group id to display text, checked in this order: 901 gives an empty string, 999 gives
   * 超级管理员 in red HTML, and -1 gives 自定义 in blue HTML. Any other id, for example 5, is passed to
   * getGroupName, which performs a lookup and returns that group's NAME.
   */
  public String getBackGroupName()
  {
    if (getBACK_GROUP_ID() == this.NULL_PURVIEW)
    {
      return "";
    }if (getBACK_GROUP_ID() == this.SA_PURVIEW)
    {
      return "<font color=red>超级管理员</font>";
    }if (getBACK_GROUP_ID() == -1)
    {
      return "<font color=blue>自定义</font>";
    }

    return getGroupName(getBACK_GROUP_ID());
  }

  /**
   * Queries through the shared groupBean on every call without using the backGroupInfo cache. On
   * DataAccessException the stack trace is printed and an empty string is returned.
   */
  private String getGroupName(int groupId)
  {
    try {
      return this.groupBean.getGroupForID(groupId, false).getNAME();
    } catch (DataAccessException e) {
      e.printStackTrace();
    }return "";
  }

  public int getPOINT()
  {
    return this.POINT;
  }

  public void setPOINT(int point) {
    this.POINT = point;
  }

  /**
   * Formats with a fresh SimpleDateFormat, like getJOIN_DATE_FORMATED, but uses the one-argument
   * StrUtil helper. A null LAST_LOGIN_DATE makes format throw NullPointerException.
   */
  public String getLAST_LOGIN_DATE_FORMATED(String pattern) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
    String formatted = dateFormat.format(getLAST_LOGIN_DATE());
    return StrUtil.getNotNullStringValue(formatted);
  }

  public int getPOINT2() {
    return this.POINT2;
  }

  public void setPOINT2(int point2) {
    this.POINT2 = point2;
  }

  public String getFACE_URL() {
    return this.FACE_URL;
  }

  public void setFACE_URL(String faceUrl) {
    this.FACE_URL = faceUrl;
  }

  public String getUSER_REMARK() {
    return this.USER_REMARK;
  }

  public void setUSER_REMARK(String userRemark) {
    this.USER_REMARK = userRemark;
  }

  public int getAUDIT_STATE() {
    return this.AUDIT_STATE;
  }

  public void setAUDIT_STATE(int auditState) {
    this.AUDIT_STATE = auditState;
  }

  public String getEMAIL() {
    return this.EMAIL;
  }

  public void setEMAIL(String email) {
    this.EMAIL = email;
  }

  public String getREG_SYSID() {
    return this.REG_SYSID;
  }

  public void setREG_SYSID(String regSysid) {
    this.REG_SYSID = regSysid;
  }

  /**
   * Returns UID without the StrUtil substitution used by getUID, so this getter can return null.
   */
  public String getBlogIdByUID() {
    return this.UID;
  }

  /**
   * A non-empty FACE_URL, as judged by StrUtil.isNotNull, is returned unchanged. Otherwise the
   * site context path is prefixed to a fixed default image path. For example, context path "/blog"
   * gives "/blog/my/skin/default/images/def_face.gif". A null context path becomes the text "null"
   * through String.valueOf.
   */
  public String getUserFaceFullURL()
  {
    String contextPath = SiteConfig.getInstance().getCONTEXT_PATH();

    if (StrUtil.isNotNull(this.FACE_URL)) {
      return this.FACE_URL;
    }
    return new StringBuilder(String.valueOf(contextPath)).append("/my/skin/default/images/def_face.gif").toString();
  }

  /**
   * Returns the label for the audit action that is offered. -1 yields 通过审核, 1 yields 取消审核, and any
   * other value, including 0, yields an empty string.
   */
  public String getAuditStateOperName()
  {
    String operName = "";
    switch (getAUDIT_STATE())
    {
    case -1:
      operName = "通过审核";
      break;
    case 1:
      operName = "取消审核";
    }

    return operName;
  }

  /**
   * Returns the label for the current audit status. -1 yields 未审核 and 1 yields 已审核. Every other
   * value keeps the initial 未激活, so an unset audit state of 0 shows as that label.
   */
  public String getAuditStateName()
  {
    String operName = "未激活";
    switch (getAUDIT_STATE())
    {
    case -1:
      operName = "未审核";
      break;
    case 1:
      operName = "已审核";
    }

    return operName;
  }

  /**
   * Returns the audit code to write when toggling. -1 gives 1 and 1 gives -1, while any other
   * value keeps the initial 1, so 0 also gives 1.
   */
  public int getOperAuditState()
  {
    int operState = 1;
    switch (getAUDIT_STATE())
    {
    case -1:
      operState = 1;
      break;
    case 1:
      operState = -1;
    }

    return operState;
  }

  /**
   * Returns true only when AUDIT_STATE is exactly 1 and BlogMainBean finds a blog record for UID.
   * Otherwise the database is never queried. A DataAccessException is printed and the result stays
   * false.
   */
  public boolean isCanRegistBlog()
  {
    boolean result = false;
    if (this.AUDIT_STATE == 1)
      try {
        BlogMainBean blogMainBean = new BlogMainBean();
        BlogMainVO blogMain = blogMainBean.getBlogMainForID(this.UID);
        if (blogMain != null)
          result = true;
      }
      catch (DataAccessException e) {
        e.printStackTrace();
      }
    return result;
  }

  /**
   * Runs the same blog lookup as isCanRegistBlog without the audit condition, querying on every
   * call. A lookup error is printed and reported as false.
   */
  public boolean isHadBlog()
  {
    boolean result = false;
    try {
      BlogMainBean blogMainBean = new BlogMainBean();
      BlogMainVO blogMain = blogMainBean.getBlogMainForID(this.UID);
      if (blogMain != null)
        result = true;
    }
    catch (DataAccessException e) {
      e.printStackTrace();
    }
    return result;
  }
}
