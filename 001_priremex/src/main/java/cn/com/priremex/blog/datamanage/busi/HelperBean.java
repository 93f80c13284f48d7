package cn.com.priremex.blog.datamanage.busi;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.util.ResourceManager;

import java.io.IOException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class HelperBean
{
		/**
		 * Returns the names of every TABLE in the connection's database (schema pattern: the
		 * JDBC_USER setting), except sys_data_bak and sys_data_bak_tables. On SQLException, the
		 * names read so far are returned.
		 */
		public static Collection getDbTablesColl(String nodeID)throws IOException
		{
			Collection resultCollection = new ArrayList();
		    ResultSet rs = null;
			try
			{	
				String user = (String)BLOG4JApplication.getInstance().getAppMap().get("JDBC_USER");
				DatabaseMetaData meta = ResourceManager.getConnection().getMetaData();
				rs = meta.getTables(meta.getConnection().getCatalog(),user.toUpperCase(),null,new String[]{"TABLE"});
				while(rs.next())
				{
					// Column 3 of DatabaseMetaData.getTables is TABLE_NAME.
					String tableName = rs.getString(3);
					if (!tableName.equalsIgnoreCase("sys_data_bak") && !tableName.equalsIgnoreCase("sys_data_bak_tables"))
					{
						resultCollection.add(tableName);
					}
					
				}
			}catch(SQLException e)
			{
				e.printStackTrace();
			}
			return resultCollection;
		}		       
}
