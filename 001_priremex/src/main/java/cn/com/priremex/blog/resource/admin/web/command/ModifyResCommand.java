/*
 * Implements the resource-modification hooks of the abstract resource-management command.
 * validateData checks the request for a non-zero RES_ID and, when an internal resource's action
 * text was edited, for a clash with an existing action in the module's domain. callBusiBean hands
 * the filled ResourceVO to the shared ResourceBean. setRequest copies the saved values into
 * request attributes, and getReturnUrl names the success page.
 */
package cn.com.priremex.blog.resource.admin.web.command;

import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.blog.resource.admin.web.helper.PageURLs;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Title: BLOG4J3rd</p>
 * <p>Description: 修改资源命令</p>
 */

public class ModifyResCommand extends AbstractResManageCommand {

    /**
     * One ResourceBean instance serves both the update in callBusiBean and the duplicate-action
     * lookup in validateData.
     */
    ResourceBean bean = new ResourceBean();
    /**
     * 调用业务方法，修改资源
     * @param resVO ResourceVO
     * @throws DataAccessException
     */
    @Override
    public void callBusiBean(ResourceVO resVO) throws DataAccessException{
        try {
            bean.modifyResource(resVO);
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            // The failure is logged and then rethrown wrapped, so callers see a command-layer
            // DataAccessException with the original as its cause.
            throw new DataAccessException("Command Layer ",e);
        }
    }
    /**
     * 验证数据的合法性
     * @param request HttpServletRequest
     * @return ValidateUtil
     * @throws DataAccessException
     */
    @Override
    public ValidateUtil validateData(HttpServletRequest request)
            throws DataAccessException{

        ValidateUtil validator = new ValidateUtil();
        // The fallback of 0 passed to getNotNullIntValue lets an absent id be caught by the == 0
        // test.
        if(StrUtil.getNotNullIntValue(request.getParameter("RES_ID"),0) == 0){
            validator.addError("请提供待修改资源的 [RES_ID]");
        }
        // The lookup runs only when both conditions hold. For example, OLD_RES_ACTION "a",
        // RES_ACTION "b" and RES_SOURCE_TYPE "1" trigger it, while an unchanged action or source
        // type "2" skips it.
        if(!request.getParameter("OLD_RES_ACTION").equals(request.getParameter("RES_ACTION"))
           && request.getParameter("RES_SOURCE_TYPE").equals("1")){
            //资源类型为系统内部资源，但是ACTION已经编辑
            ModuleBean moduleBean = new ModuleBean();
            // Uniqueness is checked within the module's domain, so the same action under a module
            // of another domain does not count as a clash.
            int domain = moduleBean
                    .getDomainFroModuleID(StrUtil.getNotNullStringValue(request.getParameter("MODULE_ID"),""));
            if(bean.isExistResForAction(request.getParameter("RES_ACTION"),domain)){
                validator.addError("已经存在同名的 ACTION ，请更改");
            }
        }

        // Errors are only collected here, not thrown; the validator goes back to the caller even
        // when it holds errors.
        return validator;
    }
    /**
     * 设置request返回数据
     * @param request HttpServletRequest
     * @param resVO ResourceVO
     */
    @Override
    public void setRequest(HttpServletRequest request, ResourceVO resVO){
    	
        // These attribute names are what the success page returned by getReturnUrl reads.
        request.setAttribute("action","修改资源");
        request.setAttribute("oper_info","修改资源成功");
        request.setAttribute("name", resVO.getNAME());
        request.setAttribute("desc", resVO.getRES_DESC());
        request.setAttribute("command",resVO.getCOMMAND());
        request.setAttribute("action2", resVO.getRES_ACTION_2());
        request.setAttribute("url", resVO.getURL());
        request.setAttribute("out_url", resVO.getOUT_URL());

    }
    /**
     * 返回修改资源成功的提示页面
     * @return String
     */
    @Override
    public String getReturnUrl(){
        return PageURLs.modify_res_ok;
    }

}
