/*
 * Wires RegisterActivity's view fields and its onViewClicked handler to the views of a layout. The
 * constructor looks up each id in a source view, by default the window's decor view, and casts the
 * result to the field's type. For the five clickable ids it also routes clicks to onViewClicked
 * through a DebouncingOnClickListener and keeps each such view so unbind can detach it. unbind
 * clears all of this and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View ivTopReturnView;

  private View btnRegisterConfirmView;

  private View tvRegisterCodeView;

  private View tvRegisterAgreeView;

  private View ivLoginClearView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Looks up a view that is both a field and a click target; the description string names the
    // field and method for the failure raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_top_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = Utils.castView(view, R.id.iv_top_return, "field 'mIvReturn'", ImageView.class);
    ivTopReturnView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, so a
    // double tap on confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are found and cast in one step and are not kept, since there
    // is no listener to detach.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_register_confirm, "field 'mBtnConfirm'", Button.class);
    btnRegisterConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBox = Utils.findRequiredViewAsType(source, R.id.cb_register_agreement, "field 'mBox'", CheckBox.class);
    target.mLLAgree = Utils.findRequiredViewAsType(source, R.id.ll_register_agreee, "field 'mLLAgree'", LinearLayout.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mEdtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_agree, "field 'mTvAgree' and method 'onViewClicked'");
    target.mTvAgree = Utils.castView(view, R.id.tv_register_agree, "field 'mTvAgree'", TextView.class);
    tvRegisterAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_register_code, "field 'mTvCode'", TextView.class);
    tvRegisterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCboxEyes = Utils.findRequiredViewAsType(source, R.id.iv_login_eyes, "field 'mCboxEyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_login_clear, "field 'mIvClear'", ImageView.class);
    ivLoginClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'mLlPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.mIvReturn = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mBtnConfirm = null;
    target.mBox = null;
    target.mLLAgree = null;
    target.mEdtPwd = null;
    target.mTvAgree = null;
    target.mTvCode = null;
    target.mCboxEyes = null;
    target.mIvClear = null;
    target.mLlPassword = null;

    // Detaches each stored click listener so these views no longer call into the activity once
    // bindings are cleared.
    ivTopReturnView.setOnClickListener(null);
    ivTopReturnView = null;
    btnRegisterConfirmView.setOnClickListener(null);
    btnRegisterConfirmView = null;
    tvRegisterAgreeView.setOnClickListener(null);
    tvRegisterAgreeView = null;
    tvRegisterCodeView.setOnClickListener(null);
    tvRegisterCodeView = null;
    ivLoginClearView.setOnClickListener(null);
    ivLoginClearView = null;
  }
}
