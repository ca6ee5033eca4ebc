/*
 * Connects MakePlanActivity's annotated fields and click handler to views found under a root view,
 * and undoes this in unbind. The one-argument constructor uses the activity's decor view as the
 * root. Every lookup is required, so a missing id or a view of the wrong type fails at bind time
 * rather than later. unbind clears the fields and listeners and may run only once.
 */
package com.fenveno.repaymanager.activity.bill;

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

/**
 * Binds MakePlanActivity's views. The back button, the date and coupon rows and the submit
 * button all send clicks to onViewClicked(View).
 */
public class MakePlanActivity_ViewBinding implements Unbinder {
  private MakePlanActivity target;

  private View[] clickViews;

  @UiThread
  public MakePlanActivity_ViewBinding(MakePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakePlanActivity_ViewBinding(final MakePlanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mLlReturn = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvLatest = Utils.findRequiredViewAsType(source, R.id.tv_make_plan_latest, "field 'mTvLatest'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_make_plan_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_make_plan_end, "field 'mTvEnd'", TextView.class);
    target.mEdtRepay = Utils.findRequiredViewAsType(source, R.id.et_make_plan_repay, "field 'mEdtRepay'", EditText.class);
    target.mEdtReserve = Utils.findRequiredViewAsType(source, R.id.et_make_plan_reserve, "field 'mEdtReserve'", EditText.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_make_plan_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_make_plan_fee, "field 'mTvFee'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_make_plan_times, "field 'mTvTimes'", TextView.class);

    // The same ids as the @OnClick list on onViewClicked. Each view gets its own debouncing
    // listener and is kept in clickViews so that unbind can detach it.
    int[] ids = {R.id.ll_toolbar_left, R.id.ll_make_plan_start, R.id.ll_make_plan_end, R.id.ll_make_plan_coupon,
        R.id.btn_make_plan_submit};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    MakePlanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer holds the activity once unbinding starts.
    this.target = null;

    target.mLlReturn = null;
    target.mTvTitle = null;
    target.mTvLatest = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mEdtRepay = null;
    target.mEdtReserve = null;
    target.mTvCoupon = null;
    target.mTvFee = null;
    target.mTvTimes = null;

    // Removing the listeners drops the anonymous listeners' reference to target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
