// Stand-in for the Android-PickerView wheel library (com.contrarywind): selection callback.
package com.contrarywind.listener;

/** Called with the zero-based index of the item the wheel settled on. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
