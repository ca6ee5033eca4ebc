/*
 * Contract for the homepage, whose data arrives split over several callbacks, one for each entity
 * type.
 */
package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.homepage.AdListEntity;
import com.fenveno.repaymanager.bean.homepage.AdvertisementEntity;
import com.fenveno.repaymanager.bean.homepage.BulletinEntity;
import com.fenveno.repaymanager.bean.homepage.HomepageEntity;
import com.fenveno.repaymanager.bean.homepage.VersionEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

/**
 * <p><b>Classname</b> IHomepageModel </p>
 */
public interface IHomepageModel {
    /**
     * Takes five callbacks, one for each part: bulletin, homepage, advertisement, ad list and
     * version.
     */
    void loadHomepageData(SingleObjectCallBack<BulletinEntity> bulletinObjectCallBack, SingleObjectCallBack<HomepageEntity> homepageObjectCallBack, SingleObjectCallBack<AdvertisementEntity> advertisementObjectCallBack, SingleObjectCallBack<AdListEntity> adListCallBack, SingleObjectCallBack<VersionEntity> versionCallBack);

    /**
     * The refresh takes only three of them and leaves out the advertisement and version callbacks.
     */
    void refreshHomepageData(SingleObjectCallBack<BulletinEntity> bulletinObjectCallBack, SingleObjectCallBack<HomepageEntity> homepageObjectCallBack, SingleObjectCallBack<AdListEntity> adListCallBack);

    /**
     * Loads only the HomepageEntity part.
     */
    void loadHomepageList(SingleObjectCallBack<HomepageEntity> callBack);

}
