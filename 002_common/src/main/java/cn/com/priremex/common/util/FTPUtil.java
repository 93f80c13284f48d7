/*
 * Wraps one Apache Commons Net FTPClient per instance to connect and log in, move through or
 * create remote directories, store local files or streams, delete remote files, and log out. The
 * expected order is connect, then changerDir or createDir to set the server-side working
 * directory, then uploadFile or deleteFile, which act on names relative to that directory, then
 * disconnect. Every method works through the public ftp field, so its connection and working
 * directory carry over from one call to the next. Failures are logged and reported as false or
 * null rather than thrown.
 */
package cn.com.priremex.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamException;
import org.apache.log4j.Logger;

/** 
 * FTP操作类. 
 */
public class FTPUtil {
	Logger logger = Logger.getLogger(FTPUtil.class);
	
	/**
	 * Connection settings read only by connect; the no-argument constructor leaves them at empty
	 * strings and the default FTP port.
	 */
	String hostName = "";
	int port = FTP.DEFAULT_PORT;
	String userName = "";
	String password = "";

	/**
	 * Shared client whose connection and working directory all methods rely on; it is public, so
	 * callers can also drive it directly.
	 */
	public FTPClient ftp = new FTPClient();
	
	//单例模式
	private static FTPUtil instance = null;
	
	public FTPUtil(){
	}
	
	public FTPUtil(String hostName,int port,String userName,String password){
		this.hostName = hostName;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}
	
	/**
	 * Only the first call builds the shared instance; later calls return that same object and
	 * ignore their arguments, so reaching a different host needs the public constructor.
	 */
	public static FTPUtil getInstance(String hostName,int port,String userName,String password){
		
		if(null == instance){
			instance = new FTPUtil(hostName,port,userName,password);
			return instance;
		}else{
			return instance;
		}
	}
	
	/**
	 * 获取通过FTP协议在服务器上创建唯一文件的输出流，返回前该流已被关闭. 
	 * @param fileName    创建的用于在FTP服务器上保存的文件名
	 * @return OutputStream    输出流，未连接或出错时为null
	 */
	public OutputStream upload(String fileName) {
    // The stream is closed before it is returned, so a non-null result only shows that the server
    // opened and stored a unique file; null means not connected, a refused store or an IOException.
    OutputStream os = null;
            if (ftp.isConnected()) {
                try {
                	// Passive mode makes the client open the data connection to the server; it is
                	// set again before each transfer.
                	ftp.enterLocalPassiveMode();
					os = ftp.storeUniqueFileStream(fileName);
					if (os != null) {
						os.close();
						// After the data stream closes, completePendingCommand reads the server's
						// final reply for the transfer; without it the next command would receive
						// that pending reply instead of its own.
						if (!ftp.completePendingCommand()) {
							os = null;
						}
					}
                } catch (FTPConnectionClosedException e) {
                	logger.error("FTP连接关闭,获取获取上传文件的输出流失败: " + fileName,e);
                } catch (IOException e) {
                	logger.error("获取上传文件的输出流异常",e);
                	e.printStackTrace();
                }
            }
            return os ;
	}

	/**
	 * 按照指定路径读取本地文件，通过FTP协议上传至远程服务器
	 * 读取的本地文件必须存在，否则需要进行提示
	 * @param localPath    待上传的文件，需要包含路径
	 * @param remoteName    上传后在服务器上的文件名
	 * @return boolean    true成功;false失败
	 */
	public boolean uploadFile(String localPath,String remoteName) {
		// A missing local file shows up as FileNotFoundException from the constructor.
		int i = 0;
		try {
			// The stream is closed in the finally block whether storeFile succeeds, fails or
			// throws.
			FileInputStream is = new FileInputStream(localPath);
			try {
				//待上传文件是否存在
				if(is == null){
					logger.error("找不到要上传的文件：" + localPath);
				}else{
					ftp.enterLocalPassiveMode();
					// The server resolves remoteName against the current working directory, so
					// changerDir must run first to place the file elsewhere.
					if(!ftp.storeFile(remoteName,is)){
						logger.error("上传文件失败：" + localPath);
						return false;
					}
				}
			} finally {
				is.close();
			}
			// Reached only when the store succeeded and the stream closed without an exception;
			// each catch below leaves i at 0, so the method returns false.
			i = 1;
		} catch (FTPConnectionClosedException e) {
			logger.error("FTP连接关闭,上传文件失败：" + localPath,e);
		} catch (CopyStreamException e) {
			logger.error("上传文件复制流异常：" + localPath,e);
        } catch (FileNotFoundException e) {
        	logger.error("待上传文件未找到：" + localPath,e);
		} catch (IOException e) {
			logger.error("上传文件失败！",e);
		}
		if(i == 1){
			i = 0;
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Enters remoteDir, creating missing levels, then uploads; the working directory stays at
	 * remoteDir afterwards, so a later relative call starts there rather than at the login
	 * directory.
	 */
	public boolean uploadFile(String localPath,String remoteDir,String remoteName) {
		boolean b = false;
		
		//选择目标文件夹，若无该目录，则创建一个
		if(!changerDir(remoteDir)){
			logger.error("上传文件失败[在FTP服务器上切换路径失败]");
			return false;
		}
		//上传
		if(uploadFile(localPath, remoteName)){
			b = true;
		}
		
		return b;
	}
	
	/**
	 * 建立一个FTP连接
	 * 要保证FTPClient对象的实例不为null
	 * @return boolean    是否成功
	 */
    public boolean connect() {

      try {
        int reply;
        // Uses the host and port given at construction; the greeting reply must be a positive
        // completion before login is attempted.
        ftp.connect(hostName,port);
      
        reply = ftp.getReplyCode();
      
        if (!FTPReply.isPositiveCompletion(reply)) {
          ftp.disconnect();
          logger.error("与FTP服务器连接不成功!");
          return false;
        }
      }catch (IOException e) {
        // If an IOException leaves the socket connected, the method goes on to log in instead of
        // returning.
        if (!ftp.isConnected())
          return false;
      }
      
      try {
        // A rejected login still logs out and disconnects, and the finally block runs disconnect
        // even if logout throws.
        if (!ftp.login(userName,password)) {
          try {
            ftp.logout();
          } finally {
            ftp.disconnect();
          }
          logger.fatal("FTP登录失败，请检查用户名与密码是否正确！");
          return false;
        }
        // Binary type keeps uploaded bytes unchanged, since ASCII type may rewrite line endings.
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        //被动模式
        ftp.enterLocalPassiveMode();
        ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
      }catch (IOException e) {
        logger.fatal("FTP登录失败，IO异常！",e);
        return false;
      }

      return true;
    }
	
	/**
	 * 断开FTP服务端连接
	 * @return boolean    是否成功
	 */
    public boolean disconnect() {
      // Whatever logout does, the finally block disconnects a still-connected client; a return
      // from that finally overrides the earlier result, so a failed final disconnect gives false.
      try {
        ftp.logout();
      } catch (FTPConnectionClosedException e) {
        if (ftp.isConnected()) {
          try {
            ftp.disconnect();
          } catch (IOException f) {
            logger.error("FTP连接关闭失败!", e);
            return false;
          }
        }
        return false;
      } catch (IOException e) {
        if (ftp.isConnected()) {
          try {
            ftp.disconnect();
          } catch (IOException f) {
            logger.error("FTP连接关闭失败!", e);
            return false;
          }
        }
        return false;
      } finally {
        if (ftp.isConnected()) {
          try {
            ftp.disconnect();
          } catch (IOException e) {
            logger.error("FTP连接关闭失败!", e);
            return false;
          }
        }
      }
      return true;
    }
    
    public void createDir(String dir){
    	String[] filePath = null;
    	
    	// Splits on the local File.separator when the path contains it, otherwise on '/'; the
    	// separator is escaped because a backslash would otherwise be read as a regex escape. For
    	// "a/b" on Unix the parts are a and b.
    	if(dir.indexOf(File.separator) >= 0){
    		filePath = dir.split("\\" + File.separator);
    	}else{
    		filePath = dir.split("\\/");
    	}
    	
        for (int i = 0; i < filePath.length; i++) {
        	if(StrUtil.isNotNull(filePath[i].trim())){
	            try {
	                // Each part is created and entered in turn, so the working directory ends at
	                // the deepest level; the makeDirectory result is not checked, and an exception
	                // only skips that part.
	                ftp.makeDirectory(filePath[i]);
	                ftp.changeWorkingDirectory(filePath[i]);
	            } catch (FTPConnectionClosedException e) {
	            	logger.error("FTP连接关闭,创建目录失败: " + dir,e);
	            } catch (IOException e) {
	            	logger.error("创建FTP目录失败：" + dir,e);
	            }
        	}
        }
    }
    
    /**
     * 切换目录，若无该目录，则创建一个该目录
     * @param dir    目标目录
     * @return       是否成功
     */
    public boolean changerDir(String dir){
    	String[] filePath = null;
    	int i=0;
    	if(dir.indexOf(File.separator) >= 0){
    		filePath = dir.split("\\" + File.separator);
    	}else{
    		filePath = dir.split("\\/");
    	}
    	
        for (i = 0; i < filePath.length; i++) {
        	// Parts that StrUtil.isNotNull rejects after trimming are skipped.
        	if(StrUtil.isNotNull(filePath[i].trim())){
	            try {
	            	// The path is walked relative to the current working directory: for "a/b" it
	            	// enters a, creating it when entering fails, then b the same way. The first
	            	// level that still cannot be entered returns false, leaving the working
	            	// directory at the last level reached.
	            	if(!ftp.changeWorkingDirectory(filePath[i])){
	            		ftp.makeDirectory(filePath[i]);
	            		if(!ftp.changeWorkingDirectory(filePath[i])){
	            			logger.error("切换FTP目录失败：" + dir);
	            			return false;
	            		}
	            	}
	            } catch (FTPConnectionClosedException e) {
	            	logger.error("FTP连接关闭,切换目录失败: " + dir,e);
	            	return false;
	            } catch (IOException e) {
	            	logger.error("切换FTP目录失败：" + dir,e);
	            	return false;
	            }
        	}
        }
    	return true;
    }
    
    /**
     * 切换到路径中的第一级目录
     * @param dir    路径
     * @return       是否成功
     */
    public boolean changToRoot(String dir){
    	String[] filePath = null;
    	if(dir.indexOf(File.separator) >= 0){
    		filePath = dir.split("\\" + File.separator);
    	}else{
    		filePath = dir.split("\\/");
    	}
    	
        try {
        	// Only the first path part is used, so "a/b/c" enters a relative to the current
        	// directory; nothing is created when it is missing.
        	boolean changed = ftp.changeWorkingDirectory(filePath[0]);
    		if(changed)
    			return true;
        	else
        		return false;
        } catch (FTPConnectionClosedException e) {
        	logger.error("FTP连接关闭,切换目录失败: " + dir,e);
        	return false;
        } catch (IOException e) {
        	logger.error("切换FTP目录失败：" + dir,e);
        	return false;
        }
    }
    
    /**
     * 将输入流的内容上传为FTP服务器上的文件
     * @param is            输入流
     * @param remoteName    上传后在服务器上的文件名
     * @return              是否成功
     */
	public boolean uploadFile(InputStream is,String remoteName) {
		// Set to 1 only after a successful store and close; each failure path returns false
		// earlier.
		int i = 0;
		try {
			//输入流是否为空
			if(null == is){
				logger.error("输入流为空");
				return false;
			}else{
				ftp.enterLocalPassiveMode();
				// The caller hands over the stream: it is closed here once storeFile returns,
				// whether the store succeeded or not.
				if(!ftp.storeFile(remoteName,is)){
					logger.error("上传文件失败！");
					is.close();
					return false;
				}
			}
			is.close();
			i = 1;
		} catch (FTPConnectionClosedException e) {
			logger.error("FTP连接关闭,上传文件失败：" + is,e);
			return false;
		} catch (CopyStreamException e) {
			logger.error("上传文件复制流异常：" + is,e);
			return false;
        } catch (FileNotFoundException e) {
        	logger.error("待上传文件未找到：" + is,e);
			return false;
		} catch (IOException e) {
			logger.error("上传文件失败！",e);
			return false;
		}
		if(i == 1){
			i = 0;
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 删除一个文件
	 * @param filePath    文件路径
	 * @return            是否成功
	 */
	public boolean deleteFile(String filePath) {
		try {
			if(StrUtil.isNull(filePath)){
				return false;
			}else{
				// The path goes to the server as given, so a relative name is resolved against the
				// current working directory; a refusal by the server returns false without
				// logging.
				if(!ftp.deleteFile(filePath)){
					return false;
				}
			}
		} catch (FTPConnectionClosedException e) {
			logger.error("FTP连接关闭,上传文件失败：" + filePath + e.getMessage());
			return false;
		} catch (IOException e) {
			logger.error("上传文件失败！",e);
			return false;
		}
		return true;
	}
}
