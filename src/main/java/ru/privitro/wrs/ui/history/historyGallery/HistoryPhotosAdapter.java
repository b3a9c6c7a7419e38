/*
 * Binds a list of gallery items into RecyclerView rows inflated from item_history_gallery. Each
 * row's data binding receives its item as the view model.
 */
package ru.privitro.wrs.ui.history.historyGallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemHistoryGalleryBinding;

public class HistoryPhotosAdapter extends RecyclerView.Adapter<HistoryPhotosAdapter.PhotoHolder> {
    private LayoutInflater inflater;
    ArrayList<HistoryGalleryItemModel> items = new ArrayList<>();

    public void setData(ArrayList<HistoryGalleryItemModel> aData) {
        // Keeps the given list itself, not a copy, so removals the caller makes on it appear after
        // a notify call; a null list would throw in getItemCount.
        this.items = aData;
        notifyDataSetChanged();
    }

    @Override
    public HistoryPhotosAdapter.PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for all later
        // rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_history_gallery, parent, false);
        PhotoHolder holder = new PhotoHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        HistoryGalleryItemModel item = items.get(position);
        holder.setViewModel(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public PhotoHolder(ViewDataBinding b) {
            super(b.getRoot());
            this.binding = b;
        }


        public void setViewModel(HistoryGalleryItemModel model) {
            // Rows with another binding type stay unbound; for ItemHistoryGalleryBinding every
            // item must be a HistoryPhotoViewModel, or the cast throws ClassCastException.
            if (binding instanceof ItemHistoryGalleryBinding)
                ((ItemHistoryGalleryBinding) binding).setViewModel((HistoryPhotoViewModel) model);
        }
    }
}
