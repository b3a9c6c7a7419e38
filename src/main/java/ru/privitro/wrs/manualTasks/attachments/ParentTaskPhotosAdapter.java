/*
 * RecyclerView adapter that shows a mixed list of gallery entries. For each entry it inflates a
 * file or image data-binding layout and hands the entry to its holder's binding. getItemViewType
 * returns the model's own type code, which onCreateViewHolder then receives to choose the layout;
 * any code other than TYPE_FILE gets the image layout. setData replaces the list and redraws every
 * row.
 */
package ru.privitro.wrs.manualTasks.attachments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemMtFileBinding;
import ru.privitro.wrs.lib.databinding.ItemMtImageBinding;

public class ParentTaskPhotosAdapter extends RecyclerView.Adapter<ParentTaskPhotosAdapter.ItemHolder> {

    ArrayList<MTGalleryItemModel> items = new ArrayList<>();
    private LayoutInflater inflater;

    public void setData(ArrayList<MTGalleryItemModel> items) {
        // The caller's list is kept by reference, so later edits to it show only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        ViewDataBinding viewDataBinding;
        if (viewType == MTGalleryItemModel.TYPE_FILE) {
            viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_mt_file, parent, false);
        } else {
            viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_mt_image, parent, false);
        }

        return new ItemHolder(viewDataBinding);
    }

    @Override
    public int getItemViewType(int position) {
      return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.setViewModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public ItemHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The cast assumes the binding was inflated for this model's view type, so image models
         * must report TYPE_IMAGE and file models TYPE_FILE. Any other model class leaves the
         * binding unchanged.
         */
        public void setViewModel(MTGalleryItemModel viewModel) {
            if (viewModel instanceof MTPhotoViewModel) {
                ((ItemMtImageBinding) binding).setViewModel((MTPhotoViewModel)viewModel);
            } else if (viewModel instanceof MTFileViewModel){
                ((ItemMtFileBinding) binding).setViewModel((MTFileViewModel)viewModel);
            }
        }
    }
}
