/*
 * Template for saving the file-upload settings. execute reads and validates the form, writes the
 * values into the shared FileUploadConfigVO instance, then calls the subclass hooks in a fixed
 * order: callBusiBean to persist, setRequest to fill request attributes, getReturnUrl for the next
 * page. Validation errors are gathered in one ValidateUtil and thrown together as a RuleException
 * before the shared instance is touched.
 */
package cn.com.priremex.blog.syscfg.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 业务逻辑控制类
 *
 */

public abstract class AbstractFileUploadConfigManageCommand implements
	Command {

    Logger					log	= Logger.getLogger(AbstractFileUploadConfigManageCommand.class);

    /**
     * Command
     */
    public String execute(RequestHelper helper) throws DataAccessException,
	    BusinessRuleException, RuleException {

	HttpServletRequest request = helper.getRequest(); // HttpServletRequest

	// 取得表单数据
	ValidateUtil v = new ValidateUtil();
	String CAN_UPLOAD_TYPE = v.validateIsEmptyOrNull(request
		.getParameter("CAN_UPLOAD_TYPE"), "请输入 [可以上传的文件类型(扩展名)]");
	String FILE_UPLOAD_DIR = v.validateIsEmptyOrNull(request
		.getParameter("FILE_UPLOAD_DIR"), "请输入 [上传文件保存目录]");
	// The second arguments (5242880 here, 1 for ID) are handed to StrUtil.getNotNullIntValue with
	// the raw parameter; neither number field is checked by the validator.
	int FILE_UPLOAD_MAX_SIZE = StrUtil.getNotNullIntValue(request.getParameter("FILE_UPLOAD_MAX_SIZE"),5242880);
	int ID = StrUtil.getNotNullIntValue(request.getParameter("ID"),1);
	// Throwing here, after every field has been checked, reports all missing fields at once and
	// leaves the shared instance unmodified.
	if (v.hasError()) {
	    RuleException rulee = new RuleException();
	    rulee.setErrColl(v.getErrors());
	    throw rulee;
	}
	// end 取得表单数据

	// DataAccess Object
	FileUploadConfigVO v_config = FileUploadConfigVO.getInstance();
	// The prior values are captured so the catch block can put them back if persisting fails,
	// keeping the in-memory settings in step with what was stored.
	String oldCanUploadType = v_config.getCAN_UPLOAD_TYPE();
	String oldFileUploadDir = v_config.getFILE_UPLOAD_DIR();
	int oldFileUploadMaxSize = v_config.getFILE_UPLOAD_MAX_SIZE_KB();
	int oldId = v_config.getID();

	v_config.setCAN_UPLOAD_TYPE(CAN_UPLOAD_TYPE);
	v_config.setFILE_UPLOAD_DIR(FILE_UPLOAD_DIR);
	v_config.setFILE_UPLOAD_MAX_SIZE(FILE_UPLOAD_MAX_SIZE);
	v_config.setID(ID);
	try {
	    // CALL DATA ACCESS METHOD
	    this.callBusiBean(v_config);
	} catch (DataAccessException DataAccesse) {
	    // Restores each field from the snapshot before rethrowing the wrapped exception, so the
	    // caller sees the failure and the singleton keeps its previous settings.
	    v_config.setCAN_UPLOAD_TYPE(oldCanUploadType);
	    v_config.setFILE_UPLOAD_DIR(oldFileUploadDir);
	    v_config.setFILE_UPLOAD_MAX_SIZE(oldFileUploadMaxSize);
	    v_config.setID(oldId);
	    log.fatal(DataAccesse.getMessage());
	    throw new DataAccessException("Command Layer ", DataAccesse);
	}
	// 设置request中的数据
	this.setRequest(request, v_config);
	return getReturnUrl();
    }

    /**
     * call busi bean
     * 
     * @param dataObject
     * @throws DataAccessException
     */
    public abstract void callBusiBean(FileUploadConfigVO dataObject)
	    throws DataAccessException;

    public abstract void setRequest(HttpServletRequest request,
	    FileUploadConfigVO dataObject);

    public abstract String getReturnUrl();

}
