/*
 * Screen for changing the account password. The toolbar's right item is shown as a save action. A
 * click on it checks the three inputs, and if all checks pass it gives the old and new passwords
 * to the presenter. The presenter's success callback, changeSucceed, closes the screen. The left
 * toolbar item closes it without saving. All validation messages are read from CacheConstant.
 */
package com.fenveno.repaymanager.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.ChangePwdContract;
import com.fenveno.repaymanager.presenter.ChangePwdPresenter;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;

public class ChangePasswordActivity extends BaseActivity<ChangePwdContract.IChangePwdView, ChangePwdPresenter> implements ChangePwdContract.IChangePwdView {

    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlReturn;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.et_change_password_new)
    EditText mEdtNew;
    @BindView(R.id.et_change_password_old)
    EditText mEdtOld;
    @BindView(R.id.et_change_password_confirm)
    EditText mEdtConfirm;
    @BindView(R.id.tv_toolbar_right)
    TextView mTvRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout mLlRight;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }

    @Override
    protected void initView() {
        // The clickable container and its label are both made visible. The container is the view
        // wired to onViewClicked.
        mLlRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        mTvTitle.setText(R.string.change_password);
    }

    @Override
    protected void doSomething() {

    }

    @Override
    public void changeSucceed() {
        // Called through the view contract after a successful change, and removes this screen
        // through the activity registry.
        AppActivityUtils.getInstance().removeActivity(ChangePasswordActivity.this);
    }

    @OnClick({R.id.ll_toolbar_left, R.id.ll_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_toolbar_left:
                AppActivityUtils.getInstance().removeActivity(ChangePasswordActivity.this);
                break;
            case R.id.ll_toolbar_right:
                // Inputs are trimmed, so spaces around a password are neither checked nor sent.
                String newPwd = mEdtNew.getText().toString().trim();
                String oldPwd = mEdtOld.getText().toString().trim();
                String confirmPwd = mEdtConfirm.getText().toString().trim();
                // Checks run in order and stop at the first failure with one toast: old empty, new
                // empty, new failing isLetterDigit, confirm not equal to new, and new equal to
                // old. For example, old "a1", new "a1" and confirm "a1" pass the first four checks
                // and stop at the last.
                if (AppStringUtils.isEmpty(oldPwd)) {
                    showToast(CacheConstant.getInstance().getMsgVemOrgPwd());
                    return;
                } else if (AppStringUtils.isEmpty(newPwd)) {
                    showToast(CacheConstant.getInstance().getMsgVemNewPwd());
                    return;
                } else if (!AppRegularUtils.isLetterDigit(newPwd)) {
                    showToast(CacheConstant.getInstance().getMsgVerInvPwd());
                    return;
                } else if (!confirmPwd.equals(newPwd)) {
                    showToast(CacheConstant.getInstance().getMsgVerInconPwd());
                    return;
                } else if (oldPwd.equals(newPwd)) {
                    showToast(CacheConstant.getInstance().getMsgVerSamePwd());
                    return;
                }

                // Reached only when every check above has passed.
                mPresenter.changePassword(oldPwd, newPwd);
                break;
        }
    }
}
