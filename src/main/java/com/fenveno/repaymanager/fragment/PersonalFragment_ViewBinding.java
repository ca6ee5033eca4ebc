/*
 * Connects PersonalFragment's fields and click handler to the views of an inflated layout, and
 * later disconnects them. The constructor looks up each required id in the source view, checks its
 * type and stores it in the fragment's field. For the eight rows it also installs a listener that
 * forwards clicks to onViewClicked. unbind reverses this: it nulls the fragment's fields, detaches
 * each row's listener and drops its own references. A binding can be unbound once, and target
 * doubles as the marker for that.
 */
package com.fenveno.repaymanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PersonalFragment target;

  /**
   * Row views are kept here so unbind can remove the listeners it installed, because it clears the
   * fragment's own fields first.
   */
  private View rlPersonalVerifiedView;
  private View rlPersonalCreditView;
  private View rlPersonalBillView;
  private View rlPersonalCouponsView;
  private View rlPersonalFriendsView;
  private View rlPersonalHelpView;
  private View rlPersonalConsumerView;
  private View rlPersonalSettingView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the field, so the
    // layout and the field types must agree.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_personal_status, "field 'mTvStatus'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_personal_status, "field 'mCheckBox'", CheckBox.class);
    target.mTvVerified = Utils.findRequiredViewAsType(source, R.id.tv_personal_verified, "field 'mTvVerified'", TextView.class);
    // Rows need both a field and a listener, so the view is fetched once untyped, cast for the
    // field and kept for unbind; the description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.rl_personal_verified, "field 'mRlVerified' and method 'onViewClicked'");
    target.mRlVerified = Utils.castView(view, R.id.rl_personal_verified, "field 'mRlVerified'", RelativeLayout.class);
    rlPersonalVerifiedView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one on any
    // such listener is still pending, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_credit, "field 'mRlCredit' and method 'onViewClicked'");
    target.mRlCredit = Utils.castView(view, R.id.rl_personal_credit, "field 'mRlCredit'", RelativeLayout.class);
    rlPersonalCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_bill, "field 'mRlBill' and method 'onViewClicked'");
    target.mRlBill = Utils.castView(view, R.id.rl_personal_bill, "field 'mRlBill'", RelativeLayout.class);
    rlPersonalBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent, so the order of these lookups has no effect on the result.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_coupons, "field 'mRlCoupons' and method 'onViewClicked'");
    target.mRlCoupons = Utils.castView(view, R.id.rl_personal_coupons, "field 'mRlCoupons'", RelativeLayout.class);
    rlPersonalCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_friends, "field 'mRlFriends' and method 'onViewClicked'");
    target.mRlFriends = Utils.castView(view, R.id.rl_personal_friends, "field 'mRlFriends'", RelativeLayout.class);
    rlPersonalFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_help, "field 'mRlHelp' and method 'onViewClicked'");
    target.mRlHelp = Utils.castView(view, R.id.rl_personal_help, "field 'mRlHelp'", RelativeLayout.class);
    rlPersonalHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_consumer, "field 'mRlConsumer' and method 'onViewClicked'");
    target.mRlConsumer = Utils.castView(view, R.id.rl_personal_consumer, "field 'mRlConsumer'", RelativeLayout.class);
    rlPersonalConsumerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_setting, "field 'mRlSetting' and method 'onViewClicked'");
    target.mRlSetting = Utils.castView(view, R.id.rl_personal_setting, "field 'mRlSetting'", RelativeLayout.class);
    rlPersonalSettingView = view;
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
    PersonalFragment target = this.target;
    // A second call throws instead of repeating the teardown on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches any later call.
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be released while the
    // fragment itself lives on.
    target.mTvName = null;
    target.mTvStatus = null;
    target.mCheckBox = null;
    target.mTvVerified = null;
    target.mRlVerified = null;
    target.mRlCredit = null;
    target.mRlBill = null;
    target.mTvPhone = null;
    target.mRlCoupons = null;
    target.mRlFriends = null;
    target.mRlHelp = null;
    target.mRlConsumer = null;
    target.mRlSetting = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so old
    // views no longer keep it reachable; the row reference is cleared after.
    rlPersonalVerifiedView.setOnClickListener(null);
    rlPersonalVerifiedView = null;
    rlPersonalCreditView.setOnClickListener(null);
    rlPersonalCreditView = null;
    rlPersonalBillView.setOnClickListener(null);
    rlPersonalBillView = null;
    rlPersonalCouponsView.setOnClickListener(null);
    rlPersonalCouponsView = null;
    rlPersonalFriendsView.setOnClickListener(null);
    rlPersonalFriendsView = null;
    rlPersonalHelpView.setOnClickListener(null);
    rlPersonalHelpView = null;
    rlPersonalConsumerView.setOnClickListener(null);
    rlPersonalConsumerView = null;
    rlPersonalSettingView.setOnClickListener(null);
    rlPersonalSettingView = null;
  }
}
