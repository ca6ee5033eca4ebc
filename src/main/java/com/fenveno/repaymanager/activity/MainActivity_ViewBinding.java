/*
 * Binds MainActivity's bottom radio group and found button to their view ids for ButterKnife, and
 * clears them again on unbind.
 */
package com.fenveno.repaymanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.rg_main_bottom, "field 'mGroup'", RadioGroup.class);
    target.mRbFound = Utils.findRequiredViewAsType(source, R.id.rb_main_found, "field 'mRbFound'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mRbFound = null;
  }
}
