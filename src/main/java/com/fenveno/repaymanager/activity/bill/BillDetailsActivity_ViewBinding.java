/*
 * Connects BillDetailsActivity's annotated fields to views found by id in a source view, which
 * defaults to the window's decor view, and wires the two toolbar containers to onViewClicked
 * through debouncing listeners. The constructor does every lookup and fails if a required view is
 * missing or has the wrong type; unbind undoes the work. The two clickable views are kept in
 * fields only so that unbind can detach their listeners.
 */
package com.fenveno.repaymanager.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

/**
 * Holds the activity until unbind, whose null check makes a second call throw.
 */
public class BillDetailsActivity_ViewBinding implements Unbinder {
  private BillDetailsActivity target;

  private View llToolbarLeftView;
  private View llToolbarRightView;

  @UiThread
  public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
    // Binding against the decor view lets views with these ids anywhere in the activity's window
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailsActivity_ViewBinding(final BillDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlLeft' and method 'onViewClicked'");
    target.mLlLeft = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlLeft'", LinearLayout.class);
    llToolbarLeftView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_right, "field 'mLlRight' and method 'onViewClicked'");
    target.mLlRight = Utils.castView(view, R.id.ll_toolbar_right, "field 'mLlRight'", LinearLayout.class);
    llToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvRight'", TextView.class);
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_bill_details_list, "field 'mRecView'", RecyclerView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_bill_details_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_number, "field 'mTvNumber'", TextView.class);
    target.mTvPlan = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_plan, "field 'mTvPlan'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_status, "field 'mTvStatus'", TextView.class);
    target.mTvRepay = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_repay, "field 'mTvRepay'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_times, "field 'mTvTimes'", TextView.class);
    target.mTvFees = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_fees, "field 'mTvFees'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_bill_details_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailsActivity target = this.target;
    // The target is cleared before the fields, so the check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLeft = null;
    target.mTvTitle = null;
    target.mLlRight = null;
    target.mTvRight = null;
    target.mRecView = null;
    target.mIvLogo = null;
    target.mTvName = null;
    target.mTvNumber = null;
    target.mTvPlan = null;
    target.mTvStatus = null;
    target.mTvRepay = null;
    target.mTvTimes = null;
    target.mTvFees = null;
    target.mTvDate = null;

    // Removing the listeners drops their references to the activity.
    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    llToolbarRightView.setOnClickListener(null);
    llToolbarRightView = null;
  }
}
