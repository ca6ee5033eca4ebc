// Stand-in for the Banner library (com.youth.banner): auto-playing image pager.
package com.youth.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding a ViewPager with one page per image and a row of dots at the bottom.
 * After {@link #start()} it moves to the next page every {@link #setDelayTime(int) delay}
 * milliseconds (wrapping to the first) while it is attached and visible and the user is not
 * dragging. A tap on a page calls {@link OnBannerListener#OnBannerClick(int)} with its position.
 */
public class Banner extends FrameLayout {

    private static final int DEFAULT_DELAY = 2000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private final BannerPagerAdapter adapter = new BannerPagerAdapter();

    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private int delayTime = DEFAULT_DELAY;
    private boolean started;
    private boolean attached;
    private boolean windowVisible = true;
    private boolean dragging;

    private final Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            if (canAutoPlay()) {
                // From the last page this jumps straight back to page 0 without animation, unlike
                // the Banner library, which keeps an extra page at each end so the loop scrolls on
                // smoothly.
                int next = (viewPager.getCurrentItem() + 1) % pages.size();
                viewPager.setCurrentItem(next, next != 0);
            }
            scheduleNext();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        indicator.setVisibility(GONE);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                scheduleNext();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (dragging) {
                    handler.removeCallbacks(advanceTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNext();
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Sets the items; each is handed to the image loader as its path. */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /** Milliseconds between automatic page changes. */
    public Banner setDelayTime(int delayTime) {
        // A zero or negative delay falls back to 2000 ms in this stub and the timer is restarted
        // at once; the Banner library only stores the value as given.
        this.delayTime = delayTime > 0 ? delayTime : DEFAULT_DELAY;
        scheduleNext();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Builds the pages from the current items, shows the first one and starts auto-play. */
    public Banner start() {
        buildPages();
        started = true;
        scheduleNext();
        return this;
    }

    /** Replaces the items and starts again from the first page. */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    /** Number of pages currently built. */
    public int getPageCount() {
        return pages.size();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        handler.removeCallbacks(advanceTask);
        pages.clear();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            Object item = images.get(i);
            View page;
            if (imageLoader != null) {
                page = imageLoader.createImageView(context);
                if (page == null) {
                    page = new ImageView(context);
                }
                imageLoader.displayImage(context, item, page);
            } else {
                // Without a loader this stub still shows resource ids, bitmaps, drawables and
                // uris; the Banner library shows no image then and only logs that a loader must be
                // set.
                page = fallbackPage(context, item);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        adapter.notifyDataSetChanged();
        if (!pages.isEmpty()) {
            viewPager.setCurrentItem(0, false);
        }
        buildIndicator();
        updateIndicator(viewPager.getCurrentItem());
    }

    /** Without a loader, shows items that need no loading (resource ids, bitmaps, drawables, uris). */
    private static View fallbackPage(Context context, Object item) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item instanceof Integer) {
            imageView.setImageResource((Integer) item);
        } else if (item instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) item);
        } else if (item instanceof Drawable) {
            imageView.setImageDrawable((Drawable) item);
        } else if (item instanceof Uri) {
            imageView.setImageURI((Uri) item);
        }
        return imageView;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (pages.size() <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicator.addView(dot, params);
        }
        indicator.setVisibility(VISIBLE);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private boolean canAutoPlay() {
        return started && attached && windowVisible && !dragging && pages.size() > 1;
    }

    private void scheduleNext() {
        handler.removeCallbacks(advanceTask);
        if (canAutoPlay()) {
            handler.postDelayed(advanceTask, delayTime);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(advanceTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        scheduleNext();
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            ViewGroup parent = (ViewGroup) page.getParent();
            if (parent != null) {
                parent.removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = pages.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }
}
