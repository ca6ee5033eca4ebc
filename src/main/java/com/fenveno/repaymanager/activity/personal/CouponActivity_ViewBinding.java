/*
 * Binds CouponActivity's toolbar back area, coupon RecyclerView and title TextView from the given
 * root view into the activity's fields, and routes clicks on the back area to its onViewClicked();
 * unbind() clears those fields and the listener, and may run only once per binding.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View llToolbarLeftView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the root, so every id below must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'mRecView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mRecView = null;
    target.mTvTitle = null;

    // The click listener is dropped before the view reference so the view no longer calls back
    // into the activity.
    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
  }
}
