package cn.com.priremex.blog.security.logout;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Ths class defines the interface to be used by logout implementations
 * in the context of the Admin Security. A logout can perform many
 * functions defined by the implementor.  These include but are
 * not limited to logging the user out of the system and or removing
 * the user's session.
 *
 */
public interface AdminLogout {

    /**
     * To logout, simply invoke any functionallity required by the implementation
     * of the logout method.
     */
    public boolean logout(ServletRequest request, ServletResponse response);

    /**
     * Gets the url that this logout will return to.
     *
     * @return URL of the returning page
     */
    public String getReturnURL();


    /**
     * Used to set the return URL
     *
     * @param newURL string representing the URL to return to.
     */
    public void setReturnURL(String newURL);

}
