/*
 * Callback the group adapters call when a list is scrolled to its last row.
 */
package com.ixrivel.groups.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
