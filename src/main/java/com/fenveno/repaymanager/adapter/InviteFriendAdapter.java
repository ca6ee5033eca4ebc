/*
 * Binds invited-friend rows: the friend's mobile number, an optional coupon name, the registration
 * date and the repay date. The coupon label is shown only when the item has a coupon name, and
 * hidden otherwise.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.personal.InviteEntity;
import com.fenveno.repaymanager.utils.AppStringUtils;

import java.util.List;

/**
 * 分享有礼列表Adapter
 */
public class InviteFriendAdapter extends BaseQuickAdapter<InviteEntity.InviteInfoEntity, BaseViewHolder> {

    public InviteFriendAdapter(int layoutResId, @Nullable List<InviteEntity.InviteInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteEntity.InviteInfoEntity item) {
        // Mobile and register date are written as given, with no empty check.
        holder.setText(R.id.tv_item_invite_phone, item.getMobile());
        // setGone's flag is visibility, so an empty coupon name hides the label and a present one
        // shows it with the name.
        if (AppStringUtils.isEmpty(item.getCouponName())) {
            holder.setGone(R.id.tv_item_invite_coupon, false);
        } else {
            holder.setGone(R.id.tv_item_invite_coupon, true);
            holder.setText(R.id.tv_item_invite_coupon, item.getCouponName());
        }
        holder.setText(R.id.tv_item_invite_register_time, item.getRegisterDate());
        // An empty repay date shows a placeholder saying the friend has not started repaying, in
        // the repay date's own place.
        if (AppStringUtils.isEmpty(item.getRepayDate())) {
            holder.setText(R.id.tv_item_invite_repay_time, "好友未启动还款");
        } else {
            holder.setText(R.id.tv_item_invite_repay_time, item.getRepayDate());
        }
    }
}
