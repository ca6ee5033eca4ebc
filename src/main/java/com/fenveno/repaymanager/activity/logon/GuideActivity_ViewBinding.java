/*
 * Binds GuideActivity's pager and start button from a root view and forwards debounced clicks on
 * the button to the no-argument onViewClicked. unbind nulls both fields, detaches the listener and
 * throws if called a second time.
 */
package com.fenveno.repaymanager.activity.logon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View nowView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The pager has no click handling, so it is found and cast in one step and is not kept in a
    // field here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide_pic, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_now, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_guide_now, "field 'mBtnOk'", Button.class);
    nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBtnOk = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    nowView.setOnClickListener(null);
    nowView = null;
  }
}
