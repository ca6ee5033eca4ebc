/*
 * Lists coupons with one checkbox per row. Exactly one row, the one whose adapter position equals
 * checkPosition, shows as checked, and every other row shows as unchecked.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.plan.CouponEntity;

import java.util.List;

public class BottomCouponAdapter extends BaseQuickAdapter<CouponEntity.CouponInfoEntity, BaseViewHolder> {

    /**
     * Adapter position of the checked row. It starts at 0, so the first row shows as checked until
     * setCheckPosition is called, and a value outside the list leaves every row unchecked.
     */
    private int checkPosition;

    public BottomCouponAdapter(int layoutResId, @Nullable List<CouponEntity.CouponInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.CouponInfoEntity item) {
        helper.setText(R.id.tv_item_bottom_coupon_content, item.getCouponName());
        // Both branches set the box because row views are reused and would otherwise keep the
        // state of an earlier row.
        if (helper.getAdapterPosition() == checkPosition) {
            ((CheckBox) helper.getView(R.id.cb_item_bottom_coupon_box)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.cb_item_bottom_coupon_box)).setChecked(false);
        }
    }

    /**
     * Only stores the index; rows already on screen change when they are next bound, for example
     * after a notifyDataSetChanged call.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }
}
