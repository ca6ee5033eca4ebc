/*
 * Pages a fixed list of prebuilt image views for the guide screens. Each page's key is the view
 * itself, which is added to the pager on creation and removed on destruction. Identity comparison
 * then matches a view to its key.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 启动引导页Adapter
 */
public class GuideAdapter extends PagerAdapter {

    /**
     * One view per page, in page order; the list size is the page count.
     */
    private List<ImageView> mData;

    public GuideAdapter(List<ImageView> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view instance is added and returned, so it doubles as the page key checked in
        // isViewFromObject.
        container.addView(mData.get(position));
        return mData.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds only because instantiateItem returns the view object itself as the key.
        return view == object;
    }

}
