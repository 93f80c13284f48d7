/*
 * Holds one row of a statistics report for a day or a month. It carries the raw page view and IP
 * counts, their percentage shares and their chart bar sizes. The getters ending in "2" format
 * these values for display and return "" when there is nothing to show.
 */
package cn.com.priremex.blog.stat.vo;

import cn.com.priremex.blog.stat.busi.StatBean;
import cn.com.priremex.common.exception.DataAccessException;

public class StatUnitVO {

    String date;  /* 2006-06-03 还是 2006-06 */
    int STAT_PV; /* PagView */
    int STAT_IP;

    double SCALE_PV;/* PV比通过sql直接获得，传递double值 */
    double SCALE_IP;/* IP比通过sql直接获得，传递double值 */

    int SCALE_PV_IMG;/* PV用图表示时，收缩的百分比(都是100的比较比),图片用PV来表示 */
    int SCALE_IP_IMG;

    public String getDate() {
        return date;
    }

    public void setDate(String dateValue) {
        this.date = dateValue;
    }

    public int getSCALE_IP_IMG() {
        return SCALE_IP_IMG;
    }

    public double getSCALE_IP() {
        return SCALE_IP;
    }

    /**
     * Shows the IP share through StatBean.conv_number as "(share%)", but only when STAT_IP is
     * positive.
     */
    public String getSCALE_IP2() throws DataAccessException {
        if (this.getSTAT_IP() > 0) {
            return "(" + StatBean.conv_number(SCALE_IP) + "%)";
        } else {
            return "";
        }
    }

    public void setSCALE_IP(double scaleIpValue) {
        this.SCALE_IP = scaleIpValue;
    }

    public double getSCALE_PV() {
        return SCALE_PV;
    }

    /**
     * Same check on the page view count as getSCALE_IP2, but the result has no parentheses:
     * "share%".
     */
    public String getSCALE_PV2() throws DataAccessException {
        if (this.getSTAT_PV() > 0) {
            return StatBean.conv_number(SCALE_PV) + "%";
        } else {
            return "";
        }
    }

    public void setSCALE_PV(double scalePvValue) {
        this.SCALE_PV = scalePvValue;
    }

    public void setSCALE_IP_IMG(int scaleIpImgValue) {
        this.SCALE_IP_IMG = scaleIpImgValue;
    }

    public int getSCALE_PV_IMG() {
        return SCALE_PV_IMG;
    }

    public void setSCALE_PV_IMG(int scalePvImgValue) {
        this.SCALE_PV_IMG = scalePvImgValue;
    }

    public int getSTAT_IP() {
        return STAT_IP;
    }

    /**
     * This is gated on SCALE_IP, not the count, so a positive STAT_IP with a zero share still
     * shows "".
     */
    public String getSTAT_IP2() {
        if (this.getSCALE_IP() <= 0) {
            return "";
        } else {
            return "(" + this.getSTAT_IP() + ")";
        }
    }

    public void setSTAT_IP(int statIpValue) {
        this.STAT_IP = statIpValue;
    }

    public int getSTAT_PV() {
        return STAT_PV;
    }

    /**
     * Returns the count as text only when it is positive. Zero or a negative value gives "".
     */
    public String getSTAT_PV2() {
        if (this.getSTAT_PV() > 0) {
            return this.getSTAT_PV() + "";
        } else {
            return "";
        }
    }

    public void setSTAT_PV(int statPvValue) {
        this.STAT_PV = statPvValue;
    }
}
