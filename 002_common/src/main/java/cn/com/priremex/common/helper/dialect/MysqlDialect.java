package cn.com.priremex.common.helper.dialect;

/**
 * MySQL / MariaDB dialect. DialectSuper already uses MySQL syntax (LIMIT, STR_TO_DATE,
 * DATE_FORMAT, backslash escaping), so nothing is overridden.
 */
public class MysqlDialect extends DialectSuper {
	public MysqlDialect() {
	}
}
