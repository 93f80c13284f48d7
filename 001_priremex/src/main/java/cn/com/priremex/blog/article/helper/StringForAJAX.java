/*
 * Joins each article's id and blog id into one delimited string; for articles (3, "b1") and (5,
 * "b2") the result is "3,b1|5,b2|", and an empty collection gives "".
 */
package cn.com.priremex.blog.article.helper;

import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;

import java.util.Collection;
import java.util.Iterator;

/**
 * 把journal中的articleID整理成String型和blogID一起 。
 */
public class StringForAJAX {

	public static String getJobStrAJAX(Collection articleColl) {
		Iterator it = articleColl.iterator();

		String jobStr = "";

		while (it.hasNext()) {
			BlogArticleVO article = (BlogArticleVO) it.next();
			// Every pair ends with "|", including the last, so a reader splitting on "|" gets a
			// trailing empty piece.
			jobStr += article.getARTICLE_ID() + "," + article.getBLOG_ID() + "|";
		}

		return jobStr;
	}

}
