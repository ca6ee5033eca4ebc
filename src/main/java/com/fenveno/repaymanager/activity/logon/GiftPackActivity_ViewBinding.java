/*
 * Wires GiftPackActivity's two @BindView fields to views found under a root view, and attaches a
 * debouncing click listener to each that forwards the clicked view to onViewClicked. The two views
 * are also kept here so unbind can detach their listeners after the activity fields are cleared.
 * unbind may run only once.
 */
package com.fenveno.repaymanager.activity.logon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class GiftPackActivity_ViewBinding implements Unbinder {
  private GiftPackActivity target;

  private View topReturnView;
  private View enterView;

  @UiThread
  public GiftPackActivity_ViewBinding(GiftPackActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftPackActivity_ViewBinding(final GiftPackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_top_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = Utils.castView(view, R.id.iv_top_return, "field 'mIvReturn'", ImageView.class);
    topReturnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click arriving in quick succession after
    // another, so a double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_gift_enter, "field 'mBtnEnter'", Button.class);
    enterView = view;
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
    GiftPackActivity target = this.target;
    // A cleared target marks the binding as already released, so a second unbind fails here
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturn = null;
    target.mBtnEnter = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    topReturnView.setOnClickListener(null);
    topReturnView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
