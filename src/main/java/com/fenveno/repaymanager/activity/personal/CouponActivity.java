/*
 * Shows the user's coupons in a list split across three tabs by status code. doSomething wires the
 * tab listener and the adapter, asks the presenter for data, then sets up pull-to-refresh. Replies
 * come back in obtainData for the first load and in refreshData after a pull. Both sort coupons
 * into unused, used and expired lists, label each tab with its count and display one list, with a
 * shared empty view when that list is empty. selectPositon remembers the chosen tab so a refresh
 * redisplays it.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.adapter.CouponAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.bean.TabEntity;
import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.contract.CouponContract;
import com.fenveno.repaymanager.presenter.CouponPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity<CouponContract.ICouponView, CouponPresenter> implements OnTabSelectListener, CouponContract.ICouponView {

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.rv_coupon_list)
    RecyclerView mRecView;

    private CommonTabLayout mTabLayout;
    /**
     * Tab entries whose titles carry the current count for each status list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
/**
 * The index matches the tab position and the list chosen in showDisplayView.
 */
private int[] mTitles = {R.string.unused, R.string.use_records, R.string.expired};

    /**
     * The full coupon list from the latest response. Coupons whose status matches none of the
     * three codes appear in no tab.
     */
    private List<CouponEntity.CouponInfoEntity> mAllList = new ArrayList<>();
    private List<CouponEntity.CouponInfoEntity> mUnusedList = new ArrayList<>();
    private List<CouponEntity.CouponInfoEntity> mUsedList = new ArrayList<>();
    private List<CouponEntity.CouponInfoEntity> mExpiredList = new ArrayList<>();

    /**
     * The adapter's starting list. It is emptied before each switch so the view resets before a
     * bucket is shown.
     */
    private List<CouponEntity.CouponInfoEntity> mList = new ArrayList<>();
    private CouponAdapter mAdapter;
    private View mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set on each tab selection and read by refreshData to restore the same tab.
     */
    private int selectPositon = 0;//tab点击角标
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected void initView() {
        // Inflated without a parent and reused as the empty view for every tab.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_empty, null);
        TextView textView = mEmptyView.findViewById(R.id.tv_empty_tips);
        textView.setText(R.string.no_coupon_data);
        mRefreshLayout = findViewById(R.id.refresh_layout_coupon);
        mTabLayout = findViewById(R.id.tl_coupon_top);
        mTvTitle.setText(R.string.my_discount_coupon);
        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void doSomething() {
        initListener();
        initAdapter();
        // The first load is requested here and answered through obtainData. The refresh listener
        // is installed afterwards.
        mPresenter.obtain();
        initRefresh();
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
        // Only pull-down refresh is enabled. There is no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initAdapter() {
        mAdapter = new CouponAdapter(mList);
        mRecView.setAdapter(mAdapter);
    }

    private void initListener() {
        mTabLayout.setOnTabSelectListener(this);
    }

    @OnClick(R.id.ll_toolbar_left)
    public void onViewClicked() {
        AppActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    public void onTabSelect(int position) {
        selectPositon = position;
        showDisplayView(position);
    }

    private void showDisplayView(int position) {
        // Resets the adapter to the empty mList first, so an empty bucket shows the empty view
        // rather than the previous tab's rows.
        mList.clear();
        mAdapter.setNewData(mList);
        if (position == 0) {
            if (mUnusedList.size() == 0){
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mAdapter.setNewData(mUnusedList);
            }
        } else if (position == 1) {
            if (mUsedList.size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mAdapter.setNewData(mUsedList);
            }
        } else if (position == 2) {
            if (mExpiredList.size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mAdapter.setNewData(mExpiredList);
            }
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void obtainData(CouponEntity entity) {
        // A null coupon list keeps whatever mAllList already holds.
        if (entity.getCouponList() != null) {
            mAllList = entity.getCouponList();
        }
        // Status "01" goes to unused, "02" to used and "03" to expired. For example, statuses 01,
        // 03, 07, 01 give counts 2, 0 and 1, and the 07 coupon is shown nowhere.
        for (int i = 0; i < mAllList.size(); i++) {
            if ("01".equals(mAllList.get(i).getCouponStatus())) {
                mUnusedList.add(mAllList.get(i));
            } else if ("02".equals(mAllList.get(i).getCouponStatus())) {
                mUsedList.add(mAllList.get(i));
            } else if ("03".equals(mAllList.get(i).getCouponStatus())) {
                mExpiredList.add(mAllList.get(i));
            }
        }

        // Each title is the tab text followed by its count in full-width brackets, for example the
        // unused label plus "（2）".
        mTabEntities.add(new TabEntity(getString(mTitles[0]) + "（" + mUnusedList.size() + "）"));
        mTabEntities.add(new TabEntity(getString(mTitles[1]) + "（" + mUsedList.size() + "）"));
        mTabEntities.add(new TabEntity(getString(mTitles[2]) + "（" + mExpiredList.size() + "）"));
        mTabLayout.setTabData(mTabEntities);

        mList.clear();
        mAdapter.setNewData(mList);
        // The first load always shows tab 0, the unused coupons.
        if (mUnusedList.size() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        } else {
            mAdapter.setNewData(mUnusedList);
        }
    }

    @Override
    public void refreshData(CouponEntity entity) {

        // A null or empty response is marked as having no more data to load.
        if (entity.getCouponList() == null || entity.getCouponList().size() == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The response is applied only while a pull-to-refresh is in progress. Otherwise only the
        // check above runs.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(true);
            // Clears the no-more-data flag that may have been set just above.
            mRefreshLayout.setNoMoreData(false);

            // All buckets are emptied before refilling, so repeated refreshes do not double the
            // counts.
            mAllList.clear();
            mUnusedList.clear();
            mUsedList.clear();
            mExpiredList.clear();

            if (entity.getCouponList() != null) {
                mAllList = entity.getCouponList();
            }
            for (int i = 0; i < mAllList.size(); i++) {
                if ("01".equals(mAllList.get(i).getCouponStatus())) {
                    mUnusedList.add(mAllList.get(i));
                } else if ("02".equals(mAllList.get(i).getCouponStatus())) {
                    mUsedList.add(mAllList.get(i));
                } else if ("03".equals(mAllList.get(i).getCouponStatus())) {
                    mExpiredList.add(mAllList.get(i));
                }
            }

            // Cleared before rebuilding so the tab layout keeps exactly three entries.
            mTabEntities.clear();
            mTabEntities.add(new TabEntity(getString(mTitles[0]) + "（" + mUnusedList.size() + "）"));
            mTabEntities.add(new TabEntity(getString(mTitles[1]) + "（" + mUsedList.size() + "）"));
            mTabEntities.add(new TabEntity(getString(mTitles[2]) + "（" + mExpiredList.size() + "）"));
            mTabLayout.setTabData(mTabEntities);

            // Redisplays the tab the user last picked instead of going back to the first.
            showDisplayView(selectPositon);
        }
    }
}
