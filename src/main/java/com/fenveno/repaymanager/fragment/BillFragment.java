/*
 * Shows the repayment plan list and pages through it with a presenter, which it receives through
 * setPresenter before onViewCreated runs. onViewCreated builds the list and asks for page 0
 * through obtain; a pull-down calls pullDown with page 0, and a load-more calls pullUp with the
 * next page. Results come back through getBillData and getRefreshData; each stores totalNum and
 * closes load-more once the last page is in. hideLoadingDialog also serves as the failure path: it
 * ends any refresh or load-more still running and undoes the page step of a load-more.
 */
package com.fenveno.repaymanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.bill.BillDetailsActivity;
import com.fenveno.repaymanager.adapter.PersonalBillAdapter;
import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.bean.bill.BillInfoEntity;
import com.fenveno.repaymanager.contract.BillContract;
import com.fenveno.repaymanager.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill tab: the user's current repayment plans, 10 a page from page 0, with pull-to-refresh and
 * load-more. A tap opens the plan's details.
 */
public class BillFragment extends Fragment implements BillContract.IBillView {

    private static final int PAGE_SIZE = 10;

    /**
     * Must be set before onViewCreated, which calls obtain on it at once; if it is still null
     * there, that call throws.
     */
    private BillContract.IBillPresenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private PersonalBillAdapter mAdapter;
    /**
     * The adapter's backing list. It is replaced, not cleared, on a first page or refresh, and the
     * new list goes through setNewData so that clicks index the same rows the adapter shows.
     */
    private List<BillInfoEntity> mBillList = new ArrayList<>();
    /**
     * Built once and reused whenever a first page or refresh comes back empty.
     */
    private View mEmptyView;
    private LoadingDialog mLoadingDialog;
    /**
     * pageNum is the zero-based page index; totalNum, the page count, comes with each response.
     */
    private int totalNum, pageNum = 0;

    public static BillFragment newInstance() {
        return new BillFragment();
    }

    /**
     * Called by BillPresenter's constructor, before the fragment is attached.
     */
    @Override
    public void setPresenter(BillContract.IBillPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingDialog = new LoadingDialog(getContext());
        mRefreshLayout = view.findViewById(R.id.refresh_layout_bill);
        RecyclerView recView = view.findViewById(R.id.rv_bill);
        recView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparent_line));
        recView.addItemDecoration(itemDecoration);

        // Inflated without a parent; setEmptyView later hands it to the adapter.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty_tips)).setText(R.string.no_bill_data);
        // Given mBillList itself, so rows added by addData land in the same list that the click
        // handler reads.
        mAdapter = new PersonalBillAdapter(R.layout.item_personal_bill, mBillList);
        recView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mBillList, which stays the adapter's list because every
                // replacement goes through setNewData.
                BillInfoEntity bill = mBillList.get(position);
                Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
                // The extra keys PlanNo and PlanStatus are what BillDetailsActivity receives;
                // renaming them here means changing the reader too.
                intent.putExtra("PlanNo", bill.getPlanNo());
                intent.putExtra("PlanStatus", bill.getPlanStatus());
                startActivity(intent);
            }
        });
        initRefresh();
        // Loads page 0 through obtain, the same path that a re-show uses.
        mPresenter.obtain(pageNum, PAGE_SIZE);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request, so the last-page check compares page 0 against the new
                // totalNum.
                pageNum = 0;
                mPresenter.pullDown(pageNum, PAGE_SIZE);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stepped before the request; hideLoadingDialog steps it back if the load fails.
                pageNum++;
                mPresenter.pullUp(pageNum, PAGE_SIZE);
            }
        });
    }

    /**
     * Shown again (its tab picked): the first page is loaded afresh, so that plans made or
     * cancelled meanwhile show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mRefreshLayout is null until onViewCreated and onHiddenChanged can come before it, so
        // both checks guard against an early call.
        if (!hidden && mPresenter != null && mRefreshLayout != null) {
            pageNum = 0;
            // Clears a no-more-data state left from the end of an earlier list; otherwise
            // load-more would stay off after page 0 is reloaded.
            mRefreshLayout.setNoMoreData(false);
            mPresenter.obtain(pageNum, PAGE_SIZE);
        }
    }

    /**
     * The first page: replaces the rows, or shows the empty view.
     */
    @Override
    public void getBillData(BillEntity entity) {
        // A reply with no list changes nothing, not even totalNum.
        if (entity.getPlanList() == null) {
            return;
        }
        totalNum = entity.getTotalNum();
        mBillList = entity.getPlanList();
        // setNewData makes the adapter use this very list, which keeps clicks and rows in step.
        mAdapter.setNewData(mBillList);
        if (mBillList.size() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
        // pageNum is zero-based and totalNum is a page count, so page p is the last when p+1 >=
        // totalNum: with totalNum 1, page 0 is the last, and with totalNum 0 load-more closes as
        // well.
        if (pageNum + 1 >= totalNum) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A refresh replaces the rows and a load-more appends to them, as the layout's state says.
     */
    @Override
    public void getRefreshData(BillEntity entity) {
        // A missing list becomes an empty one, so a refresh still clears the rows and shows the
        // empty view.
        List<BillInfoEntity> list = entity.getPlanList() == null ? new ArrayList<BillInfoEntity>() : entity.getPlanList();
        totalNum = entity.getTotalNum();
        // The layout state tells the two gestures apart; in any other state the rows are left
        // alone, but totalNum and the last-page check still apply.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(true);
            // Reopens load-more, which the last page of an earlier list may have closed.
            mRefreshLayout.setNoMoreData(false);
            mBillList = list;
            mAdapter.setNewData(mBillList);
            if (mBillList.size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            }
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(true);
            // Appends to the adapter's list, which is mBillList since the last setNewData.
            mAdapter.addData(list);
        }
        // The same last-page rule as in getBillData: after a load-more of page 2 with totalNum 3,
        // 2+1 >= 3 closes load-more.
        if (pageNum + 1 >= totalNum) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showToast(String result) {
        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // Null only before onViewCreated.
        if (mLoadingDialog != null) {
            mLoadingDialog.showDialog();
        }
    }

    /**
     * A hide can come without a show (a failed refresh), and a refresh that failed is ended too.
     */
    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
        if (mRefreshLayout != null) {
            // Only a gesture still running is ended; after a successful result the gesture has
            // already finished, so its state no longer matches.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(false);
            } else if (mRefreshLayout.getState() == RefreshState.Loading) {
                // Undoes the step from onLoadMore so that the next load-more asks for the failed
                // page again; with pages 0 and 1 shown, a failed load of page 2 leaves pageNum at
                // 1.
                pageNum--;
                mRefreshLayout.finishLoadMore(false);
            }
        }
    }
}
