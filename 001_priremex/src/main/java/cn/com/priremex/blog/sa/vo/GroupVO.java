/*
 * Carries one user group's data between the command layer and pages: its id, name, description,
 * state, type, timestamps and a map of module management purviews. String getters pass their
 * fields through StrUtil.getNotNullStringValue, and the date getters can also format with a
 * pattern the caller supplies. The purview map is looked up by key to decide whether a module's
 * checkbox is marked. The group command fills the object through its setters and attaches the
 * purview map only for group type 2.
 */
package cn.com.priremex.blog.sa.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class GroupVO{

    /**
     * This is an instance field, not static or final, so each object holds its own 999 and callers
     * may reassign it.
     */
    public int FRONT_ALL_VIEW_PURVIEW = 999;

    int GROUP_ID;

    String NAME;

    String GROUP_DESC;

    int STATE;

    int GROUP_TYPE;

    java.sql.Timestamp ADD_DATE;

    java.sql.Timestamp MODIFY_DATE;
    
    /**
     * Starts as an empty map so lookups work before any setter runs; the group command puts
     * submitted purview values in as keys and module ids as values.
     */
    java.util.HashMap manageModulePurview = new java.util.HashMap();

    public GroupVO(){
    }

    public int getGROUP_ID(){
    
        return GROUP_ID;
    }

    public void setGROUP_ID(int groupID){
    
        this.GROUP_ID = groupID;
    }

    public String getNAME(){
    
        return StrUtil.getNotNullStringValue(this.NAME);
    }

    public void setNAME(String name){
    
        this.NAME = name;
    }

    public String getGROUP_DESC(){
    
        return StrUtil.getNotNullStringValue(this.GROUP_DESC);
    }

    public void setGROUP_DESC(String groupDesc){
    
        this.GROUP_DESC = groupDesc;
    }

    public int getSTATE(){
    
        return STATE;
    }

    public void setSTATE(int state){
    
        this.STATE = state;
    }

    public int getGROUP_TYPE(){
    
        return GROUP_TYPE;
    }

    public void setGROUP_TYPE(int groupType){
    
        this.GROUP_TYPE = groupType;
    }

    public Timestamp getADD_DATE(){
    
        return ADD_DATE;
    }
    
    /**
     * A new SimpleDateFormat is built on each call so the pattern can differ per call; ADD_DATE
     * should be set first because it is handed straight to format.
     */
    public String getADD_DATE_FORMATED(String pattern){
    
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        
        String date = simpleDateFormat.format(this.getADD_DATE());
        
        return StrUtil.getNotNullStringValue(date);
    }

    public void setADD_DATE(Timestamp addDate){
    
        this.ADD_DATE = addDate;
    }

    public Timestamp getMODIFY_DATE(){
    
        return MODIFY_DATE;
    }
    
    public String getMODIFY_DATE_FORMATED(String pattern){
    
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        
        String date = simpleDateFormat.format(this.getMODIFY_DATE());
        
        return StrUtil.getNotNullStringValue(date);
    }

    public void setMODIFY_DATE(Timestamp modifyDate){
    
        this.MODIFY_DATE = modifyDate;
    }

    public java.util.HashMap getManageModulePurview(){
        return manageModulePurview;
    }

    /**
     * Keeps the caller's map reference itself, so later changes to that map show up here.
     */
    public void setManageModulePurview(java.util.HashMap manageModulePurview){
        this.manageModulePurview = manageModulePurview;
    }
    
    /**
     * Searches only the map's keys, which are the values submitted in the moduleList parameters,
     * not the module ids stored as map values.
     */
    public boolean existModuleManagePurview(String moduleId){
        return this.getManageModulePurview().containsKey(moduleId);
    }
    
    /**
     * Yields "checked" when the key is present and "" otherwise.
     */
    public String getCheckBoxStateStrForModulePurview(String moduleId){
        
        String result = "";
        
        if(this.existModuleManagePurview(moduleId)){
            result = "checked";
        }
        
        return result;
    }
}
