/*
 * Maps the sort keys that the guestbook tag's order attribute accepts to ORDER BY text:
 * "date_desc" sorts newest first and "date" sorts oldest first, both on CREAT_DATE.
 */
package cn.com.priremex.blog.guestbook.web.helper;

import java.util.HashMap;

public class InitialData {
    private static InitialData initData=null;
    private HashMap  orderFilter=null;
    private InitialData(){
    	orderFilter=initOrder();
    }
    public static InitialData getInstance(){
        if(initData==null){
        	return new InitialData();
        }
        return initData;
    }
    public HashMap getOrderFilter(){
    	return orderFilter;
    }
    /**
     * Replaces the field with a fresh map and returns that same map, which is what the constructor
     * stores.
     */
    public HashMap  initOrder(){
    	orderFilter= new  HashMap();
    	orderFilter.put("date_desc","CREAT_DATE desc");
    	orderFilter.put("date","CREAT_DATE asc"); 
    	return orderFilter; 
    }
}
