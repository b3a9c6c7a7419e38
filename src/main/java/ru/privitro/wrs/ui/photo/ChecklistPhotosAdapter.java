/*
 * Shows gallery items as photo cells through data binding. setData swaps in a whole new list and
 * redraws every cell. Each bound item becomes the cell's view model and also its click and
 * long-click listener. So every item that reaches a cell must be a PhotoViewModel that also
 * implements both listener interfaces, or the casts throw ClassCastException.
 */
package ru.privitro.wrs.ui.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemPhotoBinding;

public class ChecklistPhotosAdapter extends RecyclerView.Adapter<ChecklistPhotosAdapter.PhotoHolder> {

    ArrayList<GalleryItemModel> items = new ArrayList<>();
    private LayoutInflater inflater;

    public void setData(ArrayList<GalleryItemModel> data) {
        // The caller's list is kept by reference and not copied, so later changes to it show only
        // after the next notify.
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // cell.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_photo, parent, false);
        return new PhotoHolder(binding);
    }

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

        public void setViewModel(GalleryItemModel item) {
            // Any other binding type leaves the cell without a model or listeners.
            if (binding instanceof ItemPhotoBinding) {
                ((ItemPhotoBinding) binding).setViewModel((PhotoViewModel) item);
                binding.getRoot().setOnLongClickListener((View.OnLongClickListener) item);
                binding.getRoot().setOnClickListener((View.OnClickListener) item);
            }
        }
    }
}
