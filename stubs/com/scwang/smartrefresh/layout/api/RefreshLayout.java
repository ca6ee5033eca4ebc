// Stand-in for the SmartRefreshLayout library interface com.scwang.smartrefresh.layout.api.RefreshLayout (own implementation).
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh / pull-up-to-load-more container.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(@Nullable OnRefreshListener listener);

    /** Also turns load-more on, unless setEnableLoadMore was called before. */
    RefreshLayout setOnLoadMoreListener(@Nullable OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a running refresh (state Refreshing becomes None). */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends a running load-more (state Loading becomes None). */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends a running load-more and marks that there is no more data (load-more is then not offered). */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Sets or clears the no-more-data mark. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh without a drag; false if not possible now. */
    boolean autoRefresh();

    /** Starts a load-more without a drag; false if not possible now. */
    boolean autoLoadMore();

    @NonNull
    RefreshState getState();

    @NonNull
    ViewGroup getLayout();
}
