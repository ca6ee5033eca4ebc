/*
 * Lists the user's bills page by page, with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. doSomething builds the adapter, requests page 0 with a page size of 10, then
 * hooks up the refresh, load-more and item-click listeners. The first load comes back through
 * getBillData and later pulls through getRefreshData. pageNum is the shared cursor: refresh resets
 * it to 0, load-more increments it before requesting, and both callbacks compare pageNum + 1
 * against totalNum to close further loading.
 */
package com.fenveno.repaymanager.activity.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.bill.BillDetailsActivity;
import com.fenveno.repaymanager.adapter.PersonalBillAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.bean.bill.BillInfoEntity;
import com.fenveno.repaymanager.contract.PersonalBillContract;
import com.fenveno.repaymanager.presenter.PersonalBillPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PersonalBillActivity extends BaseActivity<PersonalBillContract.IPersonalBillView, PersonalBillPresenter>
        implements PersonalBillContract.IPersonalBillView {
    @BindView(R.id.rv_personal_bill)
    RecyclerView mRecView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    private SmartRefreshLayout mRefreshLayout;
    private PersonalBillAdapter mAdapter;
    private List<BillInfoEntity> mBillList = new ArrayList<>();
    private View mEmptyView;
    /**
     * pageNum counts from 0, and totalNum is taken from each response and compared with pageNum +
     * 1, the number of pages requested so far.
     */
    private int totalNum,pageNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_bill);
    }

    @Override
    protected PersonalBillPresenter createPresenter() {
        return new PersonalBillPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initView() {
        mTvTitle.setText(R.string.my_bills);
        // Inflated once and handed to the adapter only when the first load comes back with an
        // empty list.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_empty, null);
        TextView tvEmptyTips = mEmptyView.findViewById(R.id.tv_empty_tips);
        tvEmptyTips.setText(R.string.no_bill_data);
        mRefreshLayout = findViewById(R.id.refresh_layout_bill);//刷新

        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // requireNonNull makes a missing divider drawable fail here instead of inside the
        // decoration.
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.bg_transparent_line)));
        mRecView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void doSomething() {
        initAdapter();
        mPresenter.obtain(pageNum,10);
        // initRefresh uses mRefreshLayout from initView and initListener uses mAdapter from
        // initAdapter, so both must already be set when these run.
        initRefresh();
        initListener();
    }

    private void initListener(){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PersonalBillActivity.this,BillDetailsActivity.class);
                intent.putExtra("PlanNo",mBillList.get(position).getPlanNo());
                intent.putExtra("PlanStatus",mBillList.get(position).getPlanStatus());
                startActivity(intent);
            }
        });
    }
    /**
     *刷新
     */
    private void initRefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 0;
                mPresenter.pullDown(pageNum,10);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor moves before the request, so with pageNum at 0 the first load-more
                // asks for page 1.
                pageNum++;
                mPresenter.pullUp(pageNum,10);
            }
        });
    }

    //初始化适配器
    private void initAdapter() {
        mAdapter = new PersonalBillAdapter(R.layout.item_personal_bill, mBillList);
        mRecView.setAdapter(mAdapter);
    }

    @OnClick(R.id.ll_toolbar_left)
    public void onViewClicked() {
        AppActivityUtils.getInstance().removeActivity(this);
    }

    /**
     * obtain the bill information
     *
     * @param entity the bill page with its plan list and total number
     */

    @Override
    public void getBillData(BillEntity entity) {
        // A response with no list changes nothing, not even totalNum or the load-more state.
        if (entity.getPlanList() == null) {
            return;
        }
        totalNum = entity.getTotalNum();
        mBillList = entity.getPlanList();
        if (mBillList.size() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        } else {
            mAdapter.setNewData(mBillList);
        }
        // Example: with totalNum 1 after the first page, 0 + 1 >= 1, so load-more is closed at
        // once; with totalNum 3 it stays open until pageNum reaches 2.
        if( pageNum + 1 >= totalNum){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getRefreshData(BillEntity entity) {
         // An empty or missing page marks load-more as exhausted, whichever gesture triggered it.
         if(entity.getPlanList() == null||entity.getPlanList().size() == 0){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        totalNum = entity.getTotalNum();

        // Refresh replaces the list and reopens load-more, because a fresh first page may have
        // more after it; the check at the end closes it again if page 0 is already the last.
        if(mRefreshLayout.getState() == RefreshState.Refreshing ){
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            mBillList = entity.getPlanList();
            mAdapter.setNewData(mBillList);
        }
        // Load-more appends the page to the adapter's current data instead of replacing it.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(true);
            // A page without a list adds nothing.
            if (entity.getPlanList() != null) {
                mAdapter.addData(entity.getPlanList());
            }
        }
        if (pageNum + 1 >= totalNum){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
