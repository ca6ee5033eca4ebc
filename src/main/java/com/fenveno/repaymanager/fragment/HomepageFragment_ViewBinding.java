/*
 * Binds mRecView and mLLAd of HomepageFragment to views in the given layout and clears them on
 * unbind; the constructor does the binding, and unbind may run only once.
 */
package com.fenveno.repaymanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  @UiThread
  public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_homepage_list, "field 'mRecView'", RecyclerView.class);
    target.mLLAd = Utils.findRequiredViewAsType(source, R.id.ll_homepage_ad, "field 'mLLAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views once they are gone.
    target.mRecView = null;
    target.mLLAd = null;
  }
}
