// Stand-in for the FlycoTabLayout library interface com.flyco.tablayout.listener.OnTabSelectListener (own implementation).
package com.flyco.tablayout.listener;

/** Tab tap callbacks of {@link com.flyco.tablayout.CommonTabLayout}. */
public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is now the current tab. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
