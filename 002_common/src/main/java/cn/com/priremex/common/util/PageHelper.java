/*
 * Computes paging figures from the row count, current page and page size, and stores each as a
 * String attribute on the request; getPosition returns only the zero-based row offset.
 */
package cn.com.priremex.common.util;

import cn.com.priremex.common.exception.RuleException;

import javax.servlet.ServletRequest;

public class PageHelper {

	public static void setPageInfo(ServletRequest request, int currentPage, int rowCount, int pageSize) throws RuleException {
		if (null == request) {
			throw new RuleException("请提供合法的REQUEST对象");
		}
		// setting params
		final int ROW_COUNT = rowCount;
		final int CURRENT_PAGE_NUM = currentPage;
		
		int PAGE_SIZE = pageSize;

		final int FIRST_PAGE = 1;
		
		// Ceiling division: 21 rows at size 10 gives (21 + 9) / 10 = 3 pages, and 0 rows gives 0
		// pages. pageSize must be nonzero, or this divides by zero.
		int PAGE_COUNT = (ROW_COUNT + (PAGE_SIZE - 1)) / PAGE_SIZE;
		
		int LAST_PAGE = PAGE_COUNT;

		// NEXT_PAGE is capped at the last page and PREV_PAGE kept at least 1, so on page 3 of 3
		// NEXT_PAGE stays 3.
		int NEXT_PAGE = CURRENT_PAGE_NUM + 1;
		if (NEXT_PAGE > LAST_PAGE)
			NEXT_PAGE = LAST_PAGE;

		int PREV_PAGE = CURRENT_PAGE_NUM - 1;
		if (PREV_PAGE < 1)
			PREV_PAGE = 1;

		int POSITION;
		// Page 3 at size 10 starts at row offset 20, and any page below 1 maps to offset 0.
		if (CURRENT_PAGE_NUM < 1)
			POSITION = 0;
		else
			POSITION = PAGE_SIZE * (CURRENT_PAGE_NUM - 1);

		request.setAttribute("ROW_COUNT", String.valueOf(ROW_COUNT));
		request.setAttribute("PAGE_COUNT", String.valueOf(PAGE_COUNT));
		request.setAttribute("PAGE_SIZE", String.valueOf(PAGE_SIZE));
		request.setAttribute("CURRENT_PAGE_NUM", String.valueOf(CURRENT_PAGE_NUM));
		request.setAttribute("FIRST_PAGE", String.valueOf(FIRST_PAGE));
		request.setAttribute("LAST_PAGE", String.valueOf(LAST_PAGE));
		request.setAttribute("NEXT_PAGE", String.valueOf(NEXT_PAGE));
		request.setAttribute("PREV_PAGE", String.valueOf(PREV_PAGE));
		request.setAttribute("POSITION", String.valueOf(POSITION));
	}

	public static int getPosition(int PAGE_NUM, int PAGE_SIZE) {
		if (PAGE_NUM < 1)
			return 0;
		else
			return PAGE_SIZE * (PAGE_NUM - 1);
	}
}
