/*
 * The loading flag is the shared state. The scroll listener sets it before calling onLoadMore, and
 * it stays set until a caller calls setLoading(false), so a page is not requested twice while one
 * is loading. Subclasses create and bind the view holders, while this class gives counts and view
 * types from data.
 */
package ru.privitro.wrs.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.privitro.wrs.listeners.OnLoadMoreListener;

/**
 * A list that asks its listener for the next page when the user scrolls within visibleThreshold
 * rows of its end. A null row is the progress footer (view type 0); data rows are view type 1.
 */
public abstract class BaseLazyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data;
    protected int visibleThreshold = 5;
    private boolean loading;
    private final OnLoadMoreListener listener;
    private final RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            // findLastVisibleItemPosition exists only on LinearLayoutManager and its subclasses
            // such as GridLayoutManager; with any other manager nothing is loaded.
            if (!(view.getLayoutManager() instanceof LinearLayoutManager)) return;
            LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
            int total = manager.getItemCount();
            int last = manager.findLastVisibleItemPosition();
            // With 20 items, threshold 5 and row 15 the last visible, 20 <= 20 triggers a load;
            // with row 14 it does not.
            if (!loading && total <= last + visibleThreshold) {
                loading = true;
                if (listener != null) listener.onLoadMore();
            }
        }
    };

    public BaseLazyAdapter(List<T> data, OnLoadMoreListener listener, RecyclerView recyclerView) {
        this.data = data;
        this.listener = listener;
        this.recyclerView = recyclerView;
        // Without both a list view and a listener, no scroll listener is attached and no page is
        // ever requested.
        if (recyclerView != null && listener != null) recyclerView.addOnScrollListener(scrollListener);
    }

    public List<T> getData() {
        return data;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * The listener added in the constructor is removed only here.
     */
    public void removeScrollListener() {
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
