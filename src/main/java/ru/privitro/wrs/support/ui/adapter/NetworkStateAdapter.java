package ru.privitro.wrs.support.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.privitro.wrs.core.livedata.NetworkState;

/**
 * A paged list with one extra last row while a page loads (progress) or after a load failed
 * (message and retry); no extra row on success. While the list is still empty the row fills the
 * list, unless {@link #isNetworkItemSingle()} says otherwise.
 */
public abstract class NetworkStateAdapter<T> extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NETWORK_STATE = 1;

    @Nullable
    private NetworkState networkState;
    @Nullable
    private Function0<Unit> retryCallback;

    protected NetworkStateAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    @NonNull
    public abstract ItemViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent);

    public abstract void onBindItemViewHolder(@NonNull ItemViewHolder holder, @NonNull T item);

    /** Whether the state row fills the list while the list is empty. */
    public boolean isNetworkItemSingle() {
        return true;
    }

    @Nullable
    public NetworkState getNetworkState() {
        return networkState;
    }

    /** Adds, removes or rebinds the state row so that it follows the state of the last load. */
    public void setNetworkState(@Nullable NetworkState state) {
        boolean hadRow = hasStateRow();
        NetworkState previous = networkState;
        networkState = state;
        boolean hasRow = hasStateRow();
        int items = super.getItemCount();
        if (hadRow != hasRow) {
            if (hadRow) notifyItemRemoved(items);
            else notifyItemInserted(items);
        } else if (hasRow && previous != state) {
            notifyItemChanged(items);
        }
    }

    @Nullable
    public Function0<Unit> getRetryCallback() {
        return retryCallback;
    }

    public void setRetryCallback(@Nullable Function0<Unit> retryCallback) {
        this.retryCallback = retryCallback;
    }

    private boolean hasStateRow() {
        return networkState != null && networkState != NetworkState.SUCCESS.INSTANCE;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasStateRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasStateRow() && position == getItemCount() - 1 ? TYPE_NETWORK_STATE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NETWORK_STATE) {
            return NetworkStateViewHolder.Companion.create(parent, () -> {
                if (retryCallback != null) retryCallback.invoke();
                return Unit.INSTANCE;
            });
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NetworkStateViewHolder) {
            if (networkState != null) {
                ((NetworkStateViewHolder) holder).bind(networkState, isNetworkItemSingle() && super.getItemCount() == 0);
            }
        } else {
            T item = getItem(position);
            if (item != null) onBindItemViewHolder((ItemViewHolder) holder, item);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
