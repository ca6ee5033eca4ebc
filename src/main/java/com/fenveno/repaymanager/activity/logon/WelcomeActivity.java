/*
 * Runs the start-up screen: it settles a device identifier, then after a one-second delay drives a
 * chain of presenter requests, each callback triggering the next, before leaving for the guide or
 * main screen. The identifier comes from the phone when READ_PHONE_STATE is granted and a value is
 * returned, otherwise from the stored "Android_Id" preference, otherwise from a new random UUID
 * that is then stored. The chain runs user info, necessary info with the cached version, token,
 * login status, then navigation; mEntity and mCacheEntity carry results between these callbacks.
 * Results land in AppConstant and in the "User_Info" and "Cache_Info" preferences.
 */
package com.fenveno.repaymanager.activity.logon;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.permissions.RxPermissions;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.contract.WelcomeContract;
import com.fenveno.repaymanager.presenter.WelcomePresenter;
import com.fenveno.repaymanager.utils.AppPhoneUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.FileUtils;
import com.fenveno.repaymanager.utils.ParseCacheUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * <b>欢迎界面</b>
 */

public class WelcomeActivity extends BaseActivity implements WelcomeContract.IWelcomeView{

    /**
     * Assigned only in setPresenter; the delayed call in doSomething needs it set before the
     * one-second delay ends.
     */
    private WelcomeContract.IWelcomePresenter mPresenter;

    /**
     * Created without a looper argument, so it is bound to the thread that builds the activity,
     * and the delayed start-up runnable runs there; onDestroy empties its queue.
     */
    private Handler mHandler = new Handler();

    /**
     * User info from the last obtainUserInfoSucceed call, possibly null; obtainLoginStatus reads
     * it to decide whether stored user info is cleared.
     */
    private UserInfoEntity mEntity;
    /**
     * Cache read from the "Cache_Info" preference; obtainNecessaryInfoSucceed merges the fetched
     * cache into it, or adopts the fetched one when none was stored.
     */
    private CacheEntity mCacheEntity;

    private RxPermissions rxPermissions;

    @Override
    protected void setContentView() {
        setStatusBar(1);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        // The created presenter is not kept from this expression; mPresenter is filled only
        // through setPresenter.
        new WelcomePresenter(this);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void doSomething() {
        // The permission request and the delayed chain run independently, so the device id may
        // still be unset when navigation happens; jumpToMainActivity covers that case.
        getPermission();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the start-up chain one second after the screen's work begins.
                mPresenter.obtainUserInfo(WelcomeActivity.this);
            }
        },1000);
    }

    /**
     * description：申请读取手机状态权限，并据此确定设备标识
     */
    private void getPermission(){
        // Emits whether the permission is granted; every branch leaves a non-empty id in
        // AppConstant, reusing the stored value so the same id survives restarts when the phone
        // value is unavailable.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("MissingPermission")
            @Override
            public void onNext(Boolean isGranted) {
                if (isGranted) {
                    // Preferred source when granted; an empty result falls back to the stored or
                    // random id below.
                    String androidId = AppPhoneUtils.getInstance().getPhoneImei(WelcomeActivity.this);
                    if (AppStringUtils.isNotEmpty(androidId)) {
                        AppConstant.getInstance().setAndroidId(androidId);
                    }else {
                        String id = (String) AppSharePreferenceUtils.get(WelcomeActivity.this,"Android_Id","");
                        if (AppStringUtils.isNotEmpty(id)) {
                            AppConstant.getInstance().setAndroidId(id);
                        }else {
                            // No phone id and nothing stored: a random UUID becomes the id and is
                            // saved so later launches reuse it.
                            String receiverId = UUID.randomUUID().toString();
                            AppConstant.getInstance().setAndroidId(receiverId);
                            AppSharePreferenceUtils.put(WelcomeActivity.this,"Android_Id",receiverId);
                        }
                    }
                }else {
                    // A denied permission skips the phone lookup entirely and goes straight to the
                    // stored or random id.
                    String id = (String) AppSharePreferenceUtils.get(WelcomeActivity.this,"Android_Id","");
                    if (AppStringUtils.isNotEmpty(id)) {
                        AppConstant.getInstance().setAndroidId(id);
                    }else {
                        String receiverId = UUID.randomUUID().toString();
                        AppConstant.getInstance().setAndroidId(receiverId);
                        AppSharePreferenceUtils.put(WelcomeActivity.this,"Android_Id",receiverId);
                    }
                }
            }

            // An error leaves the id unset here; jumpToMainActivity later fills it from the
            // preference or a new UUID.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setPresenter(WelcomeContract.IWelcomePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created through the base class; this screen's presenter arrives through
        // setPresenter.
        return null;
    }

    @Override
    public void jumpToMainActivity() {
        // Covers a permission result that has not arrived or failed, so navigation always has a
        // device id.
        if (AppStringUtils.isEmpty(AppConstant.getInstance().getAndroidId())) {
            String id = (String) AppSharePreferenceUtils.get(WelcomeActivity.this,"Android_Id","");
            if (AppStringUtils.isNotEmpty(id)) {
                AppConstant.getInstance().setAndroidId(id);
            }else {
                String receiverId = UUID.randomUUID().toString();
                AppConstant.getInstance().setAndroidId(receiverId);
                AppSharePreferenceUtils.put(WelcomeActivity.this,"Android_Id",receiverId);
            }
        }

        // The flag defaults to true, so a fresh install with no stored value goes to GuideActivity
        // once; the flag is then stored as false and every later launch goes to MainActivity.
        boolean isFirstRun = (boolean) AppSharePreferenceUtils.get(WelcomeActivity.this, "First_Run",true);

        if (isFirstRun) {
            startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
            finish();
            AppSharePreferenceUtils.put(WelcomeActivity.this, "First_Run",false);
        }else {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void obtainUserInfoSucceed(UserInfoEntity entity) {
        // Default version when no cache is stored, so a first launch sends "0" with the
        // necessary-info request.
        String version = "0";
        mCacheEntity = AppSharePreferenceUtils.getEntity(this,"Cache_Info", CacheEntity.class);
        if (mCacheEntity != null) {
            version =mCacheEntity.getVersion();
        }
        mEntity = entity;
        // User info is stored and copied into AppConstant only when a cache also exists; otherwise
        // stored user info is cleared, yet both paths continue the chain with the same version.
        if (entity != null && mCacheEntity != null) {
            AppSharePreferenceUtils.put(WelcomeActivity.this,"User_Info", JSON.toJSONString(entity));
            AppConstant.getInstance().setAuthStatus(entity.getAuthStatus());
            AppConstant.getInstance().setCustId(entity.getCustId());
            AppConstant.getInstance().setToken(entity.getToken());
            AppConstant.getInstance().setMobile(entity.getMobile());
            // Name and invite code are only overwritten with non-empty values, so an empty field
            // keeps what AppConstant already holds.
            if (AppStringUtils.isNotEmpty(entity.getCustName())) {
                AppConstant.getInstance().setCustName(entity.getCustName());
            }
            if (AppStringUtils.isNotEmpty(entity.getInviteCode())) {
                AppConstant.getInstance().setInviteCode(entity.getInviteCode());
            }
            mPresenter.obtainNecessaryInfo(WelcomeActivity.this,version);
        }
        else {
            AppSharePreferenceUtils.put(WelcomeActivity.this,"User_Info", "");
            mPresenter.obtainNecessaryInfo(WelcomeActivity.this,version);
        }
    }

    @Override
    public void obtainLoginStatus(String loginStatus) {
        // "Y" with no user entity from the first step clears stored user info, and "N", null or
        // empty clears it too; "Y" with an entity, or any other value, keeps it, and navigation
        // follows in every case.
        if ("Y".equals(loginStatus) && mEntity == null) {
            AppSharePreferenceUtils.put(WelcomeActivity.this,"User_Info", "");
        }else if ("N".equals(loginStatus) || AppStringUtils.isEmpty(loginStatus)) {
            AppSharePreferenceUtils.put(WelcomeActivity.this,"User_Info", "");
        }
        jumpToMainActivity();
    }

    @Override
    public void obtainToken(String token) {
        // An empty token clears the in-memory token; a non-empty one is written into the stored
        // user info and AppConstant only when stored user info exists.
        if (AppStringUtils.isEmpty(token)) {
            AppConstant.getInstance().setToken("");
        }else {
            UserInfoEntity user = AppSharePreferenceUtils.getEntity(WelcomeActivity.this,"User_Info",UserInfoEntity.class);
            if (user != null) {
                user.setToken(token);
                AppConstant.getInstance().setToken(token);
                AppSharePreferenceUtils.put(WelcomeActivity.this,"User_Info", JSON.toJSONString(user));
            }
        }
        mPresenter.obtainLoginStatus();
    }

    @Override
    public void obtainNecessaryInfoSucceed(CacheEntity entity) {
        // Without a fetched cache, parameters are read from a local file and parsed instead; a
        // read failure is printed and the chain still goes on to the token request.
        if (entity == null) {
            try {
                String param = FileUtils.read(getContext());
                if (AppStringUtils.isNotEmpty(param)) {
                    List<ParamsEntity> paramList = JSON.parseArray(param,ParamsEntity.class);
                    ParseCacheUtils.parseCacheInfo(getContext(),paramList);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            // With no stored cache the fetched entity is adopted as it is.
            if (mCacheEntity == null) {
                mCacheEntity = entity;
            }
            // The version is always replaced but parameters only when the fetched list is
            // non-empty, so stored params [a, b] with a fetched empty list stay [a, b] under the
            // new version.
            mCacheEntity.setVersion(entity.getVersion());
            if (entity.getParams() != null && entity.getParams().size() != 0) {
                mCacheEntity.setParams(entity.getParams());
            }
            // Saved before parsing, so the next launch's obtainUserInfoSucceed reads this version.
            AppSharePreferenceUtils.put(WelcomeActivity.this,"Cache_Info",JSON.toJSONString(mCacheEntity));
            ParseCacheUtils.parseCacheInfo(WelcomeActivity.this,mCacheEntity.getParams());
        }
        mPresenter.obtainToken();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // A screen left within the delay starts no start-up chain.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
