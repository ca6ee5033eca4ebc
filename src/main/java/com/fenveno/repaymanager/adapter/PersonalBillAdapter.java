/*
 * Binds bill rows from bill entities. Each row shows the bank logo, name and formatted card
 * number, plan number, repay and fee amounts, number of days, and a date range. The status label
 * text is picked from the plan status code "0" to "5". Codes "0" and "4" both show the terminated
 * text.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.bill.BillInfoEntity;
import com.fenveno.repaymanager.utils.AppRegularUtils;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.List;

public class PersonalBillAdapter extends BaseQuickAdapter<BillInfoEntity, BaseViewHolder> {

    /**
     * 个人中心 账单Adapter
     *
     * @param layoutResId The layout resource id of each item.
     * @param data        数据集合
     */
    public PersonalBillAdapter(int layoutResId, @Nullable List<BillInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillInfoEntity item) {
        ImageUtils.showPicture(mContext, item.getBankLogo(), (ImageView) holder.getView(R.id.iv_item_bill_bank_logo));
        holder.setText(R.id.tv_item_bill_bank_name, item.getBankName());
        // The card number is shown only as reformatted by AppRegularUtils.formatCardNo.
        holder.setText(R.id.tv_item_bill_card_number, AppRegularUtils.formatCardNo(item.getCardNo()));
        holder.setText(R.id.tv_item_bill_plan_number, item.getPlanNo());
        holder.setText(R.id.tv_item_bill_repay, item.getRepayAmt());
        holder.setText(R.id.tv_item_bill_fees, item.getFeeAmt());
        // The day resource is filled with the repay-day count as its single argument.
        holder.setText(R.id.tv_item_bill_days, mContext.getString(R.string.day, item.getRepayDays()));
        // The wave resource takes the start date and then the completion date, the same pattern as
        // the coupon rows.
        String timeTips = mContext.getString(R.string.wave, item.getStartDate(), item.getCompDate());
        holder.setText(R.id.tv_item_bill_times, timeTips);
        // 状态
        switch (item.getPlanStatus()) {
            case "0":
                holder.setText(R.id.tv_item_bill_statue, mContext.getString(R.string.terminated));
                break;
            case "1":
                holder.setText(R.id.tv_item_bill_statue, mContext.getString(R.string.to_be_executed));
                break;
            case "2":
                holder.setText(R.id.tv_item_bill_statue, mContext.getString(R.string.processing));
                break;
            case "3":
                holder.setText(R.id.tv_item_bill_statue, mContext.getString(R.string.completed));
                break;
            case "4":
                holder.setText(R.id.tv_item_bill_statue, mContext.getString(R.string.terminated));
                break;
            case "5":
                holder.setText(R.id.tv_item_bill_statue, mContext.getString(R.string.repayment_failed));
                break;
        }
    }
}
