package com.quararex.music.model;

/**
 * 版本更新信息 (data of /appVersion/newVersion)
 */
public class AppVersion {

    /**
     * 1 = a newer version exists
     */
    private int status;
    /**
     * 更新说明
     */
    private String note;
    /**
     * 下载地址 (path on the update host)
     */
    private String url;
    /**
     * 0 = optional, otherwise the update is forced
     */
    private int forceUpdate;

    public int getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
