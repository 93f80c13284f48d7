package cn.com.priremex.blog.wordfilter.dao;

import cn.com.priremex.blog.wordfilter.vo.WordFilterVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;

/**
 *
 * 敏感词过滤器DAO
 *
 */
public class WordFilterDAO {

	/**
	 * 取出敏感词列表
	 * @param SQLStr
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getWordFilterColl(String SQLStr) throws DataAccessException {
		// Returning null makes WordFilterBean.filter return its input unchanged.
		return null;
	}
	
	/**
	 * 添加敏感词列表
	 * @param VO
	 * @throws DataAccessException
	 */
	public void addWordFilter(WordFilterVO VO) throws DataAccessException {
		
	}
	
	/**
	 * 添加敏感词列表(修改)
	 * @param VO
	 * @throws DataAccessException
	 */
	public void modifyWordFilter(WordFilterVO VO) throws DataAccessException {
		
	}
	
	/**
	 * 启用、禁用一个词列表
	 * @param ID  列表ID
	 * @param state　　要设置的状态：0 启用     -1 禁用
	 * @throws DataAccessException
	 */
	public void setWordFilterState(int ID, int state) throws DataAccessException {
		
	}
	
	/**
	 * 删除敏感词列表
	 * @param ID
	 * @throws DataAccessException
	 */
	public void delWordFilter(int ID) throws DataAccessException {
		
	}
}
