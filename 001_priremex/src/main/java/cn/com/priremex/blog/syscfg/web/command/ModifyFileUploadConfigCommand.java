/*
 * Concrete edit command for the file-upload settings. It rejects IDs below 1, saves the VO through
 * FileUploadConfigBean, reloads the shared FileUploadConfigVO, and on success sets confirmation
 * attributes and returns the modify-ok page. Any DataAccessException it throws makes the base
 * execute restore the previous settings.
 */
package cn.com.priremex.blog.syscfg.web.command;

import cn.com.priremex.blog.syscfg.bean.FileUploadConfigBean;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.common.exception.DataAccessException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 业务逻辑控制类 上传文件类型配置 - 编辑
 *
 */

public class ModifyFileUploadConfigCommand extends
                                    AbstractFileUploadConfigManageCommand {

  Logger log = Logger.getLogger(ModifyFileUploadConfigCommand.class);

  public void callBusiBean(FileUploadConfigVO dataObject) throws
      DataAccessException {
    FileUploadConfigBean bsb = new FileUploadConfigBean();

    // ID
    if (dataObject.getID() < 1) {
      throw new DataAccessException("没有提供要编辑的上传文件类型配置ID");
    }

    try {
      bsb.modifyFileUploadConfig(dataObject);
      //reload
      FileUploadConfigVO vo=FileUploadConfigVO.getInstance();
      // The reload runs only after the bean's modify call returned normally.
      vo.reload();
    }
    catch (DataAccessException e) {
      log.fatal(e.getMessage());
      throw new DataAccessException("Command Layer ", e);
    }
  }

  public void setRequest(HttpServletRequest req,FileUploadConfigVO dataObject) {
    req.setAttribute("action", "修改上传文件类型配置");
    req.setAttribute("oper_info", "您的信息修改成功");
    // Passes the saved extension list to the result page.
    req.setAttribute("can_upload_type",dataObject.getCAN_UPLOAD_TYPE());
  }

  public String getReturnUrl() {
    return "/blog4jadmin/syscfg/fileupload_modify_ok.jsp";
  }

}
