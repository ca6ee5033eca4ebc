// Stand-in for the MarqueeView library (com.sunfusheng.marqueeview): vertically flipping one-line notices.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ViewFlipper that shows one single-line TextView per item and moves to the next item every
 * few seconds, the new line sliding in from below while the old one slides out at the top.
 * Items that are CharSequences are shown as they are, others through String.valueOf. A tap on
 * the line on screen calls {@link OnItemClickListener#onItemClick(int, TextView)}. Flipping runs
 * on a main-thread Handler while the view is attached and its window has not been reported
 * hidden.
 * <p>
 * The layout may set android:textSize, android:textColor and android:gravity for the lines.
 */
public class MarqueeView<T> extends ViewFlipper {

    /** Tap on the item on screen. */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private static final int DEFAULT_INTERVAL = 3000;
    private static final int DEFAULT_ANIM_DURATION = 500;

    private final List<T> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (canFlip()) {
                showNext();
            }
            scheduleFlip();
        }
    };
    private int flipInterval = DEFAULT_INTERVAL;
    private boolean flipping;
    private boolean attached;
    private boolean windowVisible = true;
    private OnItemClickListener onItemClickListener;
    private int animDuration = DEFAULT_ANIM_DURATION;
    private float textSizePx;
    private int textColor = 0xFF333333;
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        readTextAttributes(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL);
    }

    private void readTextAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // These are the platform android:textSize, android:textColor and android:gravity
        // attributes. The MarqueeView library reads its own mv-prefixed attributes instead
        // (mvTextSize, mvTextColor, mvGravity, mvInterval, mvAnimDuration and others), so a layout
        // written for the library keeps the default look here.
        int[] wanted = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity};
        int[] sorted = wanted.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            int sizeIndex = Arrays.binarySearch(sorted, android.R.attr.textSize);
            int colorIndex = Arrays.binarySearch(sorted, android.R.attr.textColor);
            int gravityIndex = Arrays.binarySearch(sorted, android.R.attr.gravity);
            if (a.hasValue(sizeIndex)) {
                textSizePx = a.getDimension(sizeIndex, textSizePx);
            }
            if (a.hasValue(colorIndex)) {
                textColor = a.getColor(colorIndex, textColor);
            }
            if (a.hasValue(gravityIndex)) {
                gravity = a.getInt(gravityIndex, gravity);
            }
        } finally {
            a.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the items from the first one and starts flipping when there is more than one. */
    public void startWithList(List<T> list) {
        stopFlipping();
        setInAnimation(null);
        setOutAnimation(null);
        removeAllViews();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(i, items.get(i)),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (items.isEmpty()) {
            return;
        }
        setDisplayedChild(0);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        if (items.size() > 1) {
            startFlipping();
        }
    }

    /** The items last given to {@link #startWithList(List)}. */
    public List<T> getMessages() {
        return new ArrayList<>(items);
    }

    @Override
    public void setFlipInterval(int milliseconds) {
        super.setFlipInterval(milliseconds);
        flipInterval = milliseconds > 0 ? milliseconds : DEFAULT_INTERVAL;
        scheduleFlip();
    }

    @Override
    public void startFlipping() {
        // Unlike ViewFlipper, super.startFlipping is never called, so the platform's own flip
        // timer never runs. All flipping comes from flipTask on the Handler, and the interval
        // passed to super.setFlipInterval is only stored there.
        flipping = true;
        scheduleFlip();
    }

    @Override
    public void stopFlipping() {
        flipping = false;
        if (handler != null) {
            handler.removeCallbacks(flipTask);
        }
    }

    @Override
    public boolean isFlipping() {
        return flipping;
    }

    private boolean canFlip() {
        return flipping && attached && windowVisible && getChildCount() > 1;
    }

    private void scheduleFlip() {
        if (handler == null) {
            // Called from the superclass constructor, before this class is initialised.
            return;
        }
        handler.removeCallbacks(flipTask);
        if (canFlip()) {
            handler.postDelayed(flipTask, flipInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        scheduleFlip();
    }

    private TextView createItemView(final int position, T item) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(gravity);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, (TextView) v);
                }
            }
        });
        return textView;
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(animDuration);
        return animation;
    }
}
