package cn.com.priremex.blog.security.logout;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Used to abstract the common functions that a logout implementation
 * might want to use.  Most of the functions have to do with getting
 * and setting properties in the module.  Subclasses should override
 * the logout method but should call super.getReturnURL and
 * super.setReturnURL to set the return URL of the logout when it is
 * completed.
 */

abstract public class AbstractAdminLogout implements
        AdminLogout {

    // URL to return to after the logout
    private String returnURL ="";


    /**
     * To logout, simply invoke any functionallity required by the implementation
     * of the logout method.
     */
    abstract public boolean logout(ServletRequest request, ServletResponse response);

    public String getReturnURL() {
        return returnURL;
    }


    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }

}
