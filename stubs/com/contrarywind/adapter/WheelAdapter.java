// Stand-in for the Android-PickerView wheel library (com.contrarywind): data behind a wheel.
package com.contrarywind.adapter;

/** The items a wheel shows. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
