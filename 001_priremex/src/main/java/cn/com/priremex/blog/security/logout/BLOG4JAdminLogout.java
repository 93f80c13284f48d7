/*
 * Logout module that invalidates the HTTP session, discarding the "UserInfo" and "UID" attributes,
 * and always returns true so AdminLogoutServlet redirects.
 */
package cn.com.priremex.blog.security.logout;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class BLOG4JAdminLogout extends AbstractAdminLogout {

    @Override
    public boolean logout(ServletRequest request, ServletResponse response) {
        // Assumes an HTTP request; any other type fails on the cast.
        HttpServletRequest req = ((HttpServletRequest) request);
       
        // attempt to invalidate any open session
        req.getSession().invalidate();

        return true;

    }

    @Override
    public String getReturnURL() {
        return super.getReturnURL();
    }

    @Override
    public void setReturnURL(String newURL) {
        super.setReturnURL(newURL);
    }

}
