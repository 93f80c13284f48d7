/*
 * Business layer for blog guest-book messages, delegating storage to BlogGuestBookDAO. Adding a
 * message HTML-encodes the content and author, optionally word-filters them according to
 * SiteConfig, inserts the row, then raises the blog's message count through BlogMainBean. Deleting
 * a list of messages lowers that count by the number of ids given. The other methods pass straight
 * through to the DAO.
 */
package cn.com.priremex.blog.guestbook.busi;

import cn.com.priremex.blog.guestbook.dao.BlogGuestBookDAO;
import cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 博客留言管理业务逻辑类
 */
public class BlogGuestBookBean{

    Logger log = Logger.getLogger(BlogGuestBookBean.class);

    private BlogGuestBookDAO dao = new BlogGuestBookDAO();



    public BlogGuestBookBean() {
    }

    /**
     * 新增留言
     */
    public void addBlogGuestBook(BlogGuestBookVO vo) throws DataAccessException{
    	// Encoding happens before filtering, so the word filter works on the encoded text.
    	vo.setCONTENT(StrUtil.encodeHTML(vo.getCONTENT()));
    	vo.setADD_UID(StrUtil.encodeHTML(vo.getADD_UID()));
    	// Filtering runs only when FILTER_GUEST is 1. Type "remark" passes false to the filter and
    	// any other type passes true.
    	if(SiteConfig.getInstance().getFILTER_GUEST()==1){
	    	WordFilterBean wf = new WordFilterBean();
	    	if(SiteConfig.getInstance().getFILTER_GUEST_TYPE().equals("remark")){
	    		vo.setCONTENT(wf.filter(vo.getCONTENT(),false));
	    		vo.setADD_UID(wf.filter(vo.getADD_UID(),false));
	    	}else{
	    		vo.setCONTENT(wf.filter(vo.getCONTENT(),true));
	    		vo.setADD_UID(wf.filter(vo.getADD_UID(),true));
	    	}
    	}
    	dao.addBlogGuestBook(vo);

       	//设置mainBlog的留言数量
    	BlogMainBean mainbean = new BlogMainBean();
    	// Only the fifth argument is non-zero, so this call adds one to the blog's message count
    	// and leaves the other counts unchanged.
    	mainbean.updateBlog(vo.getBLOG_ID(),0,0,0,1,0,null);

        return ;
    }

    /**
     * 添加留言回复
     */
    public void addGuestBookAnswer(String blogid,BlogGuestBookVO vo) throws DataAccessException{
    	dao.addGuestBookAnswer(blogid,vo);
        return ;
    }

    /**
     * 删除指定留言
     */
    public void delBlogGuestBook(String blogid,Collection message_ids) throws DataAccessException{
    	dao.delBlogGuestBook(blogid,message_ids);
       	//设置mainBlog的留言数量
    	BlogMainBean mainbean = new BlogMainBean();
    	// The count drops by the number of ids passed in. For example, three ids give -3.
    	mainbean.updateBlog(blogid,0,0,0,-message_ids.size(),0,null);
        return ;
    }

    /**
     * 根据提供的SQL，获取留言集合
     * @param sql
     * @return
     * @throws DataAccessException
     */
    public Collection getBlogGuestBookColl(String sql) throws DataAccessException{
    	return dao.getBlogGuestBookColl(sql);
    }

    /**
     * 根据提供的ID，获取留言对象
     * @param message_id
     * @return
     * @throws DataAccessException
     */
    public BlogGuestBookVO getBlogGuestBookForID(int message_id) throws DataAccessException{
    	return dao.getBlogGuestBookForID(message_id);
    }
    /**
     * 设置博客留言状态
     * @param blog_id
     * @param message_id
     * @param status
     * @throws DataAccessException
     */
	public void setBlogGuestBookStatus(String blog_id, int message_id,
			int status) throws DataAccessException {
		dao.setBlogGuestBookStatus(blog_id, message_id, status);
	}

	/**
	 * 根据ID删除回复
	 * @param blog_id
	 * @param message_id
	 * @throws DataAccessException
	 */
	public void delBlogGuestBookAnswer(String blog_id,int message_id) throws DataAccessException{
		dao.delBlogGuestBookAnswer(blog_id,message_id);
	}

	/**
	 * 删除指定blog的所有留言
	 * @param blog_id
	 * @throws DataAccessException
	 */
	public void delBlogGuestBook(String blog_id) throws DataAccessException{
		// Unlike the overload above, this removes every message of the blog without calling
		// updateBlog.
		dao.delBlogGuestBook(blog_id);
	}
	/**
	 * 获取所有博客的留言总数
	 * @return
	 */
	public int getAllGuestCount() throws DataAccessException{
		return dao.getAllGuestCount();
	}
}
