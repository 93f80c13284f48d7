/*
 * Static string helpers for character-set reinterpretation, GBK URL encoding and HTML escaping of
 * a few characters.
 */
package cn.com.priremex.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

public class Convert {

  static Logger logger = Logger.getLogger(Convert.class);

  public static String convertToGBK(String src) {
    if(StrUtil.isNull(src)) return "";
      String gbkText = "";

     try {
       // Reads the string's ISO-8859-1 bytes back as GBK. On any exception the trace is printed
       // and "" is returned.
       gbkText = new String(src.getBytes("ISO-8859-1"),"GBK");
    }
     catch(Exception ex) { ex.printStackTrace();}

      return gbkText;
     }

     //对URL中的字符串进行GBK编码
     public static String convertURLStrToGBK(String url) {
        String msg = url;
         try {
          // If GBK is unsupported, the original url is returned unencoded.
          msg = URLEncoder.encode(url,"gbk");
        }
        catch(UnsupportedEncodingException ex) { ex.printStackTrace(); return msg;}

        // Undoes encoding of spaces and slashes: "a b/c" encodes to "a+b%2Fc" and comes back as "a
        // b/c".
        msg = StrUtil.replaceAll(msg,"+"," ");
         msg = StrUtil.replaceAll(msg,"%2F","/");
         return msg;
    }

    //将html标志符 < >  '用特定名称替换
     public static String convertHtmlTag(String msg) {

        msg = StrUtil.replaceAll(msg,"<","&lt;");
         msg = StrUtil.replaceAll(msg,">","&gt;");
         msg = StrUtil.replaceAll(msg,"'","&#39;");
         return msg;
    }
}
