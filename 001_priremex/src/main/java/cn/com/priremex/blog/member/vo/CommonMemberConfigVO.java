/*
 * Carries one node's registration and login settings between the member-config screen and the
 * business layer. These cover whether new users may register, e-mail and administrator checks,
 * reserved names, agreement text, user name length limits, and starting and login points. Every
 * field has a plain getter and setter that does no validation. The NODE_ID, TABOO_REGIST_UN and
 * REGISTER_PROTOCAL getters pass the field through StrUtil.getNotNullStringValue, while
 * REG_CHECK_MAIL_CONTENT is returned as stored. The fields have package access, so subclasses and
 * other classes in this package can also read them directly.
 */
package cn.com.priremex.blog.member.vo;

import cn.com.priremex.common.util.StrUtil;

/**
 * 显示在配置界面的信息：当前 Node 的注册策略。通过继承可以复用逻辑。
 */
public class CommonMemberConfigVO {
    /**
     * Int fields start at 0 and string fields at null until a setter runs, so an unset check flag
     * reads as 0, which is neither of the values 1 and -1 that those flags use.
     */
    int CONFIG_ID;
    String NODE_ID;
    /** 0: 关闭注册，1：开放注册 */
    int CAN_CREATE_NU;
    /** 1 标志注册是需要 Email 进行验证，-1 标志不需要 */
    int NU_NEED_CHECK_EMAIL;
    /** 1 标志注册是需要管理员进行审核，-1 标志不需要 */
    int NU_NEED_ADMIN_CHECK;
    /** 限制注册的 UN */
    String TABOO_REGIST_UN;
    /** 注册协议：在显示给用户填写讯息的界面 */
    String REGISTER_PROTOCAL;
    /** 是否需要接受注册协议 */
    int IS_SIGN_PROTOCAL;
    /** 是否允许用户找回密码 */
    int CAN_FIND_PASSWORD;
    /** 用户名所接受的最少长度 */
    int MIN_UID_WORD;
    /** 用户名所接受的最大长度 */
    int MAX_UID_WORD;
    /**
     * Stored and returned as any int; the command that fills this VO defaults it to -1 when
     * building it from a request.
     */
    int IS_USE_VNP;
    /** 邮件验证的内容 */
    String REG_CHECK_MAIL_CONTENT;
    /** 注册时的默认积分 */
    int DEF_POINT;
    /** 是否允许多用户登录 */
    int MULIT_UID_LOGIN;
    /** 登录时加分 */
    int LOGIN_POINT;
    
    public int getCONFIG_ID() {
        return CONFIG_ID;
    }
    public void setCONFIG_ID(int config_id) {
        CONFIG_ID = config_id;
    }
    public String getNODE_ID() {
        return StrUtil.getNotNullStringValue(NODE_ID);
    }
    public void setNODE_ID(String node_id) {
        NODE_ID = node_id;
    }
    public int getCAN_CREATE_NU() {
        return CAN_CREATE_NU;
    }
    public void setCAN_CREATE_NU(int can_create_nu) {
        CAN_CREATE_NU = can_create_nu;
    }
    public int getNU_NEED_CHECK_EMAIL() {
        return NU_NEED_CHECK_EMAIL;
    }
    public void setNU_NEED_CHECK_EMAIL(int nu_need_check_email) {
        NU_NEED_CHECK_EMAIL = nu_need_check_email;
    }
    public int getNU_NEED_ADMIN_CHECK() {
        return NU_NEED_ADMIN_CHECK;
    }
    public void setNU_NEED_ADMIN_CHECK(int nu_need_admin_check) {
        NU_NEED_ADMIN_CHECK = nu_need_admin_check;
    }
    public String getTABOO_REGIST_UN() {
        return StrUtil.getNotNullStringValue(TABOO_REGIST_UN);
    }
    public void setTABOO_REGIST_UN(String taboo_regist_un) {
        TABOO_REGIST_UN = taboo_regist_un;
    }
    public String getREGISTER_PROTOCAL() {
        return StrUtil.getNotNullStringValue(REGISTER_PROTOCAL);
    }
    public void setREGISTER_PROTOCAL(String protocal) {
        REGISTER_PROTOCAL = protocal;
    }
    public int getIS_SIGN_PROTOCAL() {
        return IS_SIGN_PROTOCAL;
    }
    public void setIS_SIGN_PROTOCAL(int is_sign_protocal) {
        IS_SIGN_PROTOCAL = is_sign_protocal;
    }

    /**
     * Dumps only CONFIG_ID through IS_SIGN_PROTOCAL, reading the raw fields, so a null string
     * prints as null; a fresh object gives "toString : , CONFIG_ID='0', NODE_ID='null'" and so on.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("toString : ");
        sb.append(", CONFIG_ID='" + CONFIG_ID + "'");
        sb.append(", NODE_ID='" + NODE_ID + "'");
        sb.append(", CAN_CREATE_NU='" + CAN_CREATE_NU + "'");
        sb.append(", NU_NEED_CHECK_EMAIL='" + NU_NEED_CHECK_EMAIL + "'");
        sb.append(", NU_NEED_ADMIN_CHECK='" + NU_NEED_ADMIN_CHECK + "'");
        sb.append(", TABOO_REGIST_UN='" + TABOO_REGIST_UN + "'");
        sb.append(", REGISTER_PROTOCAL='" + REGISTER_PROTOCAL + "'");
        sb.append(", IS_SIGN_PROTOCAL='" + IS_SIGN_PROTOCAL + "'");
        return sb.toString();
    }
    public int getCAN_FIND_PASSWORD() {
        return CAN_FIND_PASSWORD;
    }
    public void setCAN_FIND_PASSWORD(int can_find_password) {
        CAN_FIND_PASSWORD = can_find_password;
    }
    public int getDEF_POINT() {
        return DEF_POINT;
    }
    public void setDEF_POINT(int def_point) {
        DEF_POINT = def_point;
    }
    public int getIS_USE_VNP() {
        return IS_USE_VNP;
    }
    public void setIS_USE_VNP(int is_use_vnp) {
        IS_USE_VNP = is_use_vnp;
    }
    public int getLOGIN_POINT() {
        return LOGIN_POINT;
    }
    public void setLOGIN_POINT(int login_point) {
        LOGIN_POINT = login_point;
    }
    public int getMAX_UID_WORD() {
        return MAX_UID_WORD;
    }
    public void setMAX_UID_WORD(int max_uid_word) {
        MAX_UID_WORD = max_uid_word;
    }
    public int getMIN_UID_WORD() {
        return MIN_UID_WORD;
    }
    public void setMIN_UID_WORD(int min_uid_word) {
        MIN_UID_WORD = min_uid_word;
    }
    public int getMULIT_UID_LOGIN() {
        return MULIT_UID_LOGIN;
    }
    public void setMULIT_UID_LOGIN(int mulit_uid_login) {
        MULIT_UID_LOGIN = mulit_uid_login;
    }
    public String getREG_CHECK_MAIL_CONTENT() {
        // Unlike the other string getters here, this one returns the field without going through
        // StrUtil, so it returns null until a value is set.
        return REG_CHECK_MAIL_CONTENT;
    }
    public void setREG_CHECK_MAIL_CONTENT(String reg_check_mail_content) {
        REG_CHECK_MAIL_CONTENT = reg_check_mail_content;
    }
}
