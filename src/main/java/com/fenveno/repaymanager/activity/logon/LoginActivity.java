/*
 * Phone-and-password login screen. initView prefills the last phone number used, doSomething wires
 * the password watcher and show-password toggle, and onViewClicked routes taps. Pressing login
 * first makes sure the app's cached parameters are parsed, either from the stored "Cache_Info" or
 * by asking the presenter, whose answer arrives in obtainCacheInfo. logonEvent then validates the
 * input and calls the presenter's login, and the result comes back in loginSucceed, which stores
 * the user and copies its fields into AppConstant. Validation messages come from CacheConstant, so
 * they rely on that parsing step running before logonEvent.
 */
package com.fenveno.repaymanager.activity.logon;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.LoginContract;
import com.fenveno.repaymanager.presenter.LoginPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.FileUtils;
import com.fenveno.repaymanager.utils.ImageUtils;
import com.fenveno.repaymanager.utils.ParseCacheUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

public class LoginActivity extends BaseActivity<LoginContract.ILoginView, LoginPresenter> implements LoginContract.ILoginView, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "JJLoginActivity";

    @BindView(R.id.iv_top_return)
    ImageView mIvLeft;
    @BindView(R.id.et_login_phone)
    EditText mEdtPhone;
    @BindView(R.id.et_login_pwd)
    EditText mEdtPassword;
    @BindView(R.id.iv_login_eyes)
    CheckBox mCboxEyes;
    @BindView(R.id.iv_login_clear)
    ImageView mIvClear;
    /**
     * Shown only while the password field holds non-blank text, see onTextChanged.
     */
    @BindView(R.id.ll_login_password)
    LinearLayout mLlPassword;
    @BindView(R.id.btn_login_enter)
    Button mBtnEnter;
    @BindView(R.id.tv_login_register)
    TextView mTvRegister;
    @BindView(R.id.tv_login_forgot)
    TextView mTvForgot;

    @Override
    protected void setContentView() {
        setStatusBar(1);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // logonEvent saves "UserMobile" before each login attempt, so this holds the last number
        // that passed validation; with one present, the cursor goes to its end and focus moves on
        // to the password.
        String userPhone = (String) AppSharePreferenceUtils.get(this, "UserMobile", "");
        if (AppStringUtils.isNotEmpty(userPhone)) {
            mEdtPhone.setText(userPhone);
            mEdtPhone.setSelection(mEdtPhone.length());
            mEdtPassword.requestFocus();
        }
        String headUrl = CacheConstant.getInstance().getUserAvatarsUrl();
        CircleImageView headIcon = findViewById(R.id.iv_login_head);
        ImageUtils.showHead(this, headUrl, headIcon);
    }

    @Override
    protected void doSomething() {
        initListener();
    }

    private void initListener() {
        // Added in code rather than by annotation because the activity itself implements
        // TextWatcher and OnCheckedChangeListener.
        mEdtPassword.addTextChangedListener(this);
        mCboxEyes.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.iv_top_return, R.id.ll_login_password, R.id.btn_login_enter, R.id.tv_login_register, R.id.tv_login_forgot, R.id.iv_login_clear})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_top_return:
                // An empty "User_Info" means no logged-in user is stored; in that case back opens
                // MainActivity, otherwise this activity is handed to
                // AppActivityUtils.removeActivity.
                if (AppStringUtils.isEmpty((String) AppSharePreferenceUtils.get(this, "User_Info", "")))
                    intentActivity(MainActivity.class, true);
                else
                    AppActivityUtils.getInstance().removeActivity(this);
                break;
            case R.id.iv_login_clear:
                mEdtPassword.setText("");
                break;
            case R.id.ll_login_password:
                // A tap on the password row is bound but has no action.
                break;
            case R.id.btn_login_enter:
                // With no stored cache the presenter fetches it and the flow continues in
                // obtainCacheInfo. With a stored cache it is parsed only if CacheConstant has not
                // parsed it yet, and logon proceeds at once.
                CacheEntity saveData = AppSharePreferenceUtils.getEntity(this, "Cache_Info", CacheEntity.class);
                if (saveData == null) {
                    mPresenter.obtainNecessaryInfo(this, "0");
                } else {
                    if (!CacheConstant.getInstance().isHasParsed()) {
                        ParseCacheUtils.parseCacheInfo(this, saveData.getParams());
                    }
                    logonEvent();
                }

                break;
            case R.id.tv_login_register: //注册操作
                bundle = new Bundle();
                // RegisterType picks the mode of RegisterActivity: 0 here for registering, 1 below
                // for a forgotten password.
                bundle.putInt("RegisterType", 0);
                intentActivity(RegisterActivity.class, bundle, false);
                break;
            case R.id.tv_login_forgot:   // 忘记密码
                bundle = new Bundle();
                bundle.putInt("RegisterType", 1);
                intentActivity(RegisterActivity.class, bundle, false);
                break;

        }
    }

    private void logonEvent() {
        // Values are trimmed, so a password typed with surrounding spaces is checked and sent
        // without them.
        String phone = mEdtPhone.getText().toString().trim();
        String password = mEdtPassword.getText().toString().trim();
        // Checks run in order and the first failure shows its message and stops: empty phone,
        // badly formed mobile number, empty password, password that is not letters and digits. For
        // example, an empty phone shows MsgVemPhone without checking the password.
        if (AppStringUtils.isEmpty(phone)) {
            showToast(CacheConstant.getInstance().getMsgVemPhone());
        } else if (!AppRegularUtils.isMobileNum(phone)) {
            showToast(CacheConstant.getInstance().getMsgVerPhone());
        } else if (AppStringUtils.isEmpty(password)) {
            showToast(CacheConstant.getInstance().getMsgVemPwd());
        } else if (!AppRegularUtils.isLetterDigit(password)) {
            showToast(CacheConstant.getInstance().getMsgVerInvPwd());
        } else {
            // The phone is saved before the result is known, so even a failed attempt prefills it
            // next time.
            AppSharePreferenceUtils.put(this, "UserMobile", phone);
            mPresenter.login(phone, password);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; with a stored user it does nothing on this screen, and
        // without one it opens MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppStringUtils.isEmpty((String) AppSharePreferenceUtils.get(this, "User_Info", "")))
                intentActivity(MainActivity.class, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, and a whitespace-only password counts as empty,
        // hiding the row.
        if (AppStringUtils.isNotEmpty(mEdtPassword.getText().toString().trim())) {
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
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Changing the input type reveals or masks the text; the selection is then put back at
            // the end so the cursor stays after the last character.
            mEdtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mEdtPassword.setSelection(mEdtPassword.length());
        } else {
            mEdtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mEdtPassword.setSelection(mEdtPassword.length());
        }
    }

    @Override
    public void loginSucceed(UserInfoEntity info) {
        // Runs before the outcome is checked. A null info clears the stored user and opens
        // MainActivity, an empty token shows a failure message and stays here, and otherwise the
        // user is stored as JSON and copied into AppConstant.
        AppActivityUtils.getInstance().finishAllToLogin();
        if (info == null) {
            AppSharePreferenceUtils.put(this, "User_Info", "");
            intentActivity(MainActivity.class, true);
        } else if (AppStringUtils.isEmpty(info.getToken())) {
            showToast("登录失败，请重新注册");
        } else {
            AppSharePreferenceUtils.put(this, "User_Info", JSON.toJSONString(info));
            AppConstant.getInstance().setAuthStatus(info.getAuthStatus());
            AppConstant.getInstance().setCustId(info.getCustId());
            AppConstant.getInstance().setToken(info.getToken());
            AppConstant.getInstance().setMobile(info.getMobile());
            // Name and invite code are copied only when non-empty, so any earlier values in
            // AppConstant are kept otherwise.
            if (AppStringUtils.isNotEmpty(info.getCustName())) {
                AppConstant.getInstance().setCustName(info.getCustName());
            }
            if (AppStringUtils.isNotEmpty(info.getInviteCode())) {
                AppConstant.getInstance().setInviteCode(info.getInviteCode());
            }
            intentActivity(MainActivity.class, true);
        }

    }

    @Override
    public void obtainCacheInfo(CacheEntity entity) {
        // When the presenter hands back null, parameters are read from a local file as a JSON
        // array of ParamsEntity; an IOException is only printed.
        if (entity == null) {
            try {
                String info = FileUtils.read(getContext());
                if (AppStringUtils.isNotEmpty(info)) {
                    List<ParamsEntity> list = JSON.parseArray(info, ParamsEntity.class);
                    ParseCacheUtils.parseCacheInfo(getContext(), list);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Persisting the entity as "Cache_Info" lets the next login tap take the stored-cache
            // branch in onViewClicked.
            AppSharePreferenceUtils.put(this, "Cache_Info", JSON.toJSONString(entity));
            ParseCacheUtils.parseCacheInfo(this, entity.getParams());
        }
        // Runs in both branches, so validation and login go ahead even when no parameters could be
        // parsed.
        logonEvent();
    }
}
