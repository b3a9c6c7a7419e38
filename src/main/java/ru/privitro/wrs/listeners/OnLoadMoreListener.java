package ru.privitro.wrs.listeners;

/** The next page of a lazy list is wanted. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
