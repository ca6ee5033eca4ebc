/*
 * Shows the settings screen with the app version and routes each row to its page: password change,
 * feedback, an about page in WebViewActivity, and logout. Logout asks for confirmation in a
 * MessageMultipleDialog and then calls the presenter's exitLogin. The presenter reports back
 * through exitLogonSucceed, which blanks the stored user info and the session fields in
 * AppConstant before returning to MainActivity.
 */
package com.fenveno.repaymanager.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.SettingContract;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.presenter.SettingPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.CommonUtils;

public class SettingActivity extends BaseActivity<SettingContract.ISettingView, SettingPresenter>
        implements SettingContract.ISettingView {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.rl_setting_change)
    RelativeLayout mRlChange;
    @BindView(R.id.rl_setting_suggest)
    RelativeLayout mRlSuggest;
    @BindView(R.id.rl_setting_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.btn_setting_exit)
    Button mBtnExit;
    @BindView(R.id.tv_setting_version)
    TextView mTvVersion;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.setting);
        String version = CommonUtils.getVersionName(this);
        // The version name is passed as the argument of the version_v string resource, so the
        // displayed text depends on how that resource places it.
        mTvVersion.setText(getString(R.string.version_v, version));
    }

    /**
     * Nothing is loaded on start, and all work on this screen begins from clicks.
     */
    @Override
    protected void doSomething() {

    }

    @OnClick({R.id.ll_toolbar_left, R.id.rl_setting_change, R.id.rl_setting_suggest, R.id.rl_setting_about, R.id.btn_setting_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.rl_setting_change:
                intentActivity(ChangePasswordActivity.class, false);
                break;
            case R.id.rl_setting_suggest:
                intentActivity(FeedbackActivity.class, false);
                break;
            case R.id.rl_setting_about:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WebTitle", getString(R.string.about_us));
                intent.putExtra("WebUrl", CacheConstant.getInstance().getAboutUrl());
                startActivity(intent);
                break;
            case R.id.btn_setting_exit:
                // exitLogin is called only from the determine callback, so nothing is sent before
                // the user confirms.
                new MessageMultipleDialog(this, R.string.sure_to_quit_logon).showDialog().setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
                    @Override
                    public void determine() {
                        mPresenter.exitLogin();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void exitLogonSucceed() {
        //清空数据
        AppSharePreferenceUtils.put(this, "User_Info", "");
        AppConstant.getInstance().setToken("");
        // AuthStatus is reset to "-1" rather than blanked like the other fields.
        AppConstant.getInstance().setAuthStatus("-1");
        AppConstant.getInstance().setCustId("");
        AppConstant.getInstance().setMobile("");
        AppConstant.getInstance().setCustName("");
        AppConstant.getInstance().setInviteCode("");
        // All fields are cleared before the activity stack is closed and MainActivity is started,
        // so the new screen is created after the blanking.
        AppConstant.getInstance().setExit(true);
        AppActivityUtils.getInstance().finishAllToMain();
        startActivity(new Intent(this, MainActivity.class));
    }
}
