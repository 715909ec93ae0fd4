/*
 * Distinct integer codes from 1 to 17 that name request kinds such as login, payment, package
 * upload and download, avatar upload and update check. Each one is a compile-time constant, so it
 * can serve as a switch case label.
 */
package com.quararex.music.config;

public class Apiconfig {

    public static final int LOGIN = 1; // 登录
    public static final int USER_INFO = 2; // 用户信息
    public static final int VIP_PRICE = 3; // 会员价格
    public static final int PAY_RECORD = 4;
    public static final int PACKAGE_LIST = 5;
    public static final int REGISTER = 6; // 注册
    public static final int UPLOAD_PACKAGE = 7; // 上传
    public static final int PAY = 8;
    public static final int DOWNLOAD_PACKAGE = 9;
    public static final int LOGOUT = 10; // 退出登录
    public static final int AUTH_ALI = 11; // 认证支付宝
    public static final int UPDATE_USER = 12;
    public static final int UPLOAD_AVATAR = 13; // 上传头像
    public static final int NOTICE = 14; // 公告
    public static final int REMOVE = 15;
    public static final int AUTH_WX = 16; // 认证微信
    /**
     * A new code needs a value not used above, such as 18, or two request kinds would share one
     * code.
     */
    public static final int UPDATE = 17; // 检查更新

}
