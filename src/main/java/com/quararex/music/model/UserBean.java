package com.quararex.music.model;

/**
 * 用户信息
 * <p>
 * The data of /app/userInfo, also kept as JSON under the "userInfo" preference.
 */
public class UserBean {

    private String phone;
    private String name;
    /**
     * 头像 (a path on the server)
     */
    private String avatar;
    /**
     * 是否开通会员, 1 = VIP; null when the server leaves it out
     */
    private Integer openVip;
    /**
     * 会员到期时间 yyyy-MM-dd
     */
    private String vipEndTime;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getOpenVip() {
        return openVip;
    }

    public void setOpenVip(Integer openVip) {
        this.openVip = openVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
