/*
 * Binds InviteFriendActivity's fields to views in the layout and attaches click handlers to three
 * views, then reverses that in unbind. The back area and the invite row both call
 * onViewClicked(View), while the right toolbar item, which has no field, calls the no-argument
 * onViewClicked. Views are looked up under the decor view unless a root is passed in, and each
 * view given a listener is also stored here so unbind can detach it.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  private View llToolbarLeftView;

  private View rlInviteFriendView;

  /**
   * The only reference to this view, because the activity has no field for it, so unbind needs it
   * to clear the listener.
   */
  private View llToolbarRightView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite_friend, "field 'mRlInvite' and method 'onViewClicked'");
    target.mRlInvite = Utils.castView(view, R.id.rl_invite_friend, "field 'mRlInvite'", RelativeLayout.class);
    rlInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_invite_friend, "field 'mRecView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    // This lookup is required like the others, so a layout without ll_toolbar_right fails here
    // even though no field is filled.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_right, "method 'onViewClicked'");
    llToolbarRightView = view;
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
    InviteFriendActivity target = this.target;
    // Guards against a double unbind by nulling target before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mRlInvite = null;
    target.mRecView = null;
    target.mTvTitle = null;

    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    rlInviteFriendView.setOnClickListener(null);
    rlInviteFriendView = null;
    llToolbarRightView.setOnClickListener(null);
    llToolbarRightView = null;
  }
}
