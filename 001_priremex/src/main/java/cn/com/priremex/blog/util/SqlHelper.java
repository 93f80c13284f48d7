/*
 * Builds SQL helpers whose inherited dialect is chosen from the DATABASE_DIALECT_CLASS entry of
 * the application map; the second constructor also records whether prepared statements are used.
 */
package cn.com.priremex.blog.util;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.helper.dialect.DialectSuper;
import cn.com.priremex.common.util.SqlHelperSuper;

import java.util.HashMap;

public class SqlHelper extends SqlHelperSuper{
	public SqlHelper() throws DataAccessException {
		HashMap map = null;
		BLOG4JApplication blog4jApp = BLOG4JApplication.getInstance();
		map = blog4jApp.getAppMap();
		
		// A missing key yields null, which is passed to DialectSuper.getDialect as is.
		String DATABASE_DIALECT_CLASS = (String) map
		.get("DATABASE_DIALECT_CLASS");

		try {
			dialect = DialectSuper.getDialect(DATABASE_DIALECT_CLASS);
		} catch (DataAccessException e) {
			throw e;
		}
	}

	public SqlHelper(boolean isPrepareStmt) throws DataAccessException {
		HashMap map = null;
		BLOG4JApplication blog4jApp = BLOG4JApplication.getInstance();
		map = blog4jApp.getAppMap();
		
		String DATABASE_DIALECT_CLASS = (String) map
		.get("DATABASE_DIALECT_CLASS");

		try {
			dialect = DialectSuper.getDialect(DATABASE_DIALECT_CLASS);
			// The flag is set only after the dialect lookup succeeds; a failed lookup throws
			// before the flag is stored.
			this.isPrepareStmt = isPrepareStmt;
		} catch (DataAccessException e) {
			throw e;
		}
	}
	
}
