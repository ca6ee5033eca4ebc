/*
 * Shows the user's credit cards in a swipeable list. The presenter loads the list into
 * obtainList(), a pull-down refresh reloads it into refreshData(), and the swipe menu asks the
 * presenter to delete a card, after which deleteSucceed() drops that row. mCardList is the list
 * last handed to the adapter, so row positions index it directly when opening or deleting a card.
 * Tapping a row or the toolbar icon opens CardInfoActivity, and an EventBus message of type "1"
 * schedules a reload through mHandler. EventBus is registered in initView() and unregistered,
 * along with pending reloads, in onDestroy().
 */
package com.fenveno.repaymanager.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.adapter.CreditCardAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.bean.personal.CardListEntity;
import com.fenveno.repaymanager.contract.CreditCardContract;
import com.fenveno.repaymanager.presenter.CreditCardPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: CreditCardActivity
 * @Description: 信用卡管理
 */
public class CreditCardActivity extends BaseActivity<CreditCardContract.ICreditCardView, CreditCardPresenter>
        implements CreditCardContract.ICreditCardView {

    private static final String TAG = "JJCreditCardActivity";

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlLeft;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout mLlRight;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView mIvRight;

    private SwipeMenuRecyclerView mRecView;
    private SmartRefreshLayout mRefreshLayout;
    private View mEmptyView;

    private CreditCardAdapter mAdapter;
    private List<CardInfoEntity> mCardList = new ArrayList<>();

    /**
     * Created on the UI thread, so a reload posted from any thread runs there; every message,
     * whatever its what, just asks the presenter for the list again.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mPresenter.obtain();
            return false;
        }
    });

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_card);
    }

    @Override
    protected CreditCardPresenter createPresenter() {
        return new CreditCardPresenter();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // The list and refresh layout are looked up by hand rather than bound with @BindView.
        mRecView = (SwipeMenuRecyclerView) findViewById(R.id.rv_credit_card);

        mTvTitle.setText(R.string.my_credit_card);
        mLlRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);

        // Inflated without a parent; it is attached later through setEmptyView() only when a
        // loaded list is empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_empty, null);
        TextView view = (TextView) mEmptyView.findViewById(R.id.tv_empty_tips);
        view.setText(R.string.no_card_data);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_credit_card);

        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.bg_transparent_line));
        mRecView.addItemDecoration(decoration);

        // Each row gets the delete menu from mSwipeMenuCreator, and taps on it go to
        // mMenuItemClickListener.
        mRecView.setSwipeMenuCreator(mSwipeMenuCreator);

        mRecView.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    @Override
    protected void doSomething() {
        // initAdapter() must run first, because obtainList() and initListener() both use mAdapter.
        initAdapter();
        mPresenter.obtain();
        initListener();
        initRefresh();
    }

    private void initRefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reply arrives in refreshData(), which replaces the list only while the
                // layout is still refreshing.
                mPresenter.refresh();
            }
        });
        // Only pull-down refresh is offered.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If mCardList has no entry at this position, the lookup throws and the list is
                // reloaded instead of opening the card.
                try {
                    Intent intent = new Intent(CreditCardActivity.this, CardInfoActivity.class);
                    intent.putExtra("Activity_Name", getActivityName());
                    intent.putExtra("CardId", mCardList.get(position).getCardId());
                    startActivity(intent);
                } catch (Exception e) {
                    mPresenter.obtain();
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CreditCardAdapter(R.layout.item_personal_credit_card, mCardList);
        mRecView.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only events carrying an entity of type "1" trigger a reload, delayed 400 ms through
        // mHandler; with POSTING this check runs on the poster's own thread.
        if (messageEvent.getEntity() != null && "1".equals(messageEvent.getEntity().getType())) {
            mHandler.sendEmptyMessageDelayed(0, 400);
        }
    }

    @OnClick({R.id.ll_toolbar_left, R.id.iv_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                //返回
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.iv_toolbar_right:
                // Opened with no CardId extra, unlike a row tap.
                Intent intent = new Intent(this, CardInfoActivity.class);
                intent.putExtra("Activity_Name",getActivityName());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void obtainList(CardListEntity entity) {
        // A null list keeps the current rows; an empty one clears the adapter and then swaps in
        // the empty view.
        if (entity.getCardList() != null) {
            mCardList = entity.getCardList();
            mAdapter.setNewData(mCardList);
            if (mCardList.size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            }
        }
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftDirection, SwipeMenu rightDirection, int position) {
            // Menu width comes from a dimension resource in pixels; the height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_58);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.bg_orange_05)
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right side gets a menu, holding a single delete item.
            rightDirection.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position indexes mCardList, and it is passed on so deleteSucceed() knows
            // which row to drop.
            int position = menuBridge.getAdapterPosition();
            mPresenter.deleteCard(position, mCardList.get(position).getCardId());
        }
    };

    @Override
    public void deleteSucceed(int position) {
        // The size check below reads mCardList, the list handed to the adapter, so it shows the
        // empty view once the last card is removed.
        mAdapter.remove(position);

        if (mCardList.size() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void refreshData(CardListEntity entity) {
        // An empty or null reply first marks no more data; if the layout is refreshing,
        // setNoMoreData(false) below clears that mark again.
        if (entity.getCardList() == null || entity.getCardList().size() == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Outside a pull refresh the reply does not touch the rows.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            // No list counts as no cards.
            mCardList = entity.getCardList() == null ? new ArrayList<CardInfoEntity>() : entity.getCardList();
            mAdapter.setNewData(mCardList);
            if (mCardList.size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
        // A reload still queued would call the presenter of a screen that is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
