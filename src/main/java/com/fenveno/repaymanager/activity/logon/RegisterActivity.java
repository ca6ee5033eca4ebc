/*
 * Runs one screen for two flows picked by the "RegisterType" intent extra: signing up a new
 * account (0) and resetting a forgotten password (1). Clicks and registerEvent check the input
 * locally before calling the presenter. The presenter answers through the view callbacks, which
 * copy the returned user data into the AppConstant singleton and into shared preferences. The
 * field type is set once in initView and read again when a code is requested and when the form is
 * submitted. mTimer runs the countdown on the code button and is cancelled in onDestroy.
 */
package com.fenveno.repaymanager.activity.logon;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.RegisterContract;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.presenter.RegisterPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.CountDownTimerUtils;
import com.fenveno.repaymanager.utils.FileUtils;
import com.fenveno.repaymanager.utils.ImageUtils;
import com.fenveno.repaymanager.utils.ParseCacheUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

/**
 * 类描述：注册界面
 */
public class RegisterActivity extends BaseActivity<RegisterContract.IRegisterView, RegisterPresenter> implements RegisterContract.IRegisterView, TextWatcher, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_top_return)
    ImageView mIvReturn;
    @BindView(R.id.et_register_phone)
    EditText mEdtPhone;
    @BindView(R.id.et_register_code)
    EditText mEdtCode;
    @BindView(R.id.btn_register_confirm)
    Button mBtnConfirm;
    @BindView(R.id.cb_register_agreement)
    CheckBox mBox;
    @BindView(R.id.ll_register_agreee)
    LinearLayout mLLAgree;
    @BindView(R.id.et_register_password)
    EditText mEdtPwd;
    @BindView(R.id.tv_register_agree)
    TextView mTvAgree;
    @BindView(R.id.tv_register_code)
    TextView mTvCode;
    @BindView(R.id.iv_login_eyes)
    CheckBox mCboxEyes;
    @BindView(R.id.iv_login_clear)
    ImageView mIvClear;
    @BindView(R.id.ll_login_password)
    LinearLayout mLlPassword;
    /**
     * Read from the intent in initView; it picks the layout, the code purpose string and the
     * submit action.
     */
    private int type;//注册类型，是注册还是忘记密码
    /**
     * Counts down on mTvCode and is started only just before a verification code is requested.
     */
    private CountDownTimerUtils mTimer;

    @Override
    protected void setContentView() {
        setStatusBar(1);//通知栏风格处理
        setContentView(R.layout.activity_register);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {

        //type等于0，是注册；type等于1，是忘记密码
        type = getIntent().getIntExtra("RegisterType", 0);
        // Any nonzero type gets the reset layout, but only 1 matches the reset branches later. The
        // phone field is prefilled from "UserMobile", saved at sign-up in registerEvent, with the
        // cursor at its end so the user can go straight to the password.
        if (type != 0) {
            mEdtPwd.setHint(R.string.please_enter_login_password);
            mLLAgree.setVisibility(View.GONE);
            CommonUtils.setViewMargin(this, mBtnConfirm, 35);
            String mobile = (String) AppSharePreferenceUtils.get(this, "UserMobile", "");
            if (AppStringUtils.isNotEmpty(mobile)) {
                mEdtPhone.setText(mobile);
                mEdtPhone.setSelection(mEdtPhone.length());
                mEdtPwd.requestFocus();
            }
        }
        // 60 * 1000L = 60000 ms in total with a tick every 1000 ms, so the button counts down 60
        // times.
        mTimer = new CountDownTimerUtils(this, mTvCode, 60 * 1000L, 1000L);

        SpannableStringBuilder builder = new SpannableStringBuilder(mTvAgree.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.major_orange));
        // Colours every character except the first and the last, so a 10-character text gets
        // orange on indices 1 to 8. The text must therefore be at least two characters long.
        builder.setSpan(colorSpan, 1, mTvAgree.getText().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.setText(builder);

        //加载用户头像
        ImageUtils.showHead(this, CacheConstant.getInstance().getUserAvatarsUrl(), (CircleImageView) findViewById(R.id.iv_register_head));
    }

    @Override
    protected void doSomething() {

        // Both fields share onTextChanged, which looks only at the password field, so typing a
        // phone number just re-checks the password controls.
        mEdtPhone.addTextChangedListener(this);
        mEdtPwd.addTextChangedListener(this);
        mCboxEyes.setOnCheckedChangeListener(this);//设置密码是否可见

        //判断已缓存的信息是否为空
        CacheEntity cacheEntity = AppSharePreferenceUtils.getEntity(this, "Cache_Info", CacheEntity.class);
        // Refetches the base data when no "Cache_Info" entity is stored or the secret key is
        // empty; the answer comes back through obtainCacheInfo.
        if (cacheEntity == null || AppStringUtils.isEmpty(CacheConstant.getInstance().getSecretKey())) {
            mPresenter.obtainNecessaryInfo(this, "0");
        }
    }

    @OnClick({R.id.iv_top_return, R.id.btn_register_confirm, R.id.tv_register_code, R.id.tv_register_agree, R.id.iv_login_clear})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_login_clear://清空密码
                mEdtPwd.setText("");
                break;
            case R.id.iv_top_return:
                AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.btn_register_confirm: //注册-点击事件
                registerEvent();
                break;
            case R.id.tv_register_code: //获取验证码-点击事件
                // The phone is trimmed and checked in the same order as in registerEvent, so a
                // code is never requested for an empty or malformed number.
                String mobile = mEdtPhone.getText().toString().trim();
                if (AppStringUtils.isEmpty(mobile)) {
                    showToast(CacheConstant.getInstance().getMsgVemPhone());
                    return;
                } else if (!AppRegularUtils.isMobileNum(mobile)) {
                    showToast(CacheConstant.getInstance().getMsgVerPhone());
                    return;
                }
                // Sign-up first asks whether the number is already registered, and the countdown
                // starts only in obtainRegisterStatus. Reset starts the countdown and requests a
                // "cover_reset" code at once.
                if (type == 0) {
                    mPresenter.judgmentRegisterStatus(mobile, "cover_reg");
                } else if (type == 1) {
                    mTimer.start();
                    mPresenter.getVerificationCode(mobile, "cover_reset");
                }
                mEdtCode.requestFocus();
                break;
            case R.id.tv_register_agree: //查看用户协议-点击事件
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WebUrl", CacheConstant.getInstance().getUserAgreeUrl());
                startActivity(intent);
                break;
        }
    }

    /**
     * 类描述：注册按钮点击事件
     */
    private void registerEvent() {

        // Each check stops at its first failure with that message, in this order: phone, then code
        // (exactly 6 characters after trimming), then password (letters and digits), then the
        // agreement box for sign-up.
        String mobile = mEdtPhone.getText().toString().trim();
        String password = mEdtPwd.getText().toString().trim();
        String verCode = mEdtCode.getText().toString().trim();

        if (AppStringUtils.isEmpty(mobile)) {
            showToast(CacheConstant.getInstance().getMsgVemPhone());
            return;
        } else if (!AppRegularUtils.isMobileNum(mobile)) {
            showToast(CacheConstant.getInstance().getMsgVerPhone());
            return;
        }

        if (AppStringUtils.isEmpty(verCode)) {
            showToast(CacheConstant.getInstance().getMsgVemVerCode());
            return;
        } else if (verCode.length() != 6) {
            showToast(CacheConstant.getInstance().getMsgVerVerCode());
            return;
        }

        if (AppStringUtils.isEmpty(password)) {
            showToast(CacheConstant.getInstance().getMsgVemPwd());
            return;
        } else if (!AppRegularUtils.isLetterDigit(password)) {
            showToast(CacheConstant.getInstance().getMsgVerInvPwd());
            return;
        }
        if (type == 0) {
            if (!mBox.isChecked()) {
                showToast(CacheConstant.getInstance().getMsgVemuserAgree());
                return;
            }
            // Saved before the request, so it stays stored even if sign-up then fails; the reset
            // flow reads it back to prefill the phone.
            AppSharePreferenceUtils.put(this, "UserMobile", mobile);
            mPresenter.register(mobile, password, verCode);
        } else if (type == 1) {
            mPresenter.setNewPassword(mobile, password, verCode);
        }
    }

    @Override
    public void getVerificationCode(String message) {
        showToast(CacheConstant.getInstance().getMsgTsVerCode());
    }

    @Override
    public void registerSucceed(UserInfoEntity entity, String message) {

        // An empty token is treated as a failed sign-up even though this success callback was
        // reached.
        if (AppStringUtils.isEmpty(entity.getToken())) {
            showToast("注册失败，请重新注册");
            return;
        }
        // Name and invite code are overwritten only when non-empty, so earlier values survive a
        // reply that lacks them. The whole entity is then stored as JSON under "User_Info" before
        // moving on.
        AppConstant.getInstance().setAuthStatus(entity.getAuthStatus());
        AppConstant.getInstance().setCustId(entity.getCustId());
        AppConstant.getInstance().setToken(entity.getToken());
        AppConstant.getInstance().setMobile(entity.getMobile());
        if (AppStringUtils.isNotEmpty(entity.getCustName())) {
            AppConstant.getInstance().setCustName(entity.getCustName());
        }

        if (AppStringUtils.isNotEmpty(entity.getInviteCode())) {
            AppConstant.getInstance().setInviteCode(entity.getInviteCode());
        }
        AppSharePreferenceUtils.put(this, "User_Info", JSON.toJSONString(entity));

        intentActivity(GiftPackActivity.class, true);
    }

    @Override
    public void setNewPasswordSucceed(UserInfoEntity entity, String message) {
        // The success toast shows even when no entity came back; in that case nothing is stored
        // and the screen stays open.
        showToast(CacheConstant.getInstance().getMsgTsUpdPwd());
        if (entity == null) {
            return;
        }
        // Stores and copies the user data the same way as registerSucceed, then closes this screen
        // instead of opening another.
        AppSharePreferenceUtils.put(this, "User_Info", JSON.toJSONString(entity));

        AppConstant.getInstance().setAuthStatus(entity.getAuthStatus());
        AppConstant.getInstance().setCustId(entity.getCustId());
        AppConstant.getInstance().setToken(entity.getToken());
        AppConstant.getInstance().setMobile(entity.getMobile());
        if (AppStringUtils.isNotEmpty(entity.getCustName())) {
            AppConstant.getInstance().setCustName(entity.getCustName());
        }

        if (AppStringUtils.isNotEmpty(entity.getInviteCode())) {
            AppConstant.getInstance().setInviteCode(entity.getInviteCode());
        }
        AppActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    public void obtainRegisterStatus(String mobile, String status, String message) {

        // "Y" means the number already has an account: a dialog shows the server message and
        // confirming it closes the screen. Any other status starts the countdown and requests a
        // "cover_reg" code.
        if ("Y".equals(status)) {
            new MessageMultipleDialog(this, message)
                    .showDialog()
                    .setDetermineListener(new MessageMultipleDialog.ButtonDetermineListener() {
                        @Override
                        public void determine() {
                            AppActivityUtils.getInstance().removeActivity(RegisterActivity.this);
                        }
                    });
        } else {
            mTimer.start();
            mPresenter.getVerificationCode(mobile, "cover_reg");
        }
    }

    @Override
    public void obtainCacheInfo(CacheEntity cacheEntity) {
        // With no entity, falls back to a JSON array of ParamsEntity read through FileUtils; an
        // IOException is only printed, leaving the cache unparsed.
        if (cacheEntity == null) {
            try {
                String cacheStr = FileUtils.read(getContext());
                if (AppStringUtils.isNotEmpty(cacheStr)) {
                    List<ParamsEntity> params = JSON.parseArray(cacheStr, ParamsEntity.class);
                    ParseCacheUtils.parseCacheInfo(getContext(), params);//解析缓存数据
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Uses the same "Cache_Info" key that doSomething checks, so a later start finds the
            // entity and skips the fetch.
            AppSharePreferenceUtils.put(this, "Cache_Info", JSON.toJSONString(cacheEntity));//存储缓存数据到本地
            ParseCacheUtils.parseCacheInfo(this, cacheEntity.getParams());//解析缓存数据
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The eye and clear controls in mLlPassword show only while the trimmed password is
        // non-empty. The visibility checks avoid setting a state that already holds.
        if (AppStringUtils.isNotEmpty(mEdtPwd.getText().toString().trim())) {
            if (mLlPassword.getVisibility() == View.GONE) {
                mLlPassword.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlPassword.getVisibility() == View.VISIBLE) {
                mLlPassword.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches keep TYPE_CLASS_TEXT and only swap the password variation, then put the
        // cursor back at the end of the text.
        if (isChecked) {//明文
            mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mEdtPwd.setSelection(mEdtPwd.length());
        } else {
            mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mEdtPwd.setSelection(mEdtPwd.length());
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown holds the code button; it ends with the screen.
        mTimer.cancel();
        super.onDestroy();
    }
}
