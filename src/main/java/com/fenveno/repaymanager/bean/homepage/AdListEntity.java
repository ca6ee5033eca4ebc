/*
 * Carries the banner pictures of a home page response as a list of AdvertisementEntity.
 */
package com.fenveno.repaymanager.bean.homepage;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page banner pictures (main_banner).
 */
public class AdListEntity {

    /**
     * Starts empty, not null, so a reader can iterate before any data arrives; setPicList can
     * still store null here.
     */
    private List<AdvertisementEntity> picList = new ArrayList<>();

    public AdListEntity() {
    }

    public List<AdvertisementEntity> getPicList() {
        return picList;
    }

    public void setPicList(List<AdvertisementEntity> picList) {
        this.picList = picList;
    }
}
