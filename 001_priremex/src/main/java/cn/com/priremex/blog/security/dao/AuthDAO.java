/*
 * Holds no state or behaviour; its only constructor takes no arguments.
 */
package cn.com.priremex.blog.security.dao;

public class AuthDAO {

    public AuthDAO() {

    }
}
