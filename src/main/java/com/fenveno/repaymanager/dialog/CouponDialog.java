/*
 * Slides up a full-width bottom sheet that lists coupons in a vertical RecyclerView backed by
 * BottomCouponAdapter. After newInstance, callers show the dialog, then pass the coupon list and
 * the checked index to showCouponData, which marks that item and scrolls to it. Tapping a row
 * reports the coupon and its index to the registered CouponItemClickListener and closes the sheet.
 * The close text only dismisses.
 */
package com.fenveno.repaymanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.adapter.BottomCouponAdapter;
import com.fenveno.repaymanager.bean.plan.CouponEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <功能详细描述>底部弹起优惠券弹出框
 *
 */
public class CouponDialog extends Dialog implements View.OnClickListener {

    private RecyclerView mRecView;
    /**
     * Starts empty for the adapter built in initView and is replaced by the list given to
     * showCouponData, so item clicks read from the latest list.
     */
    private List<CouponEntity.CouponInfoEntity> mList = new ArrayList<>();
    private BottomCouponAdapter mAdapter;
    private Context context;

    /**
     * The constructor is private, so instances come from newInstance.
     */
    private CouponDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Show_Bottom);
        this.context = context;
    }

    public static CouponDialog newInstance(Context context) {
        return new CouponDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        Window window = getWindow();
        // getWindow can return null, so the bottom gravity, slide animation and full-width layout
        // are applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Dialog_Bottom_Anim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
        initView();
    }

    private void initView() {
        mRecView = (RecyclerView) findViewById(R.id.rv_bottom_coupon_list);
        TextView mCouponClose = (TextView) findViewById(R.id.tv_bottom_coupon_close);
        mRecView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mCouponClose.setOnClickListener(this);
        mAdapter = new BottomCouponAdapter(R.layout.item_bottom_coupon, mList);
        mRecView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the tap does nothing and the sheet stays open. With one, the
                // coupon at that position is passed on and the sheet is dismissed.
                if (itemClickListener != null) {
                    itemClickListener.itemclicklistener(mList.get(position), position);
                    dismiss();
                }
            }
        });
    }

    /**
     * Must run after onCreate, since mAdapter and mRecView are assigned only in initView. The
     * given list becomes both mList and the adapter's data, and checkPosition, for example 3, is
     * marked in the adapter and scrolled into view.
     */
    public CouponDialog showCouponData(List<CouponEntity.CouponInfoEntity> list, int checkPosition) {
        mList = list;
        mAdapter.setCheckPosition(checkPosition);
        mAdapter.setNewData(mList);
        mRecView.scrollToPosition(checkPosition);
        return this;
    }

    private CouponItemClickListener itemClickListener;

    public void setItemClickListener(CouponItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface CouponItemClickListener {
        void itemclicklistener(CouponEntity.CouponInfoEntity entity, int position);
    }

    /**
     * Returns this so a caller can write showDialog().showCouponData(list, 0). show() creates the
     * views first, so showCouponData then finds them set.
     */
    public CouponDialog showDialog() {
        show();
        return this;
    }

    /**
     * Only the close text is registered with this listener, so any click here dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
