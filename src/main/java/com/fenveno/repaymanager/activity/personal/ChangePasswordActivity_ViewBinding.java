/*
 * Binds ChangePasswordActivity's seven view fields under a root view, and sends clicks on the
 * toolbar's left and right containers to onViewClicked. unbind nulls the fields, removes both
 * listeners and throws if called twice.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View llToolbarLeftView;
  private View llToolbarRightView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source. The string names the field and the handler for that
    // message.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    // Debounced, so a rapid second tap on back or save does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mEdtNew = Utils.findRequiredViewAsType(source, R.id.et_change_password_new, "field 'mEdtNew'", EditText.class);
    target.mEdtOld = Utils.findRequiredViewAsType(source, R.id.et_change_password_old, "field 'mEdtOld'", EditText.class);
    target.mEdtConfirm = Utils.findRequiredViewAsType(source, R.id.et_change_password_confirm, "field 'mEdtConfirm'", EditText.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_right, "field 'mLlRight' and method 'onViewClicked'");
    target.mLlRight = Utils.castView(view, R.id.ll_toolbar_right, "field 'mLlRight'", LinearLayout.class);
    llToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mTvTitle = null;
    target.mEdtNew = null;
    target.mEdtOld = null;
    target.mEdtConfirm = null;
    target.mTvRight = null;
    target.mLlRight = null;

    // Listeners capture target, so they are detached before the stored views are dropped.
    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    llToolbarRightView.setOnClickListener(null);
    llToolbarRightView = null;
  }
}
