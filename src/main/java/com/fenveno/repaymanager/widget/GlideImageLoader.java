/*
 * Adapts the banner library's image loader so each banner item, an AdvertisementEntity, is shown
 * from its picture address through ImageUtils.
 */
package com.fenveno.repaymanager.widget;

import android.content.Context;
import android.widget.ImageView;

import com.fenveno.repaymanager.bean.homepage.AdvertisementEntity;
import com.fenveno.repaymanager.utils.ImageUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pictures: each banner item is an AdvertisementEntity.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other item type throws ClassCastException here.
        ImageUtils.showPicture(context, ((AdvertisementEntity) path).getPicUrl(), imageView);
    }
}
