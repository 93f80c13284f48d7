/*
 * Stores the user's final column arrangement from the DIY page. It parses diyStr into one
 * module-map row per module and numbers the rows with consecutive sequence IDs. The rows are added
 * under the real user ID, then the "_temp" draft rows are deleted and the blog's layout and skin
 * are updated. It writes "ok" on success, returns without output when the user has no blog record,
 * and wraps any other failure in DataAccessException.
 */
package cn.com.priremex.blog.diy.web.command;

import cn.com.priremex.blog.diy.busi.BlogUserModuleMapBean;
import cn.com.priremex.blog.diy.vo.BlogUserModuleMapVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SaveBlogUserDiyCommand implements Command {

	@Override
	public String execute(RequestHelper helper) throws ServletException,
			BusinessRuleException, DataAccessException {
		try {
			HttpServletRequest req = helper.getRequest();
			String diyStr = StrUtil.getNotNullStringValue(req.getParameter("diyStr"),"diyStr");
			int layout=StrUtil.getNotNullIntValue(req.getParameter("layout"),3);
			String cssStyle=StrUtil.getNotNullStringValue(req.getParameter("cssStyle"),"cssStyle");
			//当前用户信息
			String uid=BLOG4JUser.getUserInfo(req).getUID();
			String blogId="";
			BlogMainBean main=new BlogMainBean();
			BlogMainVO mainVo=main.getBlogMainVOForUID(uid);
			if(mainVo ==null)
				return null;
			blogId=mainVo.getBLOG_ID();
			Collection bumCollection =new ArrayList();
			//把长字符串装换成一个个的VO，装入到Collection中
			String[] diyStrs=diyStr.split("\\|");//按|符号分段，依次为左、中、右
			for (int i = 0; i < diyStrs.length; i++) {//组装bumCollection
				String diyStrSingle = diyStrs[i];
				String[] diyStrdetails=diyStrSingle.split(":");// ":"前面表示是边栏，后面表示是模块ID，用“，”分隔
				// A segment such as "c:" splits to a single element because split drops trailing
				// empty strings, so an empty column adds no rows. Segments with no ":" or with
				// more than one ":" are also skipped.
				if(diyStrdetails.length==2){//该边栏有模块的时候
					String[] diyStrDetail=diyStrdetails[1].split(",");
					String showLocal="";
					switch (i) {
					case 0:
						showLocal="left";
						break;
					case 1:
						showLocal="center";
						break;
					default:
						showLocal="right";
						break;
					}
					for (int j = 0; j < diyStrDetail.length; j++) {// 这要把详细模块的ID存入一个VO中
						BlogUserModuleMapVO blogUserModuleMapVo=new BlogUserModuleMapVO();
						blogUserModuleMapVo.setMODULE_ID(diyStrDetail[j]);
						blogUserModuleMapVo.setORDER_NUM(j+1);
						blogUserModuleMapVo.setSHOW_LOCAL(showLocal);
						blogUserModuleMapVo.setUID(uid);
						blogUserModuleMapVo.setBLOG_ID(blogId);
						bumCollection.add(blogUserModuleMapVo);// 把这个VO添加到列表里面去
					}
				}
			}
			// The returned number is used as the first ID of the block and is incremented once per
			// row. With three rows and 50 returned, the MAP_IDs are 50, 51 and 52.
			int newSeqNum=SeqNumHelper.getNewSeqNum("blog_user_module_map", bumCollection.size());
			Iterator iterator = bumCollection.iterator();
			BlogUserModuleMapVO bumvo=null;
			while (iterator.hasNext()) {
				bumvo = (BlogUserModuleMapVO) iterator.next();
				bumvo.setMAP_ID(newSeqNum++);
			}
			BlogUserModuleMapBean buModuleMapBean =new BlogUserModuleMapBean();
			buModuleMapBean.addBlogUserModuleMap(bumCollection);
			//删除临时的数据
			buModuleMapBean.delBlogUserModuleMapByUserID(uid+"_temp");
			//更新布局和皮肤
			main.updateBlogLayoutAndSkin(uid, layout, cssStyle);
			helper.getResponse().getWriter().write("ok");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
	}
}
