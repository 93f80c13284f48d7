/*
 * Holds one login record (uid, login IP, host and time); its string getters pass their fields
 * through StrUtil.getNotNullStringValue, and the timestamp is returned as stored.
 */
package cn.com.priremex.blog.sa.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

public class LoginInfoVO{

    String uid;

    String login_ip;

    /**
     * The field and its accessors use the spelling logn_host, so any lookup by property name must
     * match it exactly.
     */
    String logn_host;

    java.sql.Timestamp login_date;

    public LoginInfoVO(){
    }

    public String getLogn_host(){
    
        return StrUtil.getNotNullStringValue(this.logn_host);
    }

    public void setLogn_host(String logn_host){
    
        this.logn_host = logn_host;
    }

    public Timestamp getLogin_date(){
    
        return login_date;
    }

    public void setLogin_date(Timestamp login_date){
    
        this.login_date = login_date;
    }

    public String getLogin_ip(){
    
        return StrUtil.getNotNullStringValue(this.login_ip);
    }

    public void setLogin_ip(String login_ip){
    
        this.login_ip = login_ip;
    }

    public String getUid(){
    
        return StrUtil.getNotNullStringValue(this.uid);
    }

    public void setUid(String uid){
    
        this.uid = uid;
    }

}
