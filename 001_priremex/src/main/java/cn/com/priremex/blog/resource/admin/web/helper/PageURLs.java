package cn.com.priremex.blog.resource.admin.web.helper;

/**
 * <p>Title: BLOG4J3rd</p>
 * <p>Description: 页面地址</p>
 */

public class PageURLs {
    /**
     * 添加资源成功提示页面
     */
    public static final String add_res_ok = "/blog4jadmin/resource/resource_add_ok.jsp";
    /**
     * 修改资源成功提示页面
     */
    public static final String modify_res_ok = "/blog4jadmin/resource/resource_modify_ok.jsp";

}
