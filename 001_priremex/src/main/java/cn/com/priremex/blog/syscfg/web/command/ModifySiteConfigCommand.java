/*
 * Handles a site-configuration edit. callBusiBean rejects a VO with a missing ID, then passes the
 * update to SiteConfigBean, logging and rewrapping any DataAccessException. setRequest copies the
 * edited fields and a success message into request attributes for the result page, whose path
 * getReturnUrl gives.
 */
package cn.com.priremex.blog.syscfg.web.command;

import cn.com.priremex.blog.syscfg.bean.SiteConfigBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.syscfg.web.helper.SiteConfigPageURLs;
import cn.com.priremex.common.exception.DataAccessException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ModifySiteConfigCommand extends AbstractSiteConfigManageCommand {
    
	Logger log = Logger.getLogger(ModifySiteConfigCommand.class);

    /**
     * 校验配置ID后，通过业务Bean修改网站配置信息
     */
    public void callBusiBean(SiteConfigVO siteConfigVO) throws DataAccessException {
       SiteConfigBean siteConfigBean = new SiteConfigBean();
       // An ID of 0 or less counts as not supplied and is rejected before SiteConfigBean is
       // called.
       if (siteConfigVO.getID()<1) {
		  throw new DataAccessException("没有提供要编辑的网站配置信息ID");
	   }
       try {
            siteConfigBean.modifySiteConfig(siteConfigVO);
       } catch (DataAccessException e) {
    	    // The message is logged here because the caller only gets a new exception with the
    	    // generic "Command Layer " text, holding the original as its cause.
    	    log.fatal(e.getMessage());
            throw new DataAccessException("Command Layer ",e);
       } 
    }
    
    public void setRequest(HttpServletRequest request,SiteConfigVO vo) {
    	request.setAttribute("action","修改网站配置信息");
        request.setAttribute("oper_info","您的信息修改成功");
        request.setAttribute("site_name",vo.getSITE_NAME());
        request.setAttribute("site_title",vo.getSITE_TITLE());
        request.setAttribute("site_admin",vo.getSITE_ADMIN());
        request.setAttribute("site_admin_email",vo.getSITE_ADMIN_EMAIL());
        request.setAttribute("copyright",vo.getCOPYRIGHT());
    }
    
    public String getReturnUrl() {
    	return SiteConfigPageURLs.modify_ok;
    }
}
