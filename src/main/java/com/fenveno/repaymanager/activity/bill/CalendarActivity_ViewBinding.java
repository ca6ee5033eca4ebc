/*
 * Binds CalendarActivity's view fields to views found by id under a root view, and sends taps on
 * the toolbar's left control to onViewClicked. unbind clears those fields and the listener. A
 * binding can be cleared only once; a second unbind throws IllegalStateException.
 */
package com.fenveno.repaymanager.activity.bill;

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

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's field is cleared.
   */
  private View mLlLeftView;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout mismatch shows up at bind time.
    target.mRecViewFirst = Utils.findRequiredViewAsType(source, R.id.rv_calendar_first, "field 'mRecViewFirst'", RecyclerView.class);
    target.mRecViewSecond = Utils.findRequiredViewAsType(source, R.id.rv_calendar_second, "field 'mRecViewSecond'", RecyclerView.class);
    target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_calendar_first_day, "field 'mTvFirst'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_calendar_second_day, "field 'mTvSecond'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_calendar_second, "field 'mLlSecond'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlLeft' and method 'onViewClicked'");
    target.mLlLeft = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlLeft'", LinearLayout.class);
    mLlLeftView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the check above catches a repeated call.
    this.target = null;

    target.mRecViewFirst = null;
    target.mRecViewSecond = null;
    target.mTvFirst = null;
    target.mTvSecond = null;
    target.mTvTitle = null;
    target.mLlSecond = null;
    target.mLlLeft = null;

    mLlLeftView.setOnClickListener(null);
    mLlLeftView = null;
  }
}
