package cn.com.priremex.blog.security.logout;

import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This servlet is used to handle the logout of the admin application.
 * The "AdminLogoutModuleClass" init parameter is used to define the
 * actual implementation of the user logout functionallity.  This is done by
 * implementing the AdminLogout interface.
 */
public class AdminLogoutServlet extends HttpServlet {
    Logger log = Logger.getLogger(AdminLogoutServlet.class);

    // member variable to hold logout module once instantiated.
    AdminLogout logout;

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException if a servlet-specific error occurs
     * @throws java.io.IOException            if an I/O error occurs
     */
    private void processRequest(HttpServletRequest request,
                                HttpServletResponse response)
            throws ServletException, IOException {

        Cookie uidCookie = new Cookie("uidCookie", null);
        Cookie dateTimeCookie = new Cookie("dateTime", null);
        Cookie encryptCookie = new Cookie("encryptCookie", null);
        uidCookie.setMaxAge(0);
        dateTimeCookie.setMaxAge(0);
        encryptCookie.setMaxAge(0);
        response.addCookie(uidCookie);
        response.addCookie(dateTimeCookie);
        response.addCookie(encryptCookie);
        
        String modClass = getServletConfig().getInitParameter("AdminLogoutModuleClass");
        Object tmpObj;
        try {
            // instantite the logout functionallity
            tmpObj = Class.forName(modClass).newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ServletException(ex);
        }
        AdminLogout logout = (AdminLogout) tmpObj;

        // get the return URL from the request
        String returnURL = request.getParameter("LogOutReturnPage");
        // if the return url is not set or not on this site then get from the servlet config
        if (StrUtil.isNull(returnURL) || !isLocalURL(returnURL, request)) {
            logout.setReturnURL(getServletConfig().getInitParameter("LogoutPage"));
        } else {
            logout.setReturnURL(returnURL);
        }

        if (logout.logout(request, response)) {
            // send user to default page (logout)
            response.sendRedirect(logout.getReturnURL());
        }
    }

    private static boolean isLocalURL(String url, HttpServletRequest request) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                return true;
            }
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && request.getServerName().equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException ex) {
            return false;
        }
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException if a servlet-specific error occurs
     * @throws java.io.IOException            if an I/O error occurs
     */

    protected void doGet(HttpServletRequest request,
                         HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException if a servlet-specific error occurs
     * @throws java.io.IOException            if an I/O error occurs
     */

    protected void doPost(HttpServletRequest request,
                          HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

}
