/*
 * Loads the home screen by sending several requests through the shared call server, each tagged
 * with a what id, and routing every reply back through one listener. loadHomepageData uses ids 0
 * to 4 for the bulletin, homepage, pop-up ad, banner and update bodies, and refreshHomepageData
 * uses 5 to 7 for the bulletin, homepage and banner bodies. Each id is tied to one callback field,
 * so both methods store their callbacks before sending. loadHomepageList instead sends one
 * homepage request through getInstance() and passes its callback directly.
 */
package com.fenveno.repaymanager.model;

import com.socks.library.KLog;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.fenveno.repaymanager.bean.homepage.AdListEntity;
import com.fenveno.repaymanager.bean.homepage.AdvertisementEntity;
import com.fenveno.repaymanager.bean.homepage.BulletinEntity;
import com.fenveno.repaymanager.bean.homepage.HomepageEntity;
import com.fenveno.repaymanager.bean.homepage.VersionEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.impl.IHomepageModel;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

/**
 * 首页Model实现.
 */
public class HomepageModelImpl implements IHomepageModel {
    private static final String TAG = "JJHomepageModelImpl";
    /**
     * Callbacks for the first load, read by the listener for ids 0 to 4; each loadHomepageData
     * call replaces them.
     */
    private SingleObjectCallBack<BulletinEntity> bulletinCallBack;
    private SingleObjectCallBack<HomepageEntity> homepageCallBack;
    private SingleObjectCallBack<AdvertisementEntity> advertisementCallBack;
    private SingleObjectCallBack<AdListEntity> adListCallBack;
    private SingleObjectCallBack<VersionEntity> versionCallBack;
    /**
     * Callbacks for a refresh, ids 5 to 7, kept apart from the first-load fields so that a refresh
     * does not redirect replies still owed to a first load.
     */
    private SingleObjectCallBack<BulletinEntity> refreshBulletinCallBack;
    private SingleObjectCallBack<HomepageEntity> refreshHomepageCallBack;
    private SingleObjectCallBack<AdListEntity> refreshAdListCallBack;

    private SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            KLog.i(TAG, what, response.get());
            // Ids outside 0 to 7 fall through every branch and are only logged.
            if (what == 0) {
                NoHttpUtils.getCallServer().parseSingleData(response, BulletinEntity.class, bulletinCallBack);
            } else if (what == 1) {
                NoHttpUtils.getCallServer().parseSingleData(response, HomepageEntity.class, homepageCallBack);
            } else if (what == 2) {
                NoHttpUtils.getCallServer().parseSingleData(response, AdvertisementEntity.class, advertisementCallBack);
            } else if (what == 3) {
                NoHttpUtils.getCallServer().parseSingleData(response, AdListEntity.class, adListCallBack);
            } else if (what == 4) {
                NoHttpUtils.getCallServer().parseSingleData(response, VersionEntity.class, versionCallBack);
            } else if (what == 5) {
                NoHttpUtils.getCallServer().parseSingleData(response, BulletinEntity.class, refreshBulletinCallBack);
            } else if (what == 6) {
                NoHttpUtils.getCallServer().parseSingleData(response, HomepageEntity.class, refreshHomepageCallBack);
            } else if (what == 7) {
                NoHttpUtils.getCallServer().parseSingleData(response, AdListEntity.class, refreshAdListCallBack);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed request is reported to every callback that has been set, not just the one
            // for its id, so after both load and refresh have run one failure can reach up to
            // eight callbacks.
            super.onFailed(what, response);
            // The null checks skip fields not yet set, for example the refresh callbacks before
            // the first refreshHomepageData call.
            if (bulletinCallBack != null) {
                bulletinCallBack.failed("网络请求失败，请检查网络");
            }
            if (homepageCallBack != null) {
                homepageCallBack.failed("网络请求失败，请检查网络");
            }
            if (advertisementCallBack != null) {
                advertisementCallBack.failed("网络请求失败，请检查网络");
            }
            if (adListCallBack != null) {
                adListCallBack.failed("网络请求失败，请检查网络");
            }
            if (versionCallBack != null) {
                versionCallBack.failed("网络请求失败，请检查网络");
            }
            if (refreshBulletinCallBack != null) {
                refreshBulletinCallBack.failed("网络请求失败，请检查网络");
            }
            if (refreshHomepageCallBack != null) {
                refreshHomepageCallBack.failed("网络请求失败，请检查网络");
            }
            if (refreshAdListCallBack != null) {
                refreshAdListCallBack.failed("网络请求失败，请检查网络");
            }
        }
    };

    @Override
    public void loadHomepageData(SingleObjectCallBack<BulletinEntity> bulletinCallBack, SingleObjectCallBack<HomepageEntity> homepageCallBack,
                                 SingleObjectCallBack<AdvertisementEntity> advertisementCallBack, SingleObjectCallBack<AdListEntity> adListCallBack,
                                 SingleObjectCallBack<VersionEntity> versionCallBack) {
        // Fields are assigned before any request goes out so the listener finds them when the
        // replies arrive.
        this.bulletinCallBack = bulletinCallBack;
        this.homepageCallBack = homepageCallBack;
        this.advertisementCallBack = advertisementCallBack;
        this.adListCallBack = adListCallBack;
        this.versionCallBack = versionCallBack;
        // All five bodies are built up front, though the pop-up ad and update bodies are sent only
        // when the exit flag is clear.
        String packetsBody1 = PacketsBodyUtils.bulletinInfo();
        String packetsBody2 = PacketsBodyUtils.initHomepageData();
        String packetsBody3 = PacketsBodyUtils.popUpAdData();
        String packetsBody4 = PacketsBodyUtils.bannerData();
        String packetsBody5 = PacketsBodyUtils.updateApp();
        // Requests go out as 0, 1 and 3, then 2 and 4 only when the exit flag is clear. The id,
        // not the order of sending, decides which callback the listener uses.
        NoHttpUtils.getCallServer().request(0, packetsBody1, listener);
        NoHttpUtils.getCallServer().request(1, packetsBody2, listener);
        NoHttpUtils.getCallServer().request(3, packetsBody4, listener);
        // When the exit flag is set, it is cleared and the pop-up ad and update check are skipped,
        // so the skip happens once per flag. advertisementCallBack and versionCallBack then get no
        // response from this call.
        if (AppConstant.getInstance().isExit()) {
            AppConstant.getInstance().setExit(false);
            return;
        } else {
            // The listener parses id 2 as an AdvertisementEntity and id 4 as a VersionEntity.
            NoHttpUtils.getCallServer().request(2, packetsBody3, listener);
            NoHttpUtils.getCallServer().request(4, packetsBody5, listener);
        }
    }

    @Override
    public void refreshHomepageData(SingleObjectCallBack<BulletinEntity> refreshBulletinCallBack, SingleObjectCallBack<HomepageEntity> refreshHomepageCallBack,
                                    SingleObjectCallBack<AdListEntity> refreshAdListCallBack) {
        this.refreshBulletinCallBack = refreshBulletinCallBack;
        this.refreshHomepageCallBack = refreshHomepageCallBack;
        this.refreshAdListCallBack = refreshAdListCallBack;
        String packetsBody1 = PacketsBodyUtils.bulletinInfo();
        String packetsBody2 = PacketsBodyUtils.initHomepageData();
        String packetsBody3 = PacketsBodyUtils.bannerData();
        // A refresh reuses the bulletin, homepage and banner bodies of the first load but sends
        // them as ids 5, 6 and 7, so the replies go to the refresh callbacks.
        NoHttpUtils.getCallServer().request(5, packetsBody1, listener);
        NoHttpUtils.getCallServer().request(6, packetsBody2, listener);
        NoHttpUtils.getCallServer().request(7, packetsBody3, listener);
    }

    @Override
    public void loadHomepageList(SingleObjectCallBack<HomepageEntity> callBack) {
        String packetsBody = PacketsBodyUtils.initHomepageData();
        // This query does not use the shared listener, so a failure here is not passed on to the
        // stored callbacks.
        NoHttpUtils.getInstance().obtainSingleBean(packetsBody, HomepageEntity.class, callBack);
    }
}
