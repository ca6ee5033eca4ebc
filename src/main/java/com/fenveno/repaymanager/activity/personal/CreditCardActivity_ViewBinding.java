/*
 * Binds CreditCardActivity's toolbar title, back area, right-hand container and right icon from
 * the given root view into the activity's fields. Clicks on both the back area and the icon go to
 * the same onViewClicked(View), which tells them apart by id. unbind() clears the four fields and
 * both listeners, and throws if called a second time.
 */
package com.fenveno.repaymanager.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveno.repaymanager.R;

/**
 * @ClassName: CreditCardActivity_ViewBinding
 * @Description: ButterKnife生成的CreditCardActivity_ViewBinding类
 */
public class CreditCardActivity_ViewBinding implements Unbinder {
    private CreditCardActivity target;

    private View llToolbarLeftView;

    private View ivToolbarRightView;

    @UiThread
    public CreditCardActivity_ViewBinding(CreditCardActivity target) {
        // Uses the window's decor view as the root, so the ids below are looked up in the
        // activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditCardActivity_ViewBinding(final CreditCardActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'mLlLeft' and method 'onViewClicked'");
        target.mLlLeft = Utils.castView(view, R.id.ll_toolbar_left, "field 'mLlLeft'", LinearLayout.class);
        llToolbarLeftView = view;
        // Debounced listener; the clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'mLlRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(view, R.id.iv_toolbar_right, "field 'mIvRight'", ImageView.class);
        ivToolbarRightView = view;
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
        CreditCardActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mLlLeft = null;
        target.mLlRight = null;
        target.mIvRight = null;

        // Both listeners are removed so the views stop calling into the released activity.
        llToolbarLeftView.setOnClickListener(null);
        llToolbarLeftView = null;
        ivToolbarRightView.setOnClickListener(null);
        ivToolbarRightView = null;
    }
}
