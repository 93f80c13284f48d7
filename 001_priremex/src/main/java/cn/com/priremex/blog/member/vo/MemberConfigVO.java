/*
 * Extends the shared registration settings with group numbers for new users, new administrators
 * and VIP conversions, plus the KEY-to-VIP switch. All five are plain int fields with direct
 * getters and setters and no checks, so they read 0 until set.
 */
package cn.com.priremex.blog.member.vo;

/**
 * Inherits the package-access fields of CommonMemberConfigVO, so code in this package can read
 * them directly as well as through the inherited accessors.
 */
public class MemberConfigVO extends CommonMemberConfigVO{
    /** 注册用户 GROUPE 的默认分组 */
    int DEFAULT_MEMBER_GROUP;
    /** 注册管理员的默认分组 */
    int DEFAULT_ADMIN_GROUP;
    /** 是否允许通过 KEY 换取 VIP 权益 */
    int IS_KEY_TO_VIP;
    /** 用户转换到会员的 GROUP */
    int TO_VIP_MEMBER_GROUP;
    /** 管理员转换到会员的 GROUP */
    int TO_VIP_ADMIN_GROUP;
    public int getDEFAULT_ADMIN_GROUP() {
        return DEFAULT_ADMIN_GROUP;
    }
    public void setDEFAULT_ADMIN_GROUP(int default_admin_group) {
        DEFAULT_ADMIN_GROUP = default_admin_group;
    }
    public int getDEFAULT_MEMBER_GROUP() {
        return DEFAULT_MEMBER_GROUP;
    }
    public void setDEFAULT_MEMBER_GROUP(int default_member_group) {
        DEFAULT_MEMBER_GROUP = default_member_group;
    }    
    public int getIS_KEY_TO_VIP() {
        return IS_KEY_TO_VIP;
    }
    public void setIS_KEY_TO_VIP(int is_key_to_vip) {
        IS_KEY_TO_VIP = is_key_to_vip;
    }
    public int getTO_VIP_ADMIN_GROUP() {
        return TO_VIP_ADMIN_GROUP;
    }
    public void setTO_VIP_ADMIN_GROUP(int to_vip_admin_group) {
        TO_VIP_ADMIN_GROUP = to_vip_admin_group;
    }
    public int getTO_VIP_MEMBER_GROUP() {
        return TO_VIP_MEMBER_GROUP;
    }
    public void setTO_VIP_MEMBER_GROUP(int to_vip_member_group) {
        TO_VIP_MEMBER_GROUP = to_vip_member_group;
    }
}
