/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no
 * registry serves here. A small working replacement written from the app's callers
 * (ui/PackageActivity, ui/RecordActivity), not from the library's source.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh started by a pull down (or autoRefresh). */
    RefreshLayout finishRefresh();

    /** Ends the load started by a pull up (or autoLoadMore). */
    RefreshLayout finishLoadMore();

    /** Starts a refresh as the pull-down gesture does; false when one is already running. */
    boolean autoRefresh();

    /** Starts a load as the pull-up gesture does; false when one is already running. */
    boolean autoLoadMore();
}
