/*
 * Keeps the upload settings as one shared instance that FileUploadConfigBean fills on first use.
 * getInstance creates the holder lazily and returns the object cached under the "blog4j" key of
 * its own map when one is there; otherwise it loads, caches and returns it. reload clears the
 * static reference, so the next load starts with an empty cache. The size getters derive MB and
 * byte figures from the stored KB value.
 */
package cn.com.priremex.blog.syscfg.vo;

import cn.com.priremex.blog.syscfg.bean.FileUploadConfigBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

public class FileUploadConfigVO
{
	private static FileUploadConfigVO fileUploadConfigVO;
	int ID;
	String CAN_UPLOAD_TYPE;
	String FILE_UPLOAD_DIR;
	int FILE_UPLOAD_MAX_SIZE;
	HashMap configCacheMap;
	private FileUploadConfigVO()
	{
		configCacheMap=new HashMap();
	}

	public static FileUploadConfigVO getInstance(){
		if(fileUploadConfigVO==null)
			fileUploadConfigVO=new FileUploadConfigVO();
		boolean hasCachedConfig=fileUploadConfigVO.configCacheMap.containsKey("blog4j");
		if(hasCachedConfig)
			return (FileUploadConfigVO)fileUploadConfigVO.configCacheMap.get("blog4j");
		FileUploadConfigBean loader=new FileUploadConfigBean();
		try {
			fileUploadConfigVO=loader.loadFileUploadConfig(fileUploadConfigVO);
			fileUploadConfigVO.configCacheMap.put("blog4j",fileUploadConfigVO);
		} catch (DataAccessException e) {
			// The load failed, so the cache entry was never written and the next call retries the
			// load rather than returning a half-filled object.
			throw new IllegalStateException("Failed to load upload settings", e);
		}
		return fileUploadConfigVO;
	}
	public FileUploadConfigVO reload(){
		fileUploadConfigVO=null;
		return getInstance();
	}
	public String getCAN_UPLOAD_TYPE() {
		return StrUtil.getNotNullStringValue(CAN_UPLOAD_TYPE);
	}

	public void setCAN_UPLOAD_TYPE(String canUploadType) {
		CAN_UPLOAD_TYPE = canUploadType;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public String getFILE_UPLOAD_DIR() {
		return StrUtil.getNotNullStringValue(FILE_UPLOAD_DIR);
	}

	public void setFILE_UPLOAD_DIR(String fileUploadDir) {
		FILE_UPLOAD_DIR = fileUploadDir;
	}

	public int getFILE_UPLOAD_MAX_SIZE_KB() {
		return FILE_UPLOAD_MAX_SIZE;
	}
	//FILE_UPLOAD_MAX_SIZE的单位为kb,转换成m返回
	public String getFILE_UPLOAD_MAX_SIZE_M() {
		DecimalFormat format=new DecimalFormat("0.00");
		// Dividing by 1024f keeps the fraction: 1536 KB gives 1.5, which is formatted as "1.50".
		return format.format(FILE_UPLOAD_MAX_SIZE/1024f);
	}
	//FILE_UPLOAD_MAX_SIZE的单位为kb,转换成byte返回
	public int getFILE_UPLOAD_MAX_SIZE_BYTE() {
		// For example, 1536 KB gives 1572864 bytes. The product fits in an int only while the KB
		// value is at most 2097151.
		return FILE_UPLOAD_MAX_SIZE*1024;
	}
	public void setFILE_UPLOAD_MAX_SIZE(int fileUploadMaxSize) {
		FILE_UPLOAD_MAX_SIZE = fileUploadMaxSize;
	}

	}
