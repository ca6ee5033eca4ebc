// Stand-in for the PinnedSectionItemDecoration library class com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration (own implementation).
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a section header pinned at the top of a vertical RecyclerView. A section header is any
 * row whose adapter view type equals the pinned type. In {@link #onDrawOver} the decoration finds
 * the last header at or above the first visible row and, when that header's own row is not fully
 * in place at the top, draws a copy of it at the top edge. The next header pushes the copy up as it
 * reaches it.
 *
 * <p>The copy is a separate view holder created and bound through the adapter; it is only drawn,
 * so it does not receive clicks.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mPinnedType;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mBoundPosition = RecyclerView.NO_POSITION;
    private int mMeasuredWidth = -1;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mBoundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mBoundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mBoundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mBoundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mBoundPosition = RecyclerView.NO_POSITION;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedType = builder.pinnedType;
    }

    /**
     * Only the pinned type is taken here. The library's Builder also offers divider, click id and
     * header click listener settings, which this stub does not have.
     */
    public static class Builder {
        private final int pinnedType;

        /** @param pinnedType the adapter view type of the section header rows */
        public Builder(int pinnedType) {
            this.pinnedType = pinnedType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            mPinnedHolder = null;
            mBoundPosition = RecyclerView.NO_POSITION;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mObserver);
            }
        }
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int topEdge = parent.getClipToPadding() ? parent.getPaddingTop() : 0;

        // The first row still (partly) visible below the top edge.
        int firstPosition = RecyclerView.NO_POSITION;
        View firstView = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || child.getBottom() + child.getTranslationY() <= topEdge) {
                continue;
            }
            if (firstPosition == RecyclerView.NO_POSITION || position < firstPosition) {
                firstPosition = position;
                firstView = child;
            }
        }
        if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
            return;
        }

        // The section header that the first visible row belongs to.
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = firstPosition; p >= 0; p--) {
            if (adapter.getItemViewType(p) == mPinnedType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // The header's own row is fully in place: nothing to pin.
        if (headerPosition == firstPosition && firstView.getTop() + firstView.getTranslationY() >= topEdge) {
            return;
        }

        View header = obtainHeaderView(parent, adapter, headerPosition);
        if (header == null) {
            return;
        }
        int headerHeight = header.getHeight();

        // The next header below pushes the pinned copy up.
        float offset = 0;
        float nextTop = Float.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position < adapter.getItemCount()
                    && adapter.getItemViewType(position) == mPinnedType) {
                nextTop = Math.min(nextTop, child.getTop() + child.getTranslationY());
            }
        }
        if (nextTop != Float.MAX_VALUE && nextTop < topEdge + headerHeight) {
            offset = nextTop - topEdge - headerHeight;
        }

        int save = c.save();
        c.clipRect(parent.getPaddingLeft(), topEdge, parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        c.translate(parent.getPaddingLeft(), topEdge + offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    @SuppressWarnings("unchecked")
    private View obtainHeaderView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mPinnedType);
            mBoundPosition = RecyclerView.NO_POSITION;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (position != mBoundPosition || width != mMeasuredWidth) {
            adapter.bindViewHolder(mPinnedHolder, position);
            View view = mPinnedHolder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
            int heightSpec;
            if (lp != null && lp.height >= 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mBoundPosition = position;
            mMeasuredWidth = width;
        }
        return mPinnedHolder.itemView;
    }
}
