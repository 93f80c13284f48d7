/*
 * Downloads a remote resource over HTTP and writes it to a file under the site's real root
 * directory. The constructor fixes the destination by joining the configured site root with a
 * relative path. download() then checks that this destination resolves inside the site root and
 * requires an HTTP 200 reply. It copies the body in 1 KB chunks and returns true only when the
 * copy completes.
 */
package cn.com.priremex.blog.util;

import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.common.util.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

public class ThirdPartyPicSave {
	Logger log = Logger.getLogger(ThirdPartyPicSave.class);
	
	private String picUrl;
	private String savePath;
	
	/**
	 * The site root loses any trailing separator, and the '/' characters in path become
	 * File.separator. No separator is added between the two, so path should begin with '/'. For
	 * example, root "/var/site/" and path "/upload/a.jpg" give "/var/site/upload/a.jpg" on Unix.
	 */
	public ThirdPartyPicSave(String picUrl,String path) {
		this.picUrl = picUrl;
		SysConfigVO ucvo = SysConfigVO.getInstance();
		this.savePath = ucvo.getSITE_REAL_PATH();
		if(this.savePath.endsWith(File.separator)) {
			this.savePath = this.savePath.substring(0,this.savePath.length()-1);
		}
		this.savePath = this.savePath+StrUtil.replaceAll(path,"/",File.separator);
		log.info("savePath : " + this.savePath);
	}
	
	public boolean download() {
		String surl = this.picUrl;
		String filename = this.savePath;
		InputStream is = null;
		FileOutputStream os = null;
		try
        {
            // The path is checked before any network access, so a destination that escapes the
            // root, for example through "..", fails without contacting the server.
            if (!isInsideSiteRoot(new File(filename)))
            {
                log.error("保存路径不在站点目录内: " + filename);
                return false;
            }
            URL url = new URL(surl);
            URLConnection conn = url.openConnection();
            conn.connect();
            // A non-HTTP URL makes this cast throw ClassCastException, which the catch below turns
            // into false.
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            int code = httpConn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
            {
                log.error("连接地址: " + surl + " 失败,错误码:" + code);
                log.info("连接地址: " + surl + " 失败,错误码:" + code);
                return false;
            }
            // getContentLength returns -1 when the server sends no length, which selects the
            // read-until-end branch below.
            int len = conn.getContentLength ();
            is = conn.getInputStream ();
            byte[] tmpbuf = new byte[1024];
            int l = 0;
            //判断文件
            File file = new File(filename);
            if(!file.exists()) {
            	file.createNewFile();
            }
            
            os = new FileOutputStream(file);
           
            if(len < 0)
            {
                // With an unknown length, reading stops only when read returns -1.
                while(l>-1)
                {
                    l = is.read(tmpbuf);
                    if (l > 0)
                    {
                        os.write(tmpbuf, 0, l);
                    }
                }
            }
            else
            {
                int sl = 0;
                // With a known length, the loop stops once sl reaches len or the stream ends. For
                // example, len 2500 is read as 1024, 1024 and 452 bytes.
                while((sl < len) && (l != -1))
                {
                    l = is.read(tmpbuf);
                    if (l > 0)
                    {
                        os.write(tmpbuf, 0, l);
                        sl = sl + l;
                    }
                }
                // Fewer bytes than announced means a truncated body, so the file is deleted and
                // false is returned.
                if(sl < len)
                {
                	log.info("下载第三方资源错误");
                	log.error("下载第三方资源错误!");
                	is.close();
                	os.close();
                	file.delete();
                    return false;
                }
            }
            os.flush ();
            os.close ();
            is.close();
            return true;
        }
        catch (Exception e)
        {
            // Any failure, such as a malformed URL or an I/O error, is printed, both streams are
            // closed quietly, and the method falls through to return false.
            e.printStackTrace ();
            if (os != null) { try { os.close(); } catch (IOException ce) { } }
            if (is != null) { try { is.close(); } catch (IOException ce) { } }
        }
		return false;
	}
	
	/**
	 * Both paths are made canonical, which resolves ".." and links, and an empty root counts as
	 * the current directory. The prefix gets a trailing separator so that a sibling such as
	 * "/var/site2" does not pass for root "/var/site".
	 */
	private boolean isInsideSiteRoot(File file) throws IOException {
		String root = SysConfigVO.getInstance().getSITE_REAL_PATH();
		String base = new File(root.length() == 0 ? "." : root).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}
}
