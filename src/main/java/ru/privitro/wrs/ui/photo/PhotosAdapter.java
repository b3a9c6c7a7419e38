/*
 * Binds a list of TaskGalleryItemModel entries into item_gallery rows of a RecyclerView. setData
 * swaps in the caller's list and forces a full redraw. onCreateViewHolder inflates the binding
 * with one reused inflater, and onBindViewHolder hands each position's model to the holder.
 */
package ru.privitro.wrs.ui.photo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemGalleryBinding;
import ru.privitro.wrs.tasks.gallery.TaskGalleryItemModel;
import ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel;

/**
 * Предназаначен для отображения уже сделанных фотографий
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {
    ArrayList<TaskGalleryItemModel> items = new ArrayList<>();

    public void setData(ArrayList<TaskGalleryItemModel> items) {
        // Keeps the caller's list itself, so later changes to it show only after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_gallery, parent, false);
        return new PhotoHolder(binding);
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        holder.setViewModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public PhotoHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setViewModel(TaskGalleryItemModel model) {
            // Every row is inflated from item_gallery, so this branch always runs; an item that is
            // not a TaskPhotoViewModel would throw ClassCastException on the cast.
            if (binding instanceof ItemGalleryBinding) {
                ((ItemGalleryBinding) binding).setViewModel((TaskPhotoViewModel) model);
            }
        }
    }
}
