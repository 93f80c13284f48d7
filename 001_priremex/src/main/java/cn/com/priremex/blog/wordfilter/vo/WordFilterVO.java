/*
 * Holds one word filter row as a bean, with getters and setters for each column. A few derived
 * getters turn stored values into display text: the CRLF-separated word count, a formatted
 * modification time, and labels and toggle values for STATE. The STATE helpers agree with each
 * other: they recognize only 1 and -1, and give each the opposite value as its operation.
 */
package cn.com.priremex.blog.wordfilter.vo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class WordFilterVO {
    // ID
    int     WORD_ID          = 0;
    // 标题名称
    String  WORD_NAME;
    // 过滤词
    String  WORD_LIST;
    // 替换词
    String  REPLACE_WORD;
    // 颜色
    String  COLOR;
    // 过滤类型
    String    TYPE;
    // 状态
    int     STATE            = 0;
    // 修改时间
    Timestamp MODIFY_DATETIME = null;
    // Node_ID
    String  NODE_ID;


    public WordFilterVO() {
    }

    public int getWORD_ID() {
        return this.WORD_ID;
    }

    public void setWORD_ID(int WORD_ID) {
        this.WORD_ID = WORD_ID;
    }

    public String getWORD_NAME() {
        return this.WORD_NAME;
    }

    public void setWORD_NAME(String WORD_NAME) {
        this.WORD_NAME = WORD_NAME;
    }

    public String getWORD_LIST() {
        return this.WORD_LIST;
    }

    public void setWORD_LIST(String WORD_LIST) {
            this.WORD_LIST = WORD_LIST;
        }

    /**
     * Counts entries by splitting WORD_LIST on CRLF, so WORD_LIST must be non-null. String.split
     * drops trailing empty pieces, so "a\r\nb\r\n" gives "2", and lines separated only by LF count
     * as one entry.
     */
    public String getWORD_LIST_COUNT() {
        return new StringBuilder(String.valueOf(this.WORD_LIST.split("\r\n").length)).toString();
    }

    public String getREPLACE_WORD() {
        return this.REPLACE_WORD;
    }

    public void setREPLACE_WORD(String REPLACE_WORD) {
        this.REPLACE_WORD = REPLACE_WORD;
    }

    public String getCOLOR() {
        return this.COLOR;
    }

    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }

    public String getTYPE() {
        return this.TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getSTATE() {
        return this.STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public Timestamp getMODIFY_DATETIME() {
        return this.MODIFY_DATETIME;
    }

    /**
     * Builds a new SimpleDateFormat from the caller's pattern on every call, so no formatter is
     * shared between calls. A null time gives an empty string, and an invalid pattern throws
     * IllegalArgumentException.
     */
    public String getMODIFY_DATETIME2(String patn) {
        if (this.MODIFY_DATETIME == null)
            return "";

        SimpleDateFormat myFormat = new SimpleDateFormat(patn);
        String ret = myFormat.format(this.MODIFY_DATETIME);
        return ret;
    }


    public void setMODIFY_DATETIME(Timestamp MODIFY_DATETIME) {
        this.MODIFY_DATETIME = MODIFY_DATETIME;
    }

    public String getNODE_ID() {
        return NODE_ID;
    }

    public void setNODE_ID(String ID) {
        this.NODE_ID = ID;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();

        // Every field, the first included, is written with a leading comma, so the output starts
        // "toString : , WORD_ID='...'".
        s.append("toString : ");

        s.append(", WORD_ID='").append(this.WORD_ID).append("'");

        s.append(", WORD_NAME='").append(this.WORD_NAME).append("'");

        s.append(", WORD_LIST='").append(this.WORD_LIST).append("'");

        s.append(", REPLACE_WORD='").append(this.REPLACE_WORD).append("'");

        s.append(", COLOR='").append(this.COLOR).append("'");

        s.append(", TYPE='").append(this.TYPE).append("'");

        s.append(", STATE='").append(this.STATE).append("'");

        s.append(", MODIFY_DATETIME='").append(this.MODIFY_DATETIME).append("'");

        s.append(", NODE_ID='").append(this.NODE_ID).append("'");

        return s.toString();
    }

    /**
     * Maps 1 to the enabled label and -1 to the disabled label wrapped in red font markup for HTML
     * output; any other state gives an empty string.
     */
    public String getSTATE_NAME() {
        switch (this.getSTATE()) {
          case 1: return "启用";
        case -1: return "<font color='red'>停用</font>";  }
        return "";
    }

    public String getSTATE_OPER_NAME() {
        switch (this.getSTATE()) {
          case 1: return "停用";
        case -1: return "启用";  }
        return "";
    }

    /**
     * Returns the state to switch to, as text: 1 gives "-1" and -1 gives "1". It pairs with the
     * label from getSTATE_OPER_NAME, and any other state gives an empty string.
     */
    public String getSTATE_OPER() {
        switch (this.getSTATE()) {
          case 1: return "-1";
        case -1: return "1";
    }
        return "";
    }
}
