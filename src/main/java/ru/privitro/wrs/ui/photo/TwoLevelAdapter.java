/*
 * Feeds a RecyclerView with a flat list that mixes section titles and photos. getItemViewType
 * returns each model's type. onCreateViewHolder inflates item_gallery_title for type 1 and
 * item_photo for any other type, and the holder binds the model to whichever binding it got. In a
 * staggered grid, title rows are stretched across all columns so each section starts on its own
 * line.
 */
package ru.privitro.wrs.ui.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemGalleryTitleBinding;
import ru.privitro.wrs.lib.databinding.ItemPhotoBinding;

/**
 * Предназаначен для отображения уже сделанных фотографий
 */
public class TwoLevelAdapter extends RecyclerView.Adapter<TwoLevelAdapter.TwoLevelHolder> {
    ArrayList<GalleryItemModel> items = new ArrayList<>();

    public void setData(ArrayList<GalleryItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a title row: TitleViewModel passes 1 and PhotoViewModel passes 2.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TwoLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewDataBinding binding;
        // Any type other than 1 falls through to the photo layout, so a new type would also get
        // photo rows.
        if (viewType == 1) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_gallery_title, parent, false);
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_photo, parent, false);
        }
        return new TwoLevelHolder(binding);
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(TwoLevelHolder holder, int position) {
        GalleryItemModel m =items.get(position);
        holder.setViewModel(m);

        // заголовок растягиваем на все колонки
        if(m.getType() == 1){
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Only a StaggeredGridLayoutManager supplies these params; under another layout
            // manager the title keeps its normal width.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sml = (StaggeredGridLayoutManager
                        .LayoutParams) layoutParams;
                sml.setFullSpan(true);

                // Setting the params back asks the view to lay out again with the full span.
                holder.itemView.setLayoutParams(sml);
            }
        }


    }

    public static class TwoLevelHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public TwoLevelHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setViewModel(GalleryItemModel model) {
            if (binding instanceof ItemPhotoBinding) {
                ((ItemPhotoBinding) binding).setViewModel((PhotoViewModel) model);
                // The photo model serves as both listeners, so taps go straight to
                // PhotoViewModel's event posting.
                binding.getRoot().setOnLongClickListener((View.OnLongClickListener) model);
                binding.getRoot().setOnClickListener((View.OnClickListener) model);
            } else {
                ((ItemGalleryTitleBinding) binding).setViewModel((TitleViewModel) model);
            }
        }
    }
}
