/*
 * Binds share-target rows in the share dialog. Each row gets its title text and an icon loaded
 * from a mipmap resource id carried by the item, not from an address.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.LogoBean;
import com.fenveno.repaymanager.utils.ImageUtils;

import java.util.List;

/**
 * 分享弹框列表Adapter
 */
public class ShareAdapter extends BaseQuickAdapter<LogoBean, BaseViewHolder> {

    public ShareAdapter(int layoutResId, @Nullable List<LogoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogoBean item) {
        holder.setText(R.id.tv_item_share_logo, item.getTitle());
        // The icon comes from a packaged resource id, so it needs no network address.
        ImageUtils.showPicture(mContext, item.getMipmapId(), (ImageView) holder.getView(R.id.iv_item_share_logo));
    }
}
