/*
 * Callbacks for pull-to-refresh and for loading more items.
 */
package com.wellatra.library.groups.uis.recyclerview.refresh;

/**
 * ExRecyclerView 的下拉刷新 / 上拉加载更多回调
 */
public interface IOnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
