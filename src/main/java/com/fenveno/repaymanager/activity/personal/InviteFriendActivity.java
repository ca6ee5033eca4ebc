/*
 * Shows the user's invitation list and links to an invitation description page. doSomething builds
 * the adapter around an empty list and asks the presenter to load, and the presenter answers
 * through obtainInviteSucceed, which swaps the loaded list into the adapter. Clicks on the toolbar
 * back area remove this activity through AppActivityUtils, and clicks on the invite row open
 * WebViewActivity with a page address and a title.
 */
package com.fenveno.repaymanager.activity.personal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.adapter.InviteFriendAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.bean.personal.InviteEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.InviteFriendContract;
import com.fenveno.repaymanager.presenter.InviteFriendPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity<InviteFriendContract.IIntiveFriendView,InviteFriendPresenter>
        implements InviteFriendContract.IIntiveFriendView{
    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.rl_invite_friend)
    RelativeLayout mRlInvite;
    @BindView(R.id.rv_invite_friend)
    RecyclerView mRecView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    private InviteFriendAdapter mAdapter;
    /**
     * Starts empty so the adapter can be built before any data arrives, and is replaced, not
     * appended to, when data loads.
     */
    private List<InviteEntity.InviteInfoEntity> mInviteList = new ArrayList<>();
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_friend);
    }

    @Override
    protected InviteFriendPresenter createPresenter() {
        return new InviteFriendPresenter();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.my_invitation);
        mRecView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void doSomething() {
        initAdapter();
        // initAdapter must run first, because obtainInviteSucceed calls setNewData on mAdapter.
        mPresenter.obtain();
    }

    //初始化适配器
    private void initAdapter(){
        mAdapter = new InviteFriendAdapter(R.layout.item_invite_friend,mInviteList);
        mRecView.setAdapter(mAdapter);
    }

    @OnClick({R.id.ll_toolbar_left, R.id.rl_invite_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.rl_invite_friend:
                Intent intent = new Intent(this,WebViewActivity.class);
                // The page address is the cached description URL with the user's invite code
                // appended directly and no separator added here, so the cached URL must already
                // end where the code belongs.
                intent.putExtra("WebUrl",CacheConstant.getInstance().getInviteDescUrl()+ AppConstant.getInstance().getInviteCode());
                intent.putExtra("WebTitle",getString(R.string.invite_friends));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void obtainInviteSucceed(InviteEntity entity) {
       // A response with no list leaves what is already shown, while an empty list still replaces
       // it.
       if(entity.getInviteList() != null){
           mInviteList = entity.getInviteList();
           mAdapter.setNewData(mInviteList);
       }
    }

    @OnClick(R.id.ll_toolbar_right)
    public void onViewClicked() {}
}
