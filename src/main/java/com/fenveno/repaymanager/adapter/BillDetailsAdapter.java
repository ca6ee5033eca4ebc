/*
 * Renders a bill's activity list in which date header rows and record rows are mixed. Each
 * entity's own item type picks the layout registered in the constructor, and convert fills either
 * the date, or the amount, time, status text, label and type icon of one record.
 */
package com.fenveno.repaymanager.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.bill.BillActionEntity;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.List;

public class BillDetailsAdapter extends BaseMultiItemQuickAdapter<BillActionEntity, BaseViewHolder> {

    /**
     * 日期标题头
     */
    public static final int TYPE_HEADER = 0;
    /**
     * 具体条目
     */
    public static final int TYPE_CONTENT = 1;

    public BillDetailsAdapter(List<BillActionEntity> data) {
        // The base adapter asks each entity for getItemType to choose its layout, so an entity
        // whose type is not registered below has no layout to show.
        super(data);
        //添加额外的类型
        addItemType(TYPE_HEADER, R.layout.item_bill_details_header);
        addItemType(TYPE_CONTENT, R.layout.item_bill_details_content);
    }


    @Override
    protected void convert(BaseViewHolder helper, BillActionEntity item) {
        if (item.getItemType() == TYPE_HEADER) {
            // Header rows show only the repay date, after a fixed label prefix.
            helper.setText(R.id.tv_item_bill_details_date, "日期：" + item.getRepayData());
        } else if (item.getItemType() == TYPE_CONTENT) {
            helper.setText(R.id.tv_item_bill_details_money, item.getRepayAmt());
            helper.setText(R.id.tv_item_bill_details_time, item.getRepayTime());
            // The four status codes "0" to "3" map to four status strings; any other code sets
            // nothing, so a reused row keeps the text it showed before.
            switch (item.getRepayStatus()) {
                case "0":
                    helper.setText(R.id.iv_item_bill_details_status, mContext.getString(R.string.not_performed));
                    break;
                case "1":
                    helper.setText(R.id.iv_item_bill_details_status, mContext.getString(R.string.completed));
                    break;
                case "2":
                    helper.setText(R.id.iv_item_bill_details_status, mContext.getString(R.string.waiting_for_account));
                    break;
                case "3":
                    helper.setText(R.id.iv_item_bill_details_status, mContext.getString(R.string.failure));
                    break;
            }
            // Flag "0" picks the payment label and icon; any other value, null included, falls
            // into the repayment branch, since "0".equals never throws on null.
            if ("0".equals(item.getRepayFlag())) {
                helper.setText(R.id.tv_item_bill_details_status, R.string.payment);
                ImageUtils.showPicture(mContext, R.mipmap.ic_bill_payment, ((ImageView) helper.getView(R.id.iv_item_bill_details_type)));
            } else {
                helper.setText(R.id.tv_item_bill_details_status, R.string.repayment);
                ImageUtils.showPicture(mContext, R.mipmap.ic_bill_repay, ((ImageView) helper.getView(R.id.iv_item_bill_details_type)));
            }
        }
    }

}
