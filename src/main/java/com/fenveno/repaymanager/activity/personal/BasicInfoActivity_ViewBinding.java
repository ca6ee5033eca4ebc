/*
 * Connects BasicInfoActivity's fields to the views of its layout and routes clicks on the toolbar
 * return area, the next button and both photo views to onViewClicked. Each click view is kept in a
 * field so unbind can detach its listener and release it; unbind also nulls the activity's fields,
 * and a second call throws.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BasicInfoActivity target;

  /**
   * Views carrying click listeners, kept only so unbind can remove those listeners.
   */
  private View llToolbarLeftView;
  private View btnBasicInfoNextView;
  private View ivBasicInfoFrontView;
  private View ivBasicInfoBackView;

  @UiThread
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup fails with a message naming the field when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.et_basic_info_name, "field 'mEdtName'", EditText.class);
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.et_basic_info_number, "field 'mEdtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_basic_info_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_basic_info_next, "field 'mBtnNext'", Button.class);
    btnBasicInfoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_basic_info_front, "field 'mIvFront' and method 'onViewClicked'");
    target.mIvFront = Utils.castView(view, R.id.iv_basic_info_front, "field 'mIvFront'", ImageView.class);
    ivBasicInfoFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_basic_info_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_basic_info_back, "field 'mIvBack'", ImageView.class);
    ivBasicInfoBackView = view;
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
    BasicInfoActivity target = this.target;
    // A second unbind throws instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mTvTitle = null;
    target.mEdtName = null;
    target.mEdtNumber = null;
    target.mBtnNext = null;
    target.mIvFront = null;
    target.mIvBack = null;

    // Listeners are removed so the views no longer reach back into the activity after unbinding.
    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    btnBasicInfoNextView.setOnClickListener(null);
    btnBasicInfoNextView = null;
    ivBasicInfoFrontView.setOnClickListener(null);
    ivBasicInfoFrontView = null;
    ivBasicInfoBackView.setOnClickListener(null);
    ivBasicInfoBackView = null;
  }
}
