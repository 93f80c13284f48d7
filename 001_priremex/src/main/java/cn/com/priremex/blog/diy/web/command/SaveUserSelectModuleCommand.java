/*
 * Stores a draft module arrangement for the current user under the user ID with "_temp" appended.
 * It parses the module parameter into rows, but a module the user already has saved keeps its
 * stored column and order. It assigns consecutive MAP_IDs, moves modules between the side columns
 * to suit one-sided layouts, and adds the rows. The response is a busy message when module equals
 * "module", "ok" on success, and nothing when there is no user or blog record.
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
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SaveUserSelectModuleCommand implements Command {

	@Override
	public String execute(RequestHelper helper) throws ServletException,
			BusinessRuleException, DataAccessException {
		try {
			HttpServletRequest req = helper.getRequest();
			BlogUserModuleMapBean blogUserModuleMapBean = new BlogUserModuleMapBean();
			String module = StrUtil.getNotNullStringValue(req.getParameter("module"), "module");
			// A value equal to the fallback text "module" is answered with a busy message and is
			// not parsed.
			if (module.equals("module")) {
				// The encoding is set before getWriter is called; a writer obtained first would
				// keep the earlier encoding and garble the Chinese text.
				helper.getResponse().setCharacterEncoding("UTF-8");
				helper.getResponse().getWriter().write("网络堵塞，请稍后再试");
				return null;
			}
			// 当前用户信息
			String uid = BLOG4JUser.getUserInfo(req).getUID();
			if (uid == null)
				return null;
			String blogId = "";
			int layout = 0;
			BlogMainBean mainBean=new BlogMainBean();
			BlogMainVO mainVo = mainBean.getBlogMainVOForUID(uid);
			if (mainVo == null)
				return null;
			blogId = mainVo.getBLOG_ID();
			// A temporary layout of 0 means no draft layout exists, so the saved layout decides
			// the column folding below.
			layout = mainVo.getBLOG_LAYOUT_TEMP();
			if(layout==0)
				layout=mainVo.getBLOG_LAYOUT();
			Collection collection = new ArrayList();
			// Saved rows are indexed by MODULE_ID. If a module ID appears twice, the later row
			// overwrites the earlier one in the map.
			collection = blogUserModuleMapBean.getBlogUserModuleMapCollByUID(uid);
			Iterator iterator = collection.iterator();
			HashMap<String, BlogUserModuleMapVO> map = new HashMap<String, BlogUserModuleMapVO>();
			while (iterator.hasNext()) {
				BlogUserModuleMapVO vo = (BlogUserModuleMapVO) iterator.next();
				map.put(vo.getMODULE_ID(), vo);
			}
			Collection blogUserModuleMapCollection = new ArrayList();
			String[] module_show_localStrs = module.split("\\|");
			// 遍历数组，生成Collection
			for (int i = 0; i < module_show_localStrs.length; i++) {
				String module_show_localStr = module_show_localStrs[i];
				// Each entry has the form "moduleId:column:order", e.g. "7:left:2". Parts [1] and
				// [2] are read only for modules that are not saved yet, so a new module with fewer
				// than three parts raises an index exception that ends as DataAccessException.
				String[] module_show_locals = module_show_localStr.split(":");// 依次为模块ID、边栏、排序号
				BlogUserModuleMapVO moduleMapVo = new BlogUserModuleMapVO();
				moduleMapVo.setMODULE_ID(module_show_locals[0]);
				moduleMapVo.setUID(uid+"_temp");
				moduleMapVo.setBLOG_ID(blogId);
				if (map.containsKey(module_show_locals[0])) {
					BlogUserModuleMapVO moduleMapVo2 = map.get(module_show_locals[0]);//已经存储了的
					moduleMapVo.setORDER_NUM(moduleMapVo2.getORDER_NUM());
					moduleMapVo.setSHOW_LOCAL(moduleMapVo2.getSHOW_LOCAL());
				} else {
					moduleMapVo.setORDER_NUM(StrUtil.getNotNullIntValue(module_show_locals[2], 0));
					moduleMapVo.setSHOW_LOCAL(module_show_locals[1]);
				}
				blogUserModuleMapCollection.add(moduleMapVo);
			}
			// 把自动生成的Id给加上
			int newSeqNum = SeqNumHelper.getNewSeqNum("blog_user_module_map",blogUserModuleMapCollection.size());
			Iterator it = blogUserModuleMapCollection.iterator();
			BlogUserModuleMapVO moduleMapVo = null;
			while (it.hasNext()) {
				moduleMapVo = (BlogUserModuleMapVO) it.next();
				moduleMapVo.setMAP_ID(newSeqNum++);
			}
			// Layout 1 has only a left side column, so right-column modules move to left; center
			// modules and null columns are left as they are.
			if(layout==1){//如果是左模式
				Iterator pt = blogUserModuleMapCollection.iterator();
				BlogUserModuleMapVO moduleMapVo1 = null;
				while (pt.hasNext()) {
					moduleMapVo1 = (BlogUserModuleMapVO) pt.next();
					if(StrUtil.isNotNull(moduleMapVo1.getSHOW_LOCAL())&&moduleMapVo1.getSHOW_LOCAL().equals("right")){
						moduleMapVo1.setSHOW_LOCAL("left");
					}
				}
			}
			// Layout 2 mirrors this: left-column modules move to right. Any other layout value
			// leaves every column unchanged.
			if(layout==2){//如果是右模式
				Iterator pt = blogUserModuleMapCollection.iterator();
				BlogUserModuleMapVO moduleMapVo1 = null;
				while (pt.hasNext()) {
					moduleMapVo1 = (BlogUserModuleMapVO) pt.next();
					if(StrUtil.isNotNull(moduleMapVo1.getSHOW_LOCAL())&&moduleMapVo1.getSHOW_LOCAL().equals("left")){
						moduleMapVo1.setSHOW_LOCAL("right");
					}
				}
			}
			blogUserModuleMapBean.addBlogUserModuleMap(blogUserModuleMapCollection);
			helper.getResponse().getWriter().write("ok");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
	}

}
