/*
 * Binds CardInfoActivity's view fields to views found under a root view, and sends clicks on nine
 * of those views to target.onViewClicked. Each clickable view is looked up once, cast into its
 * field and kept in a private field here. unbind can then detach its listener later. Views without
 * a click handler are only cast into the target's fields. unbind undoes all of this and may run
 * only once, because a second call throws.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class CardInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the bindings as cleared, and unbind checks
   * for that.
   */
  private CardInfoActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its click listener and drop the
   * reference.
   */
  private View llToolbarLeftView;
  private View tvBillingView;
  private View tvRepaymentView;
  private View ivBillingView;
  private View ivRepaymentView;
  private View tvSendView;
  private View btnSubmitView;
  private View tvAgreeView;
  private View llToolbarRightView;

  @UiThread
  public CardInfoActivity_ViewBinding(CardInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardInfoActivity_ViewBinding(final CardInfoActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it is found, cast into the target field, stored for unbind,
    // and then given a listener.
    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and the handler for that error message.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method. The activity tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are found and cast in one step. No copy is kept here, because unbind
    // only needs to null the target's field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_number, "field 'mEdtNumber'", EditText.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_account, "field 'mTvAccount'", TextView.class);
    target.mEdtDeadline = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_deadline, "field 'mEdtDeadline'", EditText.class);
    target.mEdtCvv = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_cvv, "field 'mEdtCvv'", EditText.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_info_name, "field 'mTvName'", TextView.class);
    target.mEdtLimit = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_limit, "field 'mEdtLimit'", EditText.class);
    // The billing text and the billing image below get separate listeners, but both lead to the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_bankcard_info_billing, "field 'mTvBilling' and method 'onViewClicked'");
    target.mTvBilling = Utils.castView(view, R.id.et_bankcard_info_billing, "field 'mTvBilling'", TextView.class);
    tvBillingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_bankcard_info_repayment, "field 'mTvRepayment' and method 'onViewClicked'");
    target.mTvRepayment = Utils.castView(view, R.id.et_bankcard_info_repayment, "field 'mTvRepayment'", TextView.class);
    tvRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bankcard_billing, "field 'mIvBilling' and method 'onViewClicked'");
    target.mIvBilling = Utils.castView(view, R.id.iv_bankcard_billing, "field 'mIvBilling'", ImageView.class);
    ivBillingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bankcard_repayment, "field 'mIvRepayment' and method 'onViewClicked'");
    target.mIvRepayment = Utils.castView(view, R.id.iv_bankcard_repayment, "field 'mIvRepayment'", ImageView.class);
    ivRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send view is both a field and a click source, so it follows the same find, cast, store
    // and listen pattern as the toolbar items.
    view = Utils.findRequiredView(source, R.id.tv_bankcard_info_send, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_bankcard_info_send, "field 'mTvCode'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtMobile = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_phone, "field 'mEdtMobile'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.et_bankcard_info_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_basic_info_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_basic_info_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers and the agreement check box get no listener here. Only the agreement text
    // next to the box does.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bankcard_info_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlAgree = Utils.findRequiredViewAsType(source, R.id.ll_bankcard_info_agree, "field 'mLlAgree'", LinearLayout.class);
    target.mBox = Utils.findRequiredViewAsType(source, R.id.cb_bankcard_info_agreement, "field 'mBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_bankcard_info_agree, "field 'mTvAgree' and method 'onViewClicked'");
    target.mTvAgree = Utils.castView(view, R.id.tv_bankcard_info_agree, "field 'mTvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_toolbar_right, "field 'mLlRight' and method 'onViewClicked'");
    target.mLlRight = Utils.castView(view, R.id.ll_toolbar_right, "field 'mLlRight'", LinearLayout.class);
    llToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvRight'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the target's fields can still be nulled
    // below.
    CardInfoActivity target = this.target;
    // Calling unbind a second time fails fast instead of touching an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbind.
    target.mLlReturn = null;
    target.mTvTitle = null;
    target.mEdtNumber = null;
    target.mTvAccount = null;
    target.mEdtDeadline = null;
    target.mEdtCvv = null;
    target.mTvName = null;
    target.mEdtLimit = null;
    target.mTvBilling = null;
    target.mTvRepayment = null;
    target.mIvBilling = null;
    target.mIvRepayment = null;
    target.mTvCode = null;
    target.mEdtMobile = null;
    target.mEdtCode = null;
    target.mBtnSubmit = null;
    target.mLlBottom = null;
    target.mLlAgree = null;
    target.mBox = null;
    target.mTvAgree = null;
    target.mLlRight = null;
    target.mTvRight = null;

    // Each listener captures target, so it is removed before the stored view is dropped. A later
    // click then cannot reach the activity.
    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    tvBillingView.setOnClickListener(null);
    tvBillingView = null;
    tvRepaymentView.setOnClickListener(null);
    tvRepaymentView = null;
    ivBillingView.setOnClickListener(null);
    ivBillingView = null;
    ivRepaymentView.setOnClickListener(null);
    ivRepaymentView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    llToolbarRightView.setOnClickListener(null);
    llToolbarRightView = null;
  }
}
