// Stand-in for the BRVAH library class com.chad.library.adapter.base.BaseViewHolder (2.x-style API, own implementation).
package com.chad.library.adapter.base;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A ViewHolder that caches child look-ups and offers chainable setters. Child views registered
 * with {@link #addOnClickListener(int)} report clicks to the owning adapter's
 * {@link BaseQuickAdapter.OnItemChildClickListener}. Registrations last for one bind: the adapter
 * clears them before each {@code convert} call.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /** Ids registered for child clicks during the current bind. */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    /** The clickable flag each registered child had before it was first registered. */
    private final SparseBooleanArray originalClickable = new SparseBooleanArray();

    private BaseQuickAdapter adapter;
    /** Whether the item-level click listener has been installed on itemView. */
    boolean itemClickInstalled;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the child with this id (or the item view itself if it has the id), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** true shows the view, false makes it INVISIBLE (it keeps its space). */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** true shows the view, false makes it GONE. */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Makes the child with this id report its clicks to the adapter's item-child click listener,
     * with the data position (headers not counted) of this row.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        final View view = getView(viewId);
        if (view == null) {
            return this;
        }
        if (originalClickable.indexOfKey(viewId) < 0) {
            originalClickable.put(viewId, view.isClickable());
        }
        childClickViewIds.add(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.dispatchItemChildClick(BaseViewHolder.this, v);
                }
            }
        });
        return this;
    }

    /** The ids registered with {@link #addOnClickListener(int)} during the current bind. */
    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    /** Drops the child click registrations of the previous bind. */
    void clearChildClicks() {
        // Clearing the ids, listeners and clickable state happens only in this stub; the library's
        // BaseViewHolder keeps every id added through addOnClickListener for the whole life of the
        // holder.
        for (Integer id : childClickViewIds) {
            View view = getView(id);
            if (view != null) {
                view.setOnClickListener(null);
                view.setClickable(originalClickable.get(id, false));
                if (view == itemView) {
                    // The item-level listener lived on this same view; let the adapter reinstall it.
                    itemClickInstalled = false;
                }
            }
        }
        childClickViewIds.clear();
    }
}
