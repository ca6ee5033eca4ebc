/*
 * Binds coupon rows, choosing the layout by each item's type value: unused, used or expired, as
 * registered in the constructor. Each bind resets the row's expandable detail area to collapsed
 * and wires the row's click to toggle it, keeping the arrow checkbox in step with the expanded
 * state. The amount is shown as whole units plus a trailing unit character, with the digits drawn
 * larger than that character.
 */
package com.fenveno.repaymanager.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.utils.DensityUtils;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 优惠券列表Adapter
 */
public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponEntity.CouponInfoEntity, BaseViewHolder> {

    // 未使用
    public static final int TYPE_UNUSED = 1;
    // 已使用
    public static final int TYPE_USED = 2;
    // 已过期
    public static final int TYPE_EXPIRED = 3;

    /**
     * Each type constant is mapped to its own row layout, so an item whose type is none of these
     * three has no layout registered here.
     */
    public CouponAdapter(List<CouponEntity.CouponInfoEntity> data) {
        super(data);
        addItemType(TYPE_UNUSED, R.layout.item_coupon_unused);
        addItemType(TYPE_USED, R.layout.item_coupon_used);
        addItemType(TYPE_EXPIRED, R.layout.item_coupon_expired);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponEntity.CouponInfoEntity item) {
        final ExpandableLayout exLayout = holder.getView(R.id.expand_layout_item_coupon);
        final CheckBox box = holder.getView(R.id.cb_item_coupon_arrow);
        // A reused row starts collapsed, whatever row it was expanded for.
        exLayout.collapse(false);
        box.setChecked(false);
        // The listener closes over this bind's layout and checkbox, so the toggle always acts on
        // the row as it is currently bound.
        holder.getView(R.id.ll_item_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exLayout.isExpanded()) {
                    exLayout.collapse(true);
                    box.setChecked(false);
                } else {
                    exLayout.expand(true);
                    box.setChecked(true);
                }
            }
        });
        // Anything after the first dot is dropped, not rounded: "9.99" becomes "9", and "12" stays
        // "12".
        String money = item.getCouponAmt();
        if (money.contains(".")) {
            int index = money.indexOf(".");
            money = money.substring(0, index);
        }
        String moneyTxt = money + "元";
        SpannableString spannableString = new SpannableString(moneyTxt);
        // The first span covers every character except the last, the digits; the second covers
        // only the final "元". For "12元" that is [0,2) at the larger size and [2,3) at the smaller.
        // The true flag makes both sizes dip values.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2dip(mContext, 38.0F),
                true), 0, moneyTxt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2dip(mContext, 24.0F),
                true), moneyTxt.length() - 1, moneyTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView price = holder.getView(R.id.tv_item_coupon_price);
        price.setText(spannableString, TextView.BufferType.SPANNABLE);
        holder.setText(R.id.tv_item_coupon_name, item.getCouponName());
        // The wave string resource is filled with the start date, then the expiry date.
        String timeTips = mContext.getString(R.string.wave, item.getStartDate(), item.getExpireDate());
        holder.setText(R.id.tv_item_coupon_time, timeTips);
        holder.setText(R.id.tv_item_coupon_content, item.getDescribe());
    }
}
