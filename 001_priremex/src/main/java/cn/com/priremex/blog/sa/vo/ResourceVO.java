/*
 * Holds one resource record: its id, several text fields, a state and add/modify timestamps. Each
 * String getter returns its field through StrUtil.getNotNullStringValue, while the int and
 * Timestamp getters return fields as stored. toString joins the raw field values for logging.
 */
package cn.com.priremex.blog.sa.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

public class ResourceVO{

    int RES_ID;

    String NAME;

    String RES_DESC;

    String ADDR;

    /**
     * RES_TYPE is a String here, unlike the int type fields of the other records in this package,
     * so callers compare it as text.
     */
    String RES_TYPE;

    String AUTH;

    String AUTH_CONTACT;

    /**
     * Both int fields start at 0 until a setter runs, so an unset STATE or RES_ID reads as 0.
     */
    int STATE;

    Timestamp MODIFY_DATE;

    Timestamp ADD_DATE;

    public ResourceVO(){
    }

    public int getRES_ID(){
    
        return RES_ID;
    }

    public void setRES_ID(int resID){
    
        this.RES_ID = resID;
    }

    public String getNAME(){
    
        return StrUtil.getNotNullStringValue(this.NAME);
    }

    public void setNAME(String name){
    
        this.NAME = name;
    }

    public String getRES_DESC(){
    
        return StrUtil.getNotNullStringValue(this.RES_DESC);
    }

    public void setRES_DESC(String resDesc){
    
        this.RES_DESC = resDesc;
    }

    public String getADDR(){
    
        return StrUtil.getNotNullStringValue(this.ADDR);
    }

    public void setADDR(String addr){
    
        this.ADDR = addr;
    }

    public String getRES_TYPE(){
    
        return StrUtil.getNotNullStringValue(this.RES_TYPE);
    }

    public void setRES_TYPE(String resType){
    
        this.RES_TYPE = resType;
    }

    public String getAUTH(){
    
        return StrUtil.getNotNullStringValue(this.AUTH);
    }

    public void setAUTH(String auth){
    
        this.AUTH = auth;
    }

    public String getAUTH_CONTACT(){
    
        return StrUtil.getNotNullStringValue(this.AUTH_CONTACT);
    }

    public void setAUTH_CONTACT(String authContact){
    
        this.AUTH_CONTACT = authContact;
    }

    public int getSTATE(){
    
        return STATE;
    }

    public void setSTATE(int state){
    
        this.STATE = state;
    }

    public Timestamp getMODIFY_DATE(){
    
        return MODIFY_DATE;
    }

    public void setMODIFY_DATE(Timestamp modifyDate){
    
        this.MODIFY_DATE = modifyDate;
    }

    public Timestamp getADD_DATE(){
    
        return ADD_DATE;
    }

    public void setADD_DATE(Timestamp addDate){
    
        this.ADD_DATE = addDate;
    }

    /**
     * Reads the fields directly, so null strings print as null here even though the getters pass
     * them through StrUtil. A fresh object gives "toString : , RES_ID='0', NAME='null', ..." and
     * so on through ADD_DATE.
     */
    public String toString(){
    
        StringBuffer sb = new StringBuffer();
        sb.append("toString : ");
        sb.append(", RES_ID='" + this.RES_ID + "'");
        sb.append(", NAME='" + this.NAME + "'");
        sb.append(", RES_DESC='" + this.RES_DESC + "'");
        sb.append(", ADDR='" + this.ADDR + "'");
        sb.append(", RES_TYPE='" + this.RES_TYPE + "'");
        sb.append(", AUTH='" + this.AUTH + "'");
        sb.append(", AUTH_CONTACT='" + this.AUTH_CONTACT + "'");
        sb.append(", STATE='" + this.STATE + "'");
        sb.append(", MODIFY_DATE='" + this.MODIFY_DATE + "'");
        sb.append(", ADD_DATE='" + this.ADD_DATE + "'");

        return sb.toString();
    }

}
