// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): list-backed wheel adapter.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/** Wheel adapter over a list; the list is read live, so later changes to it are seen. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // An index out of range gives null here, while the library's adapter returns an empty
        // string.
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
