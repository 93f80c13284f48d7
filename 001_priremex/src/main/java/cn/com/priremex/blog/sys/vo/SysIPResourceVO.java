package cn.com.priremex.blog.sys.vo;

/**
 * IP地址资源
 */
public class SysIPResourceVO {
	/* 开始IP */
	double IP_START;

	/* 结束IP */
	double IP_END;

	/* 所属国家 */
	String COUNTRY;

	/* 所属省份城市 */
	String PROVINCE_CITY;

	/* 所属ISP */
	String ISP;

	/**
	 * @return the iP_START
	 */
	public double getIP_START() {
		// IP_START and IP_END hold the numeric address form built by SysIPResourceBean.convertIP,
		// not dotted text.
		return IP_START;
	}

	/**
	 * @param ip_start
	 *            the iP_START to set
	 */
	public void setIP_START(double ip_start) {
		IP_START = ip_start;
	}

	/**
	 * @return the iP_END
	 */
	public double getIP_END() {
		return IP_END;
	}

	/**
	 * @param ip_end
	 *            the iP_END to set
	 */
	public void setIP_END(double ip_end) {
		IP_END = ip_end;
	}

	/**
	 * @return the cOUNTRY
	 */
	public String getCOUNTRY() {
		return COUNTRY;
	}

	/**
	 * @param country
	 *            the cOUNTRY to set
	 */
	public void setCOUNTRY(String country) {
		COUNTRY = country;
	}

	/**
	 * @return the pROVINCE_CITY
	 */
	public String getPROVINCE_CITY() {
		return PROVINCE_CITY;
	}

	/**
	 * @param provinceCity
	 *            the pROVINCE_CITY to set
	 */
	public void setPROVINCE_CITY(String provinceCity) {
		PROVINCE_CITY = provinceCity;
	}

	/**
	 * @return the iSP
	 */
	public String getISP() {
		return ISP;
	}

	/**
	 * @param isp
	 *            the iSP to set
	 */
	public void setISP(String isp) {
		ISP = isp;
	}

	/**
	 * 返回所有属性，用于显示调试
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Output begins with "toString : , " because every field is appended with a leading
		// separator.
		StringBuffer str = new StringBuffer();
		str.append("toString : ");
		str.append(", IP_START='" + IP_START + "'");
		str.append(", IP_END='" + IP_END + "'");
		str.append(", COUNTRY='" + COUNTRY + "'");
		str.append(", PROVINCE_CITY='" + PROVINCE_CITY + "'");
		str.append(", ISP='" + ISP + "'");

		return str.toString();
	}
}
