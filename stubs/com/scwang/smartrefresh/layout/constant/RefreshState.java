// Stand-in for the SmartRefreshLayout library enum com.scwang.smartrefresh.layout.constant.RefreshState (own implementation).
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}.
 */
public enum RefreshState {
    /** Idle: nothing dragged, no refresh or load running. */
    None,
    /** Dragging down, not yet far enough to refresh on release. */
    PullDownToRefresh,
    /** Dragging down far enough that releasing starts a refresh. */
    ReleaseToRefresh,
    /** A refresh is running (until finishRefresh). */
    Refreshing,
    /** Dragging up at the bottom, not yet far enough to load on release. */
    PullUpToLoad,
    /** Dragging up far enough that releasing starts loading more. */
    ReleaseToLoad,
    /** A load-more is running (until finishLoadMore / finishLoadMoreWithNoMoreData). */
    Loading;

    /** Whether a finger drag is in progress in this state. */
    public boolean isDragging() {
        return this == PullDownToRefresh || this == ReleaseToRefresh
                || this == PullUpToLoad || this == ReleaseToLoad;
    }
}
