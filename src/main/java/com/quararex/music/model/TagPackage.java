package com.quararex.music.model;

import java.util.Date;

/**
 * 标签包
 * <p>
 * packageType 2 is the user's own tag data (uploaded, not sold); other types are sold
 * packages. packageId and price are strings because they are handed to PayActivity as
 * String extras.
 */
public class TagPackage {

    private String packageId;
    private int packageType;
    private String packageName;
    private String price;
    private String description;
    /**
     * 是否已购买
     */
    private boolean buy;
    /**
     * 标签包文件, null when there is nothing to download
     */
    private String file;
    private Date createTime;

    public String getPackageId() {
        return packageId;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public boolean getBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getFile() {
        return file;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
