/*
 * Builds full endpoint addresses by appending a path to a server root. The root comes from the
 * "music.server" system property when the class is loaded and falls back to a default address if
 * the property is unset. Because url is set only once, a property set after this class is first
 * used has no effect. The endpoint fields are computed once, in declaration order after url, and
 * stay writable.
 */
package com.quararex.music.config;

public class contents {

    public static final String url = System.getProperty("music.server", "https://music-app.example:8080");

    public static String USER_INFO = url+"/app/userInfo"; // 用户信息
    public static String LOGINURL = url+"/app/login"; // 登录
    public static String LOGOUT = url+"/logout"; // 退出登录
    public static String GET_VIP_PRICE = url+"/app/vipPrice"; // 开通会员价格
    public static String PAY_URL = url+"/app/pay";
    public static String REGISTER = url+"/app/register"; // 用户注册
    public static String GET_VIP_STATE = url+"/app/vipState"; // 获取vip状态
    public static String DOWNLOAD_TAGPACKAGE = url+"/app/downloadTagPackage"; // 获取资源包
    public static String UPLOAD_TAGPACKAGE = url+"/app/uploadTagPackage";
    public static String GET_TAGPACKAGE_LIST = url+"/app/getTagPackageList";
    public static String GET_RECORD_LIST = url+"/app/getRecordList";
    public static String UPDATE_USER_INFO = url+"/app/updateUser";
    public static String DOWNLOAD_TAG = url+"/app/downloadTag";
    public static String AUTH_ALI = url+"/app/authAli";
    public static String AUTH_WX = url+"/app/authWx";
    public static String UPDATE_USER_AVATAR = url+"/app/uploadAvatar";
    public static String REMOVE = url+"/app/remove";
    public static String OPEN_VIP = url+"/app/openVip";
    public static String GET_NOTICE = url+"/app/notice";
    public static String UPDATE = url+"/appVersion/newVersion";
}
