/*
 * Shows the user's avatar and offers two ways out, back or enter, each of which only navigates to
 * other activities. There is no presenter, so the work is limited to view setup in initView and
 * the click routing in onViewClicked. The avatar URL is read from the CacheConstant singleton.
 */
package com.fenveno.repaymanager.activity.logon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftPackActivity extends BaseActivity {

    @BindView(R.id.iv_top_return)
    ImageView mIvReturn;
    @BindView(R.id.btn_gift_enter)
    Button mBtnEnter;

    @Override
    protected void setContentView() {
        setStatusBar(1);
        setContentView(R.layout.activity_gift_pack);
    }

    @Override
    protected void initView() {
        String headUrl = CacheConstant.getInstance().getUserAvatarsUrl();
        CircleImageView headIcon = findViewById(R.id.iv_gift_head);
        // Whatever URL CacheConstant currently holds is handed to ImageUtils.showHead, which draws
        // it into the round image view.
        ImageUtils.showHead(GiftPackActivity.this, headUrl, headIcon);
    }

    @Override
    protected void doSomething() {
    }

    @OnClick({R.id.iv_top_return, R.id.btn_gift_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back returns to MainActivity, which clears the login screen that opened registration.
            case R.id.iv_top_return:
                intentActivity(MainActivity.class, true);
                break;
            case R.id.btn_gift_enter:
                // The activity stack is cleared through finishAllToRegister before anything new
                // starts, so the two activities below are the only ones opened by this tap.
                AppActivityUtils.getInstance().finishAllToRegister();
                intentActivity(MainActivity.class, false);
                // BasicInfoActivity is started after MainActivity, so it is opened last and
                // MainActivity is started beneath it.
                intentActivity(BasicInfoActivity.class, true);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen, so nothing in it may call one.
        return null;
    }

}
