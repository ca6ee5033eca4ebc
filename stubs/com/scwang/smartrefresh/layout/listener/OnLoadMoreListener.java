// Stand-in for the SmartRefreshLayout library interface com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (own implementation).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a load-more starts (the layout is then in state Loading). */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
