/*
 * Looks up the location record for a dotted IPv4 address. convertIP turns the address into its
 * 32-bit numeric value, and the bean's own SysIPResourceDAO finds the stored range containing that
 * value.
 */
package cn.com.priremex.blog.sys.busi;

import cn.com.priremex.blog.sys.dao.SysIPResourceDAO;
import cn.com.priremex.blog.sys.vo.SysIPResourceVO;
import cn.com.priremex.common.exception.DataAccessException;

import org.apache.log4j.Logger;

/**
 * IP地址信息
 */
public class SysIPResourceBean {
	Logger log = Logger.getLogger(SysIPResourceBean.class);
	private SysIPResourceDAO dao = null;

	public SysIPResourceBean() {
		dao = new SysIPResourceDAO();
	}

	/**
	 * 查找IP地址的详细信息
	 * 
	 * @param ip_start--ip
	 * @return
	 */
	public SysIPResourceVO getIPInfoForIP(String ip_start) throws DataAccessException {
		return dao.getIPInfoForIP(this.convertIP(ip_start));
	}

	/**
	 * 将IP地址转换为十进制的数值
	 * 
	 * @param ip_str
	 * @return
	 */
	public double convertIP(String ip_str) {
		// Any input without exactly four dot-separated parts yields 0.
		double res_double = 0;
		String res_str = "";
		String[] ip = ip_str.split("\\.");
		// 判断合法性
		if (ip.length != 4)
			return res_double;

		for (int i = 0; i < ip.length; i++) {
			// 转化为二进制
			String b_temp = Integer.toBinaryString(Integer.parseInt(ip[i]));
			// 如果长度小于8位，前面补零
			String temp_str = "";
			if (b_temp.length() < 8) {
				for (int j = 1; j <= (8 - b_temp.length()); j++) {
					temp_str = temp_str + "0";
				}
			}
			b_temp = temp_str + b_temp;

			res_str += b_temp;

		}

		for (int z = 0; z <= 31; z++) {
			double y = Double.parseDouble(String.valueOf(res_str.charAt(z)));
			res_double = res_double + y * Math.pow(2, (31 - z));
		}
		return res_double;
	}
}
