/*
 * Connects a SettingActivity to the views of its window. Each required view is looked up by id,
 * cast and stored in one of the activity's fields, and five of them get a click listener that
 * forwards to the activity's single onViewClicked handler. The two-argument constructor does the
 * lookups against any root view, and the one-argument constructor passes the window's decor view.
 * unbind undoes this once: it clears the activity fields, detaches the listeners through the view
 * references kept here, and throws if called a second time.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the window's root, so the lookups reach the content layout; it must
    // already be inflated, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    // The raw view is kept so that unbind can detach its listener after the activity field has
    // been cleared.
    llReturnView = view;
    // The debouncing listener swallows further clicks until the current one has been handled on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, so the activity tells them apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    // The title and version views only fill fields and get no listener, so unbind keeps no view
    // reference for them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = Utils.castView(view, R.id.rl_setting_about, "field 'mRlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_suggest, "field 'mRlSuggest' and method 'onViewClicked'");
    target.mRlSuggest = Utils.castView(view, R.id.rl_setting_suggest, "field 'mRlSuggest'", RelativeLayout.class);
    rlSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_change, "field 'mRlChange' and method 'onViewClicked'");
    target.mRlChange = Utils.castView(view, R.id.rl_setting_change, "field 'mRlChange'", RelativeLayout.class);
    rlChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_exit, "field 'mBtnExit' and method 'onViewClicked'");
    target.mBtnExit = Utils.castView(view, R.id.btn_setting_exit, "field 'mBtnExit'", Button.class);
    btnExitView = view;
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
    SettingActivity target = this.target;
    // Guards against a second unbind; target is read into a local so the field can be nulled
    // before the cleanup runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mTvTitle = null;
    target.mRlAbout = null;
    target.mRlSuggest = null;
    target.mRlChange = null;
    target.mTvVersion = null;
    target.mBtnExit = null;

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the activity reachable.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlSuggestView.setOnClickListener(null);
    rlSuggestView = null;
    rlChangeView.setOnClickListener(null);
    rlChangeView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }

  /**
   * Views that carry listeners, kept only so unbind can reach them; set only in the two-argument
   * constructor.
   */
  private View llReturnView;
  private View rlAboutView;
  private View rlSuggestView;
  private View rlChangeView;
  private View btnExitView;
}
