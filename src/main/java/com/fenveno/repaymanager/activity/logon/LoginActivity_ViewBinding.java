/*
 * Binds LoginActivity's nine @BindView fields from a root view. The six clickable views (return,
 * clear, password row, enter, register, forgot) are also kept here and given debouncing listeners
 * that pass the clicked view to onViewClicked, which switches on its id. The phone field, password
 * field and eye checkbox are only looked up. unbind nulls all nine activity fields and detaches
 * the six listeners; it may run only once.
 */
package com.fenveno.repaymanager.activity.logon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes this field the once-only guard.
   */
  private LoginActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each view to detach its
   * listener.
   */
  private View topReturnView;
  private View clearView;
  private View passwordView;
  private View enterView;
  private View registerView;
  private View forgotView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names both the field and the click
    // method for the error.
    view = Utils.findRequiredView(source, R.id.iv_top_return, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_top_return, "field 'mIvLeft'", ImageView.class);
    topReturnView = view;
    // Debouncing ignores a click arriving in quick succession after another, so one fast double
    // tap on enter sends a single login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three take no click handling here, so each is found and cast in one step; the
    // checkbox's checked listener is set by the activity in initListener.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEdtPassword'", EditText.class);
    target.mCboxEyes = Utils.findRequiredViewAsType(source, R.id.iv_login_eyes, "field 'mCboxEyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_login_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password row forwards clicks like the rest, though onViewClicked has no action for its
    // id.
    view = Utils.findRequiredView(source, R.id.ll_login_password, "field 'mLlPassword' and method 'onViewClicked'");
    target.mLlPassword = Utils.castView(view, R.id.ll_login_password, "field 'mLlPassword'", LinearLayout.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enter button's forwarded click is what starts the cache check and login in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_login_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_login_enter, "field 'mBtnEnter'", Button.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_login_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register and forgot views both forward to the same method, which tells them apart by id
    // and passes different RegisterType values.
    view = Utils.findRequiredView(source, R.id.tv_login_forgot, "field 'mTvForgot' and method 'onViewClicked'");
    target.mTvForgot = Utils.castView(view, R.id.tv_login_forgot, "field 'mTvForgot'", TextView.class);
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds the target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine activity fields are cleared, including the three that never had a listener.
    target.mIvLeft = null;
    target.mEdtPhone = null;
    target.mEdtPassword = null;
    target.mCboxEyes = null;
    target.mIvClear = null;
    target.mLlPassword = null;
    target.mBtnEnter = null;
    target.mTvRegister = null;
    target.mTvForgot = null;

    // Detaching each listener drops the anonymous classes' references to the activity held by the
    // views.
    topReturnView.setOnClickListener(null);
    topReturnView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
  }
}
