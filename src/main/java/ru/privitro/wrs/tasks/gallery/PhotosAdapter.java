/*
 * Shows TaskGalleryItemModel items in a RecyclerView, binding each one to the item_gallery layout
 * through data binding.
 */
package ru.privitro.wrs.tasks.gallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemGalleryBinding;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {

    private ArrayList<TaskGalleryItemModel> items = new ArrayList<>();
    private LayoutInflater inflater;

    public void setData(ArrayList<TaskGalleryItemModel> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // after a notify call.
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later
        // holder.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_gallery, parent, false);

        return new PhotoHolder(binding);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        TaskGalleryItemModel item = items.get(position);
        // Stores the adapter position in the model, so the item's long-press event can report
        // which item it was.
        item.position = holder.getAdapterPosition();


        holder.setViewModel(item);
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
            // Only an ItemGalleryBinding receives the model, cast to TaskPhotoViewModel; any other
            // binding is left unset.
            if (binding instanceof ItemGalleryBinding) {
                ((ItemGalleryBinding) binding).setViewModel((TaskPhotoViewModel) model);
            }
        }

    }
}
