/*
 * Binds PersonalBillActivity's list, title and back area to its fields and sends clicks on the
 * back area to the no-argument onViewClicked, then clears the fields and that listener in unbind.
 * The refresh layout is not bound here, because the activity looks it up itself with findViewById.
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

public class PersonalBillActivity_ViewBinding implements Unbinder {
  private PersonalBillActivity target;

  /**
   * Held so unbind can remove the listener after the target is released.
   */
  private View llToolbarLeftView;

  @UiThread
  public PersonalBillActivity_ViewBinding(PersonalBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalBillActivity_ViewBinding(final PersonalBillActivity target, View source) {
    this.target = target;

    View view;
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_personal_bill, "field 'mRecView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so the clicked view passed in is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalBillActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecView = null;
    target.mTvTitle = null;
    target.mLlReturn = null;

    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
  }
}
