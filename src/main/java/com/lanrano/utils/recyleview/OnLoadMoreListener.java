/*
 * Callback the adapters call when scrolling nears the list end.
 */
package com.lanrano.utils.recyleview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
