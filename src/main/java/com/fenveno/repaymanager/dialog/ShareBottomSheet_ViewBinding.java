/*
 * Binds ShareBottomSheet's grid and cancel-text fields to views in the given layout and sends
 * cancel-text taps to onViewClicked. unbind clears both fields and the listener, and a second
 * unbind throws IllegalStateException.
 */
package com.fenveno.repaymanager.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class ShareBottomSheet_ViewBinding implements Unbinder {
  private ShareBottomSheet target;

  private View tvCancelView;

  @UiThread
  public ShareBottomSheet_ViewBinding(final ShareBottomSheet target, View source) {
    this.target = target;

    View view;
    // This throws if the view is missing or of another type, and the quoted text names the field
    // in the error message.
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_share_logo, "field 'mRecView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_share_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // The debounced listener ignores a tap that comes right after another, so a quick double tap
    // calls onViewClicked once.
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
    ShareBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mRecView = null;
    target.mTvCancel = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
