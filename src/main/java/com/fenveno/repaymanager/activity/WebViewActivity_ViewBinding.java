package com.fenveno.repaymanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

/**
 * Binds WebViewActivity's toolbar views and sends clicks on both toolbar sides to onViewClicked.
 * It keeps the two clickable views so unbind can remove their listeners.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View llToolbarLeftView;

  private View llToolbarRightView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlLeft' and method 'onViewClicked'");
    target.mLlLeft = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlLeft'", LinearLayout.class);
    llToolbarLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'mIvRight'", ImageView.class);
    // The right side is looked up as a plain view first so the same reference serves both the
    // field and the click listener.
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

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLeft = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mLlRight = null;

    // Listeners are removed so the views stop calling into the unbound activity.
    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    llToolbarRightView.setOnClickListener(null);
    llToolbarRightView = null;
  }
}
