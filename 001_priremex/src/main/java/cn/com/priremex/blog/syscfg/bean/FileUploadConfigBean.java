/*
 * Business-layer wrapper that forwards saving and loading of the file upload settings to
 * FileUploadConfigDAO. It logs any DataAccessException at fatal level and rethrows it as a new
 * one.
 */
package cn.com.priremex.blog.syscfg.bean;

import cn.com.priremex.blog.syscfg.dao.FileUploadConfigDAO;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.common.exception.DataAccessException;

import org.apache.log4j.Logger;

public class FileUploadConfigBean {
	Logger log = Logger.getLogger(FileUploadConfigBean.class);
	FileUploadConfigDAO dao = new FileUploadConfigDAO();

    public void modifyFileUploadConfig(FileUploadConfigVO fileUploadConfig) throws DataAccessException {
        try {

            dao.modifyFileUploadConfig(fileUploadConfig);

        } catch (DataAccessException e) {

            log.fatal(e.getMessage());

            // The new exception carries only "Busi Layer " plus the original's toString text, not
            // the original as its cause.
            throw new DataAccessException(new StringBuilder("Busi Layer ").append(e).toString());
        }

    }

    public FileUploadConfigVO loadFileUploadConfig(FileUploadConfigVO fileUploadConfig) throws DataAccessException {
        try {

            return dao.loadFileUploadConfig(fileUploadConfig);

        } catch (DataAccessException e) {

            log.fatal(e.getMessage());

            throw new DataAccessException(new StringBuilder("Busi Layer ").append(e).toString());

        }

    }

}
