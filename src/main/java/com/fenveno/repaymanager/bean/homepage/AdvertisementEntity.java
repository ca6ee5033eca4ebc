/*
 * Describes one advertisement picture: the image address to show, the page address to open and the
 * isShare flag, all kept as strings exactly as received, with no checking.
 */
package com.fenveno.repaymanager.bean.homepage;

/**
 * An advertisement picture (main_popup, banner item).
 */
public class AdvertisementEntity {

    private String picUrl;
    private String pageUrl;
    /**
     * Kept as a string; nothing in this class interprets its values.
     */
    private String isShare;

    public AdvertisementEntity() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }
}
