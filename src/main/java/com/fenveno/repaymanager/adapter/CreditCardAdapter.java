/*
 * Binds saved credit card rows from card entities. Each bind clears the row's text fields, then
 * fills each one only when the card supplies a non-empty value. The logo is loaded from its
 * address, or any earlier image is cleared from the view. The card number is passed through the
 * shared card-number formatter, and the bill day, repay day and expiry date each go through the
 * same "sun" string resource.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.List;

/**
 * 信用卡列表Adapter
 */
public class CreditCardAdapter extends BaseQuickAdapter<CardInfoEntity, BaseViewHolder> {

    public CreditCardAdapter(int layoutResId, @Nullable List<CardInfoEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Each field is written only when non-empty. A reused row is blanked first, so an empty value
     * shows nothing rather than what the row showed for another card.
     */
    @Override
    protected void convert(BaseViewHolder holder, CardInfoEntity item) {
        holder.setText(R.id.tv_item_credit_card_number, "").setText(R.id.tv_item_credit_card_name, "")
                .setText(R.id.tv_item_credit_card_bill, "").setText(R.id.tv_item_credit_card_repay, "")
                .setText(R.id.tv_item_credit_card_date, "");
        // With no logo address, Glide's clear empties the image view, so a reused row does not
        // keep another card's logo.
        if (AppStringUtils.isNotEmpty(item.getBankLogo())) {
            ImageUtils.showPicture(mContext, item.getBankLogo(), (ImageView) holder.getView(R.id.iv_item_credit_card_logo));
        } else {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_item_credit_card_logo));
        }
        if (AppStringUtils.isNotEmpty(item.getCardNo())) {
            // The raw number is shown only after AppRegularUtils.formatCardNo has reformatted it.
            holder.setText(R.id.tv_item_credit_card_number, AppRegularUtils.formatCardNo(item.getCardNo()));
        }
        if (AppStringUtils.isNotEmpty(item.getBankName())) {
            holder.setText(R.id.tv_item_credit_card_name, item.getBankName());
        }
        if (AppStringUtils.isNotEmpty(item.getBillDay())) {
            // Bill day, repay day and expiry date all use the same formatted resource, each with
            // its own value as the single argument.
            holder.setText(R.id.tv_item_credit_card_bill, mContext.getString(R.string.sun, item.getBillDay()));
        }
        if (AppStringUtils.isNotEmpty(item.getRepayDay())) {
            holder.setText(R.id.tv_item_credit_card_repay, mContext.getString(R.string.sun, item.getRepayDay()));
        }
        if (AppStringUtils.isNotEmpty(item.getExpireDate())) {
            holder.setText(R.id.tv_item_credit_card_date, mContext.getString(R.string.sun, item.getExpireDate()));
        }
    }
}
