// Stand-in for the SmartRefreshLayout library interface com.scwang.smartrefresh.layout.listener.OnRefreshListener (own implementation).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts (the layout is then in state Refreshing). */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
