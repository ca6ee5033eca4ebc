// Stand-in for the Banner library (com.youth.banner): page tap callback.
package com.youth.banner.listener;

/** Called when the user taps a banner page. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
