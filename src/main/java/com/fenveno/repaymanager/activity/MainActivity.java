/*
 * Hosts the app's main screen: a bottom radio group switches between tab fragments that share one
 * container. The fragments are built in initData and added lazily, then shown or hidden by
 * showFragments, which tracks the visible one in lastIndex. The found tab exists only when the
 * found-close flag equals "t", so the fragment list holds three or four entries. While the auth
 * status is "-1", every tab other than position 0 opens the login screen instead. On start it also
 * loads the common cache once and saves it to shared preferences.
 */
package com.fenveno.repaymanager.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.logon.LoginActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.fragment.BillFragment;
import com.fenveno.repaymanager.fragment.FoundFragment;
import com.fenveno.repaymanager.fragment.HomepageFragment;
import com.fenveno.repaymanager.fragment.PersonalFragment;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.presenter.BillPresenter;
import com.fenveno.repaymanager.presenter.HomepagePresenter;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.FileUtils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;
import com.fenveno.repaymanager.utils.ParseCacheUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    //-------------------Bind--------------------
    @BindView(R.id.rg_main_bottom)
    RadioGroup mGroup;
    /**
     * Hidden in initView unless the found-close flag is "t", as then the list holds no found page;
     * showFragments then remaps tab positions so the tabs still line up.
     */
    @BindView(R.id.rb_main_found)
    RadioButton mRbFound;
    //-------------------View--------------------
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set by onNewIntent and read in onResume, which clears it so the home tab is reset only once
     * per new intent.
     */
    private Intent onHomeIntent;
    /**
     * Assigned in initView; initData and showFragments both rely on it, so initView must run
     * before doSomething.
     */
    private FragmentManager mFragmentMrg;
    //-------------------Utils--------------------
    private int lastIndex = 0;        //上一个fragment


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        //Fragment管理器
        mFragmentMrg = getSupportFragmentManager();
        //未登录，授权状态的情况为初始状态
        if (AppStringUtils.isEmpty(AppConstant.getInstance().getAuthStatus()) || AppStringUtils.isEmpty(AppConstant.getInstance().getToken())) {
            // "-1" marks the logged-out state that onCheckedChanged checks before it lets any tab
            // other than position 0 open.
            AppConstant.getInstance().setAuthStatus("-1");
        }
        //关闭发现
        if (!"t".equals(CacheConstant.getInstance().getFoundCloseFlag())) {
            mRbFound.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The activity has no presenter of its own; the home and bill fragments get theirs in
        // initData.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the intent; the tab change waits for onResume.
        onHomeIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling setChecked fires onCheckedChanged through the listener, so the home fragment is
        // shown the normal way.
        if (onHomeIntent != null) {         //新的Intent到来时使首页为选择状态
            if (!((RadioButton) findViewById(R.id.rb_main_homepage)).isChecked()) {
                ((RadioButton) findViewById(R.id.rb_main_homepage)).setChecked(true);
            }
            onHomeIntent = null;
        }
    }

    @Override
    protected void doSomething() {
        // The fragment list must be filled before the listener is attached, so the first tab
        // change finds its fragment.
        initData();
        initListener();
        judgeCacheInfo();
    }

    /**
     * 初始化变量
     */
    private void initData() {
        // 创建对应的Fragment并放入集合中
        HomepageFragment homepageFragment = HomepageFragment.newInstance();
        // Each presenter is built around its fragment and is not kept here.
        new HomepagePresenter(homepageFragment);
        BillFragment billFragment = BillFragment.newInstance();
        new BillPresenter(billFragment);
        FoundFragment foundFragment = FoundFragment.newInstance();
        PersonalFragment personalFragment = PersonalFragment.newInstance();
        mFragmentList.add(homepageFragment);
        mFragmentList.add(billFragment);
        //添加发现标签（需要）
        if ("t".equals(CacheConstant.getInstance().getFoundCloseFlag())) {
            // This uses the same flag test as the visibility of mRbFound, so the list has 4
            // entries when the found tab is visible and 3 otherwise.
            mFragmentList.add(foundFragment);
        }
        // Personal is always last. Index 0 is added up front and lastIndex starts at 0 to match
        // it.
        mFragmentList.add(personalFragment);
        //添加显示第一个tab中的第一个Fragment
        mFragmentMrg.beginTransaction().add(R.id.fl_main_content, mFragmentList.get(0)).commit();     //不remove
    }

    /**
     * 判断缓存数据
     */
    private void judgeCacheInfo() {
        CacheEntity cache_info = AppSharePreferenceUtils.getEntity(this, "Cache_Info", CacheEntity.class);
        // The request is made only when no entity is saved under "Cache_Info". Once one is saved,
        // later launches skip the network.
        if (cache_info == null) {
            String url = PacketsBodyUtils.getCommonCache(this, "0");
            NoHttpUtils.getInstance().obtainSingleBean(url, CacheEntity.class, new SingleObjectCallBack<CacheEntity>() {

                @Override
                public void succeed(CacheEntity entity, String message) {
                    dealCacheInfo(entity);
                }

                // A failure is ignored, so nothing is saved and the next launch tries again.
                @Override
                public void failed(String msg) {

                }
            });
        }
    }

    /**
     * 数据保存至本地（SP）
     */
    private void dealCacheInfo(CacheEntity entity) {
        // A null entity falls back to a params list read from a local file. Empty file content
        // skips parsing.
        if (entity == null) {
            String valueInFile = null;
            try {
                valueInFile = FileUtils.read(getContext());
                if (AppStringUtils.isNotEmpty(valueInFile)) {
                    List<ParamsEntity> params = JSON.parseArray(valueInFile, ParamsEntity.class);
                    ParseCacheUtils.parseCacheInfo(getContext(), params);
                }
            } catch (IOException e) {
                // A read failure is only logged, and no cache values are parsed.
                e.printStackTrace();
            }
        } else {
            // The entity is saved before it is parsed, which is what makes judgeCacheInfo skip the
            // request next time.
            AppSharePreferenceUtils.put(this, "Cache_Info", JSON.toJSONString(entity));
            List<ParamsEntity> params = entity.getParams();
            ParseCacheUtils.parseCacheInfo(this, params);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        mGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab index comes from the button's tag, so every button in the group needs a tag that
        // parses as an int.
        int position = Integer.parseInt(((RadioButton) findViewById(checkedId)).getTag().toString());

        // When logged out, the login screen opens and the current fragment stays as it is.
        if ("-1".equals(AppConstant.getInstance().getAuthStatus()) && position != 0) {
            intentActivity(LoginActivity.class, false);
            return;
        }
        showFragments(position);

    }

    /**
     * Shows the fragment corresponding to the clicked RadioButton.
     */
    private void showFragments(int position) {
        //空出‘发现’，key不会错位
        if (mFragmentList.size() == 3 && position == 3) {
            // Without the found page the list has three entries, so tag 3 (personal) maps to index 2.
            --position;
        }
        // Each fragment is added only on its first visit. Later visits only show and hide it.
        if (!mFragmentList.get(position).isAdded()) {
            // 提交事务
            mFragmentMrg.beginTransaction().add(R.id.fl_main_content, mFragmentList.get(position)).commitAllowingStateLoss();
        }
        // 隐藏上一个Fragment , 显示当前Fragment
        mFragmentMrg.beginTransaction().show(mFragmentList.get(position)).commitAllowingStateLoss();
        // Show comes before hide. Re-selecting the current tab hides nothing. Example: lastIndex 0
        // and position 1 shows the bill fragment, hides the home fragment and sets lastIndex to 1.
        if (lastIndex != position) {
            mFragmentMrg.beginTransaction().hide(mFragmentList.get(lastIndex)).commitAllowingStateLoss();
            lastIndex = position;
        }
    }

}
