/*
 * Applies sensitive-word lists to text and passes list maintenance straight through to
 * WordFilterDAO. filter reloads every list from the database on each call and skips disabled ones.
 * It turns each word into a loose regular expression, then either replaces the matches or wraps
 * them in a coloured font tag.
 */
package cn.com.priremex.blog.wordfilter.busi;

import cn.com.priremex.blog.wordfilter.dao.WordFilterDAO;
import cn.com.priremex.blog.wordfilter.vo.WordFilterVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 *
 * 敏感词过滤器BEANS
 *
 */
public class WordFilterBean {
	Logger log = Logger.getLogger(WordFilterBean.class);
	WordFilterDAO dao = new WordFilterDAO();
	private Iterator it;
	
	/**
	 * 取出敏感词列表
	 * @param SQLStr
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getWordFilterColl(String SQLStr) throws DataAccessException {
		return dao.getWordFilterColl(SQLStr);
	}
	
	/**
	 * 添加敏感词列表
	 * @param VO
	 * @throws DataAccessException
	 */
	public void addWordFilter(WordFilterVO VO) throws DataAccessException {
		dao.addWordFilter(VO);
	}
	
	/**
	 * 添加敏感词列表(修改)
	 * @param VO
	 * @throws DataAccessException
	 */
	public void modifyWordFilter(WordFilterVO VO) throws DataAccessException {
		dao.modifyWordFilter(VO);
	}
	
	/**
	 * 启用、禁用一个词列表
	 * @param ID  列表ID
	 * @param state　　要设置的状态：0 启用     -1 禁用
	 * @throws DataAccessException
	 */
	public void setWordFilterState(int ID, int state) throws DataAccessException {
		dao.setWordFilterState(ID, state);
	}
	
	/**
	 * 删除敏感词列表
	 * @param ID
	 * @throws DataAccessException
	 */
	public void delWordFilter(int ID) throws DataAccessException {
		dao.delWordFilter(ID);
	}
	
	/**
	 * 对含敏感词的颜色进行运行时判断
	 * @param inputStr  输入字符串
	 * @param isReplaceWord  是否替换过滤词
	 * @return  过滤后的字符串
	 */
	public String filter(String inputStr,boolean isReplaceWord) {
		String returnStr = inputStr;

		try {
			WordFilterVO wordFilter = new WordFilterVO();
			// The lists are queried on every call, so edits take effect without a restart, at the
			// cost of one query per filtered string.
			Collection WordFilterColl = getWordFilterColl("select * from blog_sys_word_filter");
			
			if(WordFilterColl == null) {
				return returnStr;
			}
			
			it = WordFilterColl.iterator();
			while(it.hasNext()) {
				wordFilter = (WordFilterVO)it.next();
				// A state of -1 marks a disabled list, as in setWordFilterState.
				if(wordFilter.getSTATE() == -1)
					continue;
				
				// Only CRLF separates words, so a list joined with bare LF is treated as one word.
				String[] wlistA = wordFilter.getWORD_LIST().split("\r\n");
					String wordPattern = "";
					for(int i=0;i<wlistA.length;i++) {
						wordPattern = "";
						
						// Each character is quoted, and a multi-character word allows up to three
						// arbitrary characters between its letters. For example, "abc" becomes
						// \Qa\E.{0,3}\Qb\E.{0,3}\Qc\E, which also matches "a--b c".
						for(int j=0;j<wlistA[i].length();j++) {
							//如果词语长度大于1
							if(wlistA[i].length()>1) {
								if(j < (wlistA[i].length()-1)) {
									wordPattern += Pattern.quote(String.valueOf(wlistA[i].charAt(j)))+".{0,3}";
								}else {
									wordPattern += Pattern.quote(String.valueOf(wlistA[i].charAt(j)));
								}
							}else {
								//词语长度为1
								wordPattern = Pattern.quote(wlistA[i]);
							}
						}
						if(isReplaceWord) {
							// quoteReplacement makes '$' and '\' in the replacement word literal.
							returnStr = returnStr.replaceAll(wordPattern, Matcher.quoteReplacement(wordFilter.getREPLACE_WORD()));
						}else {
							// The whole match, including any filler characters, is replaced by the
							// original word. For example, "a--b c" with colour red becomes <font
							// color=red>abc</font>.
							returnStr = returnStr.replaceAll(wordPattern, Matcher.quoteReplacement("<font color="+wordFilter.getCOLOR()+">"+wlistA[i]+"</font>"));
						}
					}
			}
		}catch(DataAccessException dae) {
			dae.printStackTrace();
		}
		
		return returnStr;
	}
	
}
