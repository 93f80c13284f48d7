/*
 * Returns one page of an album's photos as a JavaScript array literal written straight to the
 * response. The album ID, page size and page number come from request parameters. The photos are
 * fetched through BlogAlbumPhotoBean and each one becomes an object with image links, add time, a
 * shortened title, dimensions and size.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class GetPhotoInfoFromAlbumCommand implements Command {

	Logger log = Logger.getLogger(GetPhotoInfoFromAlbumCommand.class);

	public String execute(RequestHelper cmdHelper) throws DataAccessException,
			BusinessRuleException, RuleException {
		
		HttpServletRequest request = cmdHelper.getRequest();
		
		int albumId = StrUtil.getNotNullIntValue(request.getParameter("id"));
		int page_size = StrUtil.getNotNullIntValue(request.getParameter("page_size"));
		int pn = StrUtil.getNotNullIntValue(request.getParameter("pn"));
		
		try {
			// If any of the three numbers is 0, a plain error message is written instead of data,
			// and no query runs.
			if(albumId==0||page_size==0||pn==0){
				cmdHelper.getResponse().getWriter().write("请提供完整的参数");
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		
		String jsonRS = "";
		
		BlogAlbumPhotoBean busi = new BlogAlbumPhotoBean();
		Collection col = null;
		try {
			col = busi.getPhotoFromAlbum(albumId,page_size,pn);
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw e;
		}		
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("[");
		// Each entry is an object literal with unquoted keys and single-quoted values, not strict
		// JSON, so the client must read it as JavaScript.
		for (Iterator iterator = col.iterator(); iterator.hasNext();)
        {
        	BlogAlbumPhotoVO vo = (BlogAlbumPhotoVO) iterator.next();
        	sb.append("{");
        	sb.append("id:'"+vo.getPHOTO_ID()+"'");
        	sb.append(",navImg:'"+vo.getResizePhotoNav()+"'");
        	sb.append(",preImg:'"+vo.getResizePhotoPre()+"'");
        	sb.append(",sourceImg:'"+vo.getAlbumPhotoURL()+"'");
        	sb.append(",addTime:'"+vo.getAlbumAddTimeFormart("yyyy-MM-dd HH:mm:ss")+"'");
        	// The title is cut to 16 characters with "..." appended by the value object, then
        	// escaped so quotes or markup in it cannot break the literal.
        	sb.append(",title:'"+escapeJs(vo.getTITLE(16, "..."))+"'");
        	sb.append(",width:'"+vo.getWIDTH()+"'");
        	// The key is spelled "heigth", and clients read it under that name.
        	sb.append(",heigth:'"+vo.getHEIGHT()+"'");
        	sb.append(",size:'"+vo.getSIZE()+"'");
        	sb.append("},");
        }
		
		jsonRS = sb.toString();
		// drop the comma after the last entry
		if(jsonRS.endsWith(",")){
			jsonRS = jsonRS.substring(0,jsonRS.length()-1);
		}
		// With no photos the builder holds only "[", so the result is "[]"; with one photo
		// "[{...}," becomes "[{...}]".
		jsonRS += "]";
		
		try {
			cmdHelper.getResponse().getWriter().write(jsonRS);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Null means the response has already been written, so the caller has no page to forward
		// to.
		return null;
	}

	private static String escapeJs(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer out = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<'
					|| c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					out.append('0');
				}
				out.append(hex);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

}
