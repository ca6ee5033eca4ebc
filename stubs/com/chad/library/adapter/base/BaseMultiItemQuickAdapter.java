// Stand-in for the BRVAH library class com.chad.library.adapter.base.BaseMultiItemQuickAdapter (2.x-style API, own implementation).
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An adapter whose data rows take their view type from {@link MultiItemEntity#getItemType()}; each
 * type is inflated from the layout registered for it with {@link #addItemType(int, int)}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /** View type used for a null item. */
    private static final int NULL_ITEM_TYPE = -0xff;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Registers the layout inflated for rows whose item type is {@code type}. */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Layout used for null items. */
    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(NULL_ITEM_TYPE, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? NULL_ITEM_TYPE : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            // An unregistered type throws here; the library instead looks up a placeholder layout
            // id and fails later, when inflating it.
            throw new IllegalStateException("No layout registered with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(parent, layouts.valueAt(index));
    }
}
