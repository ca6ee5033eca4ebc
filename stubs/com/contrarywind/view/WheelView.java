// Stand-in for the Android-PickerView wheel library (com.contrarywind): scrolling wheel built on NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical scrolling wheel (the framework NumberPicker) showing the items of a
 * {@link WheelAdapter}. {@link OnItemSelectedListener#onItemSelected(int)} is called with the
 * zero-based index when the selection changes: once the wheel comes to rest after a drag or
 * fling, or at once for a tap on the item above or below. Setting the adapter or the current
 * item from code does not call the listener.
 */
public class WheelView extends NumberPicker {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int lastReported = -1;
    private boolean pendingReport;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel is picked by scrolling or tapping, never by typing.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    report(newVal);
                } else {
                    pendingReport = true;
                }
            }
        });
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && pendingReport) {
                    pendingReport = false;
                    report(getValue());
                }
            }
        });
        applyAdapter();
    }

    /** Whether scrolling past the last item wraps to the first one. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Shows the adapter's items (each through String.valueOf) and selects the first one. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        applyAdapter();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Zero-based index of the item in the middle of the wheel. */
    public int getCurrentItem() {
        return getItemsCount() == 0 ? 0 : getValue();
    }

    /** Moves the wheel to the item at the index without calling the listener. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int clamped = Math.max(0, Math.min(count - 1, index));
        setValue(clamped);
        lastReported = clamped;
    }

    /** Number of adapter items. */
    public int getItemsCount() {
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    private void applyAdapter() {
        int count = getItemsCount();
        String[] labels;
        if (count == 0) {
            labels = new String[]{""};
        } else {
            labels = new String[count];
            for (int i = 0; i < count; i++) {
                // Each label is String.valueOf(item) in this stub, so a null item shows as "null"
                // and every item shows its toString(); the library's WheelView shows an empty
                // string for null and shows IPickerViewData items through getPickerViewText().
                labels[i] = String.valueOf(adapter.getItem(i));
            }
        }
        // The labels must be cleared before the range changes, or a shorter range overruns them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
        // Older NumberPicker versions reset wrapping when the range changes.
        setWrapSelectorWheel(cyclic);
        setEnabled(count > 0);
        lastReported = 0;
        pendingReport = false;
    }

    private void report(int index) {
        if (getItemsCount() == 0 || index == lastReported) {
            return;
        }
        lastReported = index;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
