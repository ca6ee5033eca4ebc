/*
 * Binds a grid of feedback screenshots, where each item is an image path. The value "-1" marks the
 * tile that adds a new screenshot. That tile shows a fixed add icon and no delete button, while
 * each real screenshot shows its image and a delete button whose clicks reach the adapter's
 * child-click listener.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.List;

/**
 * 意见反馈提交截图列表Adapter
 */
public class FeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The add tile hides its delete icon, since setGone's second argument is visibility and
        // false means gone.
        if ("-1".equals(item)) {
            holder.setGone(R.id.iv_item_feedback_delete, false);
            ImageUtils.showPicture(mContext, R.mipmap.ic_feedback_add, (ImageView) holder.getView(R.id.iv_item_feedback_pic));
        } else {
            holder.setGone(R.id.iv_item_feedback_delete, true);
            ImageUtils.showPicture(mContext, item, (ImageView) holder.getView(R.id.iv_item_feedback_pic));
            // Only real screenshots register the delete child click, so the add tile cannot be
            // deleted.
            holder.addOnClickListener(R.id.iv_item_feedback_delete);
        }
    }
}
