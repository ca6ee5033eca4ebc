/*
 * Wires FeedbackActivity's views to its fields and sends clicks on the toolbar back area and the
 * submit button to its onViewClicked(View), then reverses all of it in unbind. The one-argument
 * constructor looks views up under the activity window's decor view, and the two-argument one
 * looks them up under any given root. The two clickable views are also kept here, so unbind can
 * detach their listeners after the target's fields are cleared.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the click listener once the target has been released.
   */
  private View llToolbarLeftView;

  private View btnFeedbackSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlReturn'", LinearLayout.class);
    llToolbarLeftView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, and both clickable
    // views share one handler that tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_feedback_pic, "field 'mRecView'", RecyclerView.class);
    target.mEdtTopic = Utils.findRequiredViewAsType(source, R.id.et_feedback_topic, "field 'mEdtTopic'", EditText.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEdtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_submit, "field 'mBtnSumbit' and method 'onViewClicked'");
    target.mBtnSumbit = Utils.castView(view, R.id.btn_feedback_submit, "field 'mBtnSumbit'", Button.class);
    btnFeedbackSubmitView = view;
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
    FeedbackActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mTvTitle = null;
    target.mRecView = null;
    target.mEdtTopic = null;
    target.mEdtContent = null;
    target.mBtnSumbit = null;

    llToolbarLeftView.setOnClickListener(null);
    llToolbarLeftView = null;
    btnFeedbackSubmitView.setOnClickListener(null);
    btnFeedbackSubmitView = null;
  }
}
