package com.list.library.listener;

/**
 * 刷新与加载更多的回调
 */
public interface OnLoadingListener {
    /**
     * @param isRefresh true：下拉刷新；false：滑到底部加载更多
     */
    void onLoading(boolean isRefresh);
}
