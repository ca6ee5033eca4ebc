// Stand-in for the SmartRefreshLayout library class com.scwang.smartrefresh.layout.SmartRefreshLayout (own implementation).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout around one content view (its first child) that turns vertical drags into a
 * refresh or a load-more.
 *
 * <ul>
 * <li>Pull down while the content cannot scroll up: the content follows the finger at half speed.
 * Releasing once it has moved {@link #TRIGGER_DP} dp (i.e. a finger travel of about twice that
 * plus the touch slop) starts a refresh: state {@link RefreshState#Refreshing}, then
 * {@link OnRefreshListener#onRefresh} is called.</li>
 * <li>Pull up while the content cannot scroll down, with load-more enabled and no "no more data"
 * mark: releasing past the same distance starts a load-more: state {@link RefreshState#Loading},
 * then {@link OnLoadMoreListener#onLoadMore} is called.</li>
 * <li>{@link #finishRefresh(boolean)} / {@link #finishLoadMore(boolean)} return to
 * {@link RefreshState#None} at once and slide the content back.</li>
 * </ul>
 * Load-more starts disabled; setting a load-more listener enables it unless
 * {@link #setEnableLoadMore(boolean)} was called first.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Content offset (dp) that must be reached to trigger on release; also the offset held while busy. */
    public static final int TRIGGER_DP = 60;
    /** Content moves this fraction of the finger travel. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * No header or footer view is created here; only the content is moved. The library's layout
     * adds refresh header and footer views and moves them together with the content.
     */
    private final int mTouchSlop;
    private final float mTriggerDistance;

    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private float mDownX;
    private float mDownY;
    /** Finger y at which the content offset is zero for the current drag. */
    private float mDragOriginY;
    private int mDragDirection = DRAG_NONE;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
        setClipChildren(true);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setOnRefreshListener(@Nullable OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The library's no-argument finishRefresh waits a short delay so the header stays shown
        // for a minimum time. This stub finishes at once.
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored, and the state drops straight to None. The library's layout
        // first passes through RefreshFinish so the header can show the outcome, and only then
        // slides back.
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            animateContentTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // As with finishRefresh, success is ignored here and the state goes straight to None. The
        // library passes through LoadFinish first so the footer can show the outcome.
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            animateContentTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !canLoadMore()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ------------------------------------------------------------------ state changes

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private boolean isBusy() {
        return mState == RefreshState.Refreshing || mState == RefreshState.Loading;
    }

    private void startRefresh() {
        mState = RefreshState.Refreshing;
        animateContentTo(mTriggerDistance);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = RefreshState.Loading;
        animateContentTo(-mTriggerDistance);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Nullable
    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContentTo(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(offset);
        }
    }

    private void animateContentTo(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content == null) {
            return;
        }
        content.animate().cancel();
        if (content.getTranslationY() != offset) {
            content.animate().translationY(offset).setDuration(ANIMATION_MS).start();
        }
    }

    // ------------------------------------------------------------------ touch handling

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == DRAG_NONE) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection == DRAG_NONE) {
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
            default:
                break;
        }
        return mDragDirection != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event; keep the gesture if idle.
                if (isBusy()) {
                    return false;
                }
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mDragDirection == DRAG_NONE) {
                    if (isBusy()) {
                        return false;
                    }
                    tryStartDrag(ev);
                    if (mDragDirection == DRAG_NONE) {
                        return true;
                    }
                }
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return true;
                }
                onDrag(ev.getY(index));
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest finger takes over without making the content jump.
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                mDragOriginY = ev.getY(index) - mOffset / DRAG_RATE;
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragDirection != DRAG_NONE) {
                    onRelease();
                }
                mDragDirection = DRAG_NONE;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != DRAG_NONE && mState.isDragging()) {
                    mState = RefreshState.None;
                    animateContentTo(0);
                }
                mDragDirection = DRAG_NONE;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        mActivePointerId = ev.getPointerId(0);
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragDirection = DRAG_NONE;
    }

    /** Starts a drag when the finger has moved vertically past the touch slop in an allowed direction. */
    private void tryStartDrag(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0 || mState != RefreshState.None) {
            return;
        }
        float x = ev.getX(index);
        float y = ev.getY(index);
        float dx = x - mDownX;
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        View content = getContentView();
        if (dy > 0 && mEnableRefresh && !canContentScroll(content, mDownX, mDownY, -1)) {
            mDragDirection = DRAG_DOWN;
            mDragOriginY = mDownY + mTouchSlop;
            mState = RefreshState.PullDownToRefresh;
        } else if (dy < 0 && canLoadMore() && !canContentScroll(content, mDownX, mDownY, 1)) {
            mDragDirection = DRAG_UP;
            mDragOriginY = mDownY - mTouchSlop;
            mState = RefreshState.PullUpToLoad;
        } else {
            return;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onDrag(float y) {
        float offset = (y - mDragOriginY) * DRAG_RATE;
        if (mDragDirection == DRAG_DOWN) {
            offset = Math.max(0f, offset);
            mState = offset >= mTriggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
        } else {
            offset = Math.min(0f, offset);
            mState = -offset >= mTriggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
        }
        moveContentTo(offset);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            if (mState.isDragging()) {
                mState = RefreshState.None;
            }
            animateContentTo(0);
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) != mActivePointerId) {
            return;
        }
        int newIndex = index == 0 ? 1 : 0;
        if (newIndex >= ev.getPointerCount()) {
            return;
        }
        mActivePointerId = ev.getPointerId(newIndex);
        if (mDragDirection != DRAG_NONE) {
            mDragOriginY = ev.getY(newIndex) - mOffset / DRAG_RATE;
        } else {
            mDownX = ev.getX(newIndex);
            mDownY = ev.getY(newIndex);
        }
    }

    /**
     * Whether the content, or a view inside it under the touch point, can still scroll in this
     * direction (-1 = towards the top, 1 = towards the bottom). Coordinates are this layout's.
     */
    private boolean canContentScroll(@Nullable View content, float x, float y, int direction) {
        if (content == null) {
            return false;
        }
        float cx = x + getScrollX() - content.getLeft() - content.getTranslationX();
        float cy = y + getScrollY() - content.getTop() - content.getTranslationY();
        if (cx < 0 || cy < 0 || cx >= content.getWidth() || cy >= content.getHeight()) {
            return content.canScrollVertically(direction);
        }
        return canScrollAt(content, cx, cy, direction);
    }

    private static boolean canScrollAt(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollAt(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        View content = getContentView();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(isBusy() ? mOffset : 0f);
        }
        super.onDetachedFromWindow();
    }
}
