package cn.com.priremex.common.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * 执行SQL批量文件
 */
public class SQLExecute
{
	Logger	log	= Logger.getLogger(SQLExecute.class);

	public void executeSql(String fileName, Map param, Connection connection) throws SQLException, Exception
	{
		if (null == fileName || fileName.equals("")) 
			return;
		InputStreamReader in = null;
		try
		{
			in = new InputStreamReader(new FileInputStream(fileName), "GBK");
		} catch (FileNotFoundException e)
		{
			this.log.error("无法打开指定的SQL文件: " + fileName);
			e.printStackTrace();
			throw e;
		}
		String sql = "";
		LineNumberReader rdr = null;
		String currentToken = null;
		try
		{
			rdr = new LineNumberReader(in);
			String line;
			while ((line = rdr.readLine()) != null)
			{// 将滤注释过的SQL语句组合到sql当中，然后根据根据显示标识“;”符号来判断一个SQL语句的结束
				StringTokenizer strTok = new StringTokenizer(line);
				while (strTok.hasMoreTokens())
				{
					// Switching the delimiter to "\n" makes the whole line, leading spaces
					// included, the only token. Whitespace-only lines give no token, and an
					// indented "#" is not filtered.
					currentToken = strTok.nextToken("\n");
					if (currentToken.startsWith("#") || currentToken.startsWith("prompt") || currentToken.startsWith("/*!"))
					{// 此处为过滤注释
						break;
					} else
					{
						sql += " " + currentToken;
						this.log.debug("currentToken: " + currentToken);
					}
					if (currentToken.trim().endsWith(";"))
					{// 此处说明一个SQL语句已经结束
						// Cuts at the last ';' of the collected text, so " insert into t
						// values(1);" becomes " insert into t values(1)".
						sql = sql.substring(0, sql.lastIndexOf(';'));
						try
						{
							if (param != null)
							{
								sql = replaceParams(sql, param);
								this.log.debug("execute init SQL: " + sql);
								execute(sql, connection);
							} else
							{
								this.log.debug("execute init SQL: " + sql);
								execute(sql, connection);
							}
						} catch (SQLException e)
						{
							throw e;
						}
						sql = "";
					}
					currentToken = null;
				}
				// Keeps a line break between lines so a statement spread over several lines does
				// not run words together.
				sql += " \n";
			}
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			try
			{
				if (rdr != null)
				{
					rdr.close();
					rdr = null;
				}
				this.closeDBConn(connection);
			} catch (Exception e)
			{
			}
		}
	}

	private String replaceParams(String sql, Map param)
	{
		// Replaces every occurrence of each key with its value, in the map's iteration order; keys
		// and values must be Strings.
		Iterator it = param.keySet().iterator();
		String key = null;
		while (it.hasNext())
		{
			key = (String) it.next();
			sql = StrUtil.replaceAll(sql, key, (String) param.get(key));
		}
		return sql;
	}

	/**
	 * 执行单条SQL语句
	 * @throws SQLException
	 */
	public boolean execute(String sqlText, Connection connection) throws SQLException
	{
		// Returns true when the first result is a ResultSet; the Statement is closed in all cases,
		// and errors are printed and rethrown.
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			//create statement
			stmt = connection.createStatement();
			//execute statement
			return stmt.execute(sqlText);
		} catch (SQLException ex)
		{
			ex.printStackTrace();
			throw ex;
		} finally
		{
			ResourceManagerSuper.close(rs);
			ResourceManagerSuper.close(stmt);
		}
	}
	public void closeDBConn(Connection connection)
	{
		ResourceManagerSuper.close(connection);

	}
}
