/*
 * Saves a blog member's profile. modifyBlogMemberInfo first filters the nickname through
 * WordFilterBean when the site config asks for it. It then updates the com_member_info row if
 * isExistMemberInfo finds one for the user ID, or inserts one otherwise. Last, it passes a new
 * face image or password to UserBean when those fields are set. The other methods pass straight to
 * BlogMemberDAO.
 */
package cn.com.priremex.blog.member.busi;

import cn.com.priremex.blog.member.dao.BlogMemberDAO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BlogMemberBean {
	Logger log = Logger.getLogger(BlogMemberBean.class);
	private BlogMemberDAO dao = new BlogMemberDAO();
	/**
	 * 修改博客用户信息
	 * @param userVO
	 * @throws DataAccessException
	 */
	public void modifyBlogMemberInfo(UserVO userVO) throws DataAccessException{
		// Filtering runs only when FILTER_ARTICLE is 1; the type "remark" passes false to filter,
		// and any other type passes true.
		if(SiteConfig.getInstance().getFILTER_ARTICLE()==1){
			   WordFilterBean wordfilter = new WordFilterBean();
			   if(SiteConfig.getInstance().getFILTER_ARTICLE_TYPE().equals("remark")){
				   userVO.setNICK_NAME(wordfilter.filter(userVO.getNICK_NAME(),false));
			   }else{
				   userVO.setNICK_NAME(wordfilter.filter(userVO.getNICK_NAME(),true));
			   }
		}
		if(isExistMemberInfo(userVO.getUID())){
			dao.modifyBlogMemberInfo(userVO);
		}else{
			dao.addBlogMain(userVO);
		}
		
		/**
		 * 修改头像信息和密码
		 */
		UserBean ubean = new UserBean();
		// An empty face URL or password leaves the stored value untouched.
		if(StrUtil.isNotNull(userVO.getFACE_URL())){
			ubean.updateFaceImg(userVO.getUID(), userVO.getFACE_URL());
		}
		if(StrUtil.isNotNull(userVO.getPWD())){
			ubean.setUserPwd(userVO.getPWD(), userVO.getUID());
		}
	}
	public Collection getBlogMemberColl(String sql) throws DataAccessException{
		return dao.getBlogMemberColl(sql);
	}
	public void addBlogMain(UserVO userVO) throws DataAccessException{
		dao.addBlogMain(userVO);
	}
	/**
	 * Any exception is logged and rethrown unchecked, so modifyBlogMemberInfo neither updates
	 * nor inserts.
	 */
	public boolean isExistMemberInfo(String uid){
		boolean bl = false;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = ResourceManager.getConnection();
			// Any row with this user_id counts as existing; no columns are read.
			ps = conn.prepareStatement("select * from com_member_info where user_id=?");
			ps.setString(1, uid);
			rs = ps.executeQuery();
			//存在
			if(rs.next()){
				bl = true;
			}
		}catch(Exception e){
			log.error(e);
			throw new RuntimeException(e);
		}finally{
			// Each close has its own try, so a failure closing one resource still lets the others
			// close.
			try{ if(rs != null) rs.close(); }catch(SQLException e){ log.error(e); }
			try{ if(ps != null) ps.close(); }catch(SQLException e){ log.error(e); }
			try{ if(conn != null) conn.close(); }catch(SQLException e){ log.error(e); }
		}
		return bl;
	}
}
