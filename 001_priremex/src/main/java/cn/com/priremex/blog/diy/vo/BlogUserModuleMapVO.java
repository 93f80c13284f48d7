/*
 * Holds one row of a user's module placement: which module sits in which page column, at what
 * position, for which user and blog. The save commands build one instance per module and set
 * MAP_ID afterwards from a sequence block. They then pass the whole collection to
 * BlogUserModuleMapBean.
 */
package cn.com.priremex.blog.diy.vo;

public class BlogUserModuleMapVO {
    // MAP_ID,UID,MODULE_ID,SHOW_LOCAL,ORDER_NUM,BLOG_ID
    int MAP_ID;

    /**
     * The commands store either the real user ID or the user ID with "_temp" appended, which marks
     * an unsaved draft row.
     */
    String UID;

    String MODULE_ID;
    
    /**
     * Column name; the commands write "left", "center" or "right".
     */
    String SHOW_LOCAL;

    /**
     * Position inside the column; SaveBlogUserDiyCommand numbers modules from 1 in the order they
     * are sent.
     */
    int ORDER_NUM;
    
    String BLOG_ID;

    public int getMAP_ID() {
		return MAP_ID;
	}

	public void setMAP_ID(int mapID) {
		MAP_ID = mapID;
	}

	public String getUID()
    {
        return UID;
    }

    public void setUID(String uid)
    {
        this.UID = uid;
    }

    public String getMODULE_ID()
    {
        return MODULE_ID;
    }

    public void setMODULE_ID(String mODULE_ID)
    {
        this.MODULE_ID = mODULE_ID;
    }

    public String getSHOW_LOCAL()
    {
        return SHOW_LOCAL;
    }

    public void setSHOW_LOCAL(String sHOW_LOCAL)
    {
        this.SHOW_LOCAL = sHOW_LOCAL;
    }

    public int getORDER_NUM()
    {
        return ORDER_NUM;
    }

    public void setORDER_NUM(int oRDER_NUM)
    {
        this.ORDER_NUM = oRDER_NUM;
    }

    public String getBLOG_ID() {
		return BLOG_ID;
	}

	public void setBLOG_ID(String bLOGID) {
		BLOG_ID = bLOGID;
	}
    
    @Override
    public String toString()
    {
        // Each field is written as name='value', so a null String field prints as null.
        StringBuffer val = new StringBuffer();

        val.append("toString : ");
        val.append(", MAP_ID='" + MAP_ID + "'" );
        val.append(", UID='" + UID + "'" );
        val.append(", MODULE_ID='" + MODULE_ID + "'" );
        val.append(", SHOW_LOCAL='" + SHOW_LOCAL + "'" );
        val.append(", ORDER_NUM='" + ORDER_NUM + "'" );
        val.append(", BLOG_ID='" + BLOG_ID + "'" );
        return val.toString();
    }

}
