/*
 * Shows a web page in an X5WebView, taking the page URL, the title and a share flag from intent
 * extras. The toolbar title comes from the extra or, when that is empty, from the loaded page. The
 * share button appears when the title equals the invite-friends string or the flag is "True".
 * Tapping it opens a share sheet, and activity results go to the Umeng share API.
 */
package com.fenveno.repaymanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.ShareBottomSheet;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.widget.X5WebView;

/**
 * 网页
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageView mIvRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout mLlRight;
    //-----------------View-----------------
    private X5WebView mWebView;
    //-----------------Util-----------------
    private String isShare = "";
    /**
     * Read from the "WebUrl" extra; loaded in initView and shared when isShare is "True".
     */
    private String url;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initView() {
        mWebView = (X5WebView) findViewById(R.id.wv_web_view);
        String titleV = getIntent().getStringExtra("WebTitle");
        isShare = getIntent().getStringExtra("isShare");
        url = getIntent().getStringExtra("WebUrl");
        if (AppStringUtils.isEmpty(titleV)) {
            // With no title extra, the toolbar follows the page title reported by the web view.
            mWebView.setTitleListener(new X5WebView.TitleListener() {
                @Override
                public void getTitle(String title) {
                    mTvTitle.setText(title);
                }
            });
        } else if (AppStringUtils.isNotEmpty(titleV)) {
            mTvTitle.setText(titleV);
            // The invite page shows the share button even without the "True" flag.
            if (titleV.equals(getString(R.string.invite_friends))) {
                mLlRight.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
                mIvRight.setImageResource(R.mipmap.ic_main_share);
            }
        }

        //是否分享
        if (AppStringUtils.isNotEmpty(isShare) && "True".equals(isShare)) {
            mLlRight.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.mipmap.ic_main_share);
        }

        // The URL is loaded after the title handling, so the title listener is in place before the
        // page reports its title.
        mWebView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Destroys the web view so its resources are released along with the activity.
            mWebView.destroy();
        }
    }


    @OnClick({R.id.ll_toolbar_left, R.id.ll_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                // Leaves the page through the app's activity list rather than by calling finish
                // directly.
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.ll_toolbar_right:
                // A share flag of "True" shares the loaded URL. Otherwise the invite prefix plus
                // the user's invite code is shared.
                ShareBottomSheet.newInstance(this,
                        AppStringUtils.isNotEmpty(isShare) && "True".equals(isShare) ? url :
                                CacheConstant.getInstance().getInviteUrlPre() + AppConstant.getInstance().getInviteCode())
                        .show(getSupportFragmentManager(), WebViewActivity.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the Umeng share flow started from the sheet receives its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void doSomething() {

    }
}
