/*
 * Binds the home screen's card rows. After blanking the text fields, it fills the number, bank
 * name, bill day and repay day only when each is non-empty. It then shows either the repay amount
 * block or the plan block depending on the plan status. The bank logo is also passed to the image
 * loader.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.List;

/**
 * 首页信用卡列表Adapter
 */
public class HomepageAdapter extends BaseQuickAdapter<CardInfoEntity, BaseViewHolder> {

    /**
     * 首页列表Adapter
     *
     * @param layoutResId 布局Id
     * @param data        数据集合
     */
    public HomepageAdapter(int layoutResId, @Nullable List<CardInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardInfoEntity item) {
        // A reused row is blanked first, so a card's empty field shows nothing rather than the text
        // of the card it showed before; the logo is loaded (or cleared) at the end.
        holder.setText(R.id.tv_item_homepage_card_number, "").setText(R.id.tv_item_homepage_card_name, "")
                .setText(R.id.tv_item_homepage_bill, "").setText(R.id.tv_item_homepage_repay, "");
        if (AppStringUtils.isNotEmpty(item.getBankLogo())) {
            ImageUtils.showPicture(mContext, item.getBankLogo(), (ImageView) holder.getView(R.id.iv_item_homepage_card_logo));
        }
        if (AppStringUtils.isNotEmpty(item.getCardNo())) {
            holder.setText(R.id.tv_item_homepage_card_number, AppRegularUtils.formatCardNo(item.getCardNo()));
        }
        if (AppStringUtils.isNotEmpty(item.getBankName())) {
            holder.setText(R.id.tv_item_homepage_card_name, item.getBankName());
        }
        if (AppStringUtils.isNotEmpty(item.getBillDay())) {
            holder.setText(R.id.tv_item_homepage_bill, mContext.getString(R.string.sun, item.getBillDay()));
        }
        if (AppStringUtils.isNotEmpty(item.getRepayDay())) {
            holder.setText(R.id.tv_item_homepage_repay, mContext.getString(R.string.sun, item.getRepayDay()));
        }
        // Any status other than "0", including null, shows the money block with the repay amount
        // and hides the plan block. Status "0" does the reverse.
        if (!"0".equals(item.getPlanStatus())) {
            holder.setGone(R.id.ll_item_homepage_card_money, true);
            holder.setGone(R.id.ll_item_homepage_card_plan, false);
            // String.valueOf turns the amount into text whatever its type.
            holder.setText(R.id.tv_item_homepage_money, String.valueOf(item.getRepayAmt()));
        } else {
            holder.setGone(R.id.ll_item_homepage_card_money, false);
            holder.setGone(R.id.ll_item_homepage_card_plan, true);
        }
        // This load runs on every bind, after the conditional one above, with the logo value
        // whether or not it is empty.
        ImageUtils.showPicture(mContext, item.getBankLogo(), (ImageView) holder.getView(R.id.iv_item_homepage_card_logo));
    }
}
