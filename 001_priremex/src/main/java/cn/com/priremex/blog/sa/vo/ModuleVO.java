/*
 * Holds one module record: its id, name, description, type and add/modify timestamps. Beside the
 * usual accessors, two getters expose the int id and type as strings, and toString lists the raw
 * fields for logging.
 */
package cn.com.priremex.blog.sa.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.util.Collection;

public class ModuleVO{

    int MODULE_ID;

    String NAME;

    String MODULE_DESC;

    int MODULE_TYPE;

    Timestamp ADD_DATE;

    Timestamp MODIFY_DATE;

    public ModuleVO(){
    }

    public int getMODULE_ID(){
    
        return MODULE_ID;
    }

    /**
     * An int field starts at 0, so an unset id yields "0"; id 12 yields "12".
     */
    public String getModuleIdStr(){
    
        return String.valueOf(this.getMODULE_ID());
    }

    public void setMODULE_ID(int moduleID){
    
        this.MODULE_ID = moduleID;
    }

    public String getNAME(){
    
        return StrUtil.getNotNullStringValue(this.NAME);
    }

    public void setNAME(String name){
    
        this.NAME = name;
    }

    public String getMODULE_DESC(){
    
        return StrUtil.getNotNullStringValue(this.MODULE_DESC);
    }

    public void setMODULE_DESC(String moduleDesc){
    
        this.MODULE_DESC = moduleDesc;
    }

    public int getMODULE_TYPE(){
    
        return MODULE_TYPE;
    }
    
    /**
     * String.valueOf on an int never returns null, so the StrUtil call always receives a digit
     * string such as "3".
     */
    public String getModuleTypeStr(){
        
        return StrUtil.getNotNullStringValue(String.valueOf(this.getMODULE_TYPE()));
    }

    public void setMODULE_TYPE(int moduleType){
    
        this.MODULE_TYPE = moduleType;
    }

    public Timestamp getADD_DATE(){
    
        return ADD_DATE;
    }

    public void setADD_DATE(Timestamp addDate){
    
        this.ADD_DATE = addDate;
    }

    public Timestamp getMODIFY_DATE(){
    
        return MODIFY_DATE;
    }

    public void setMODIFY_DATE(Timestamp modifyDate){
    
        this.MODIFY_DATE = modifyDate;
    }

    /**
     * Reads the fields directly instead of through the getters, so unset strings print as null. A
     * fresh object gives "toString : , MODULE_ID='0', NAME='null', ..." with a comma straight
     * after the label.
     */
    public String toString(){
    
        StringBuffer sb = new StringBuffer();
        sb.append("toString : ");
        sb.append(", MODULE_ID='" + this.MODULE_ID + "'");
        sb.append(", NAME='" + this.NAME + "'");
        sb.append(", MODULE_DESC='" + this.MODULE_DESC + "'");
        sb.append(", MODULE_TYPE='" + this.MODULE_TYPE + "'");
        sb.append(", ADD_DATE='" + this.ADD_DATE + "'");
        sb.append(", MODIFY_DATE='" + this.MODIFY_DATE + "'");

        return sb.toString();
    }

    public Collection getResources(){
        
        return null;
        
    }

}
