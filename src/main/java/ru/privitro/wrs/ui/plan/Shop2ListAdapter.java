/*
 * Lists Shop2 rows followed, while loading is not finished, by one extra button row at the end.
 * Binding that button row, or tapping it, posts ContinueRequested, so the request goes out each
 * time the end of the list is bound. setProgress switches the button between its progress and sync
 * indicators, and setFinished removes the row. Shop rows bind through a Shop2ViewModel set on each
 * item binding.
 */
package ru.privitro.wrs.ui.plan;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.lib.databinding.ItemShop3Binding;
import ru.privitro.wrs.lib.databinding.ItemSyncButtonBinding;
import ru.privitro.wrs.ui.plan.event.ContinueRequested;

public class Shop2ListAdapter extends RecyclerView.Adapter  {
    /**
     * View type of the trailing button row; it only has to differ from the default type 0 returned
     * for shop rows.
     */
    private static final int BUTTON_TYPE = 9837459;
    LayoutInflater inflater;
    /**
     * While false the adapter shows one row beyond the list; both setters below rebind everything
     * through notifyDataSetChanged.
     */
    private boolean isFinished = false;
    private boolean isProgress;

    public void setFinished(boolean finished) {
        this.isFinished = finished;
        notifyDataSetChanged();
    }

    public void setProgress(boolean progress) {
        this.isProgress = progress;
        notifyDataSetChanged();
    }

    List<Shop2> list = new ArrayList<>();

    /**
     * Any position past the last shop is the button row, which exists only while not finished;
     * with three shops, position 3 is the button.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isFinished && position >= list.size()) {
            return BUTTON_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Shop count plus one for the button row while not finished: three shops give four rows,
        // or three once finished.
        int i = 0;
        if (list != null) {
            i += list.size();
        }
        if (!isFinished) {
            i += 1;
        }
        return i;
    }

    public Shop2ListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        // Stable ids come from getItemId: the shop id as an int for shop rows and -1 for the
        // button row.
        setHasStableIds(true);
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds all rows.
     */
    public void setShopList(List<Shop2> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BUTTON_TYPE) {
            return ButtonHolder.getInstance(inflater, parent);
        } else {
            return ShopHolder.getInstance(inflater, parent);
        }
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == BUTTON_TYPE) {
            return -1;
        }
        // The shop id is narrowed to int through intValue before it is widened back to the long
        // return value.
        return list.get(position).getId().intValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopHolder) {
            ShopHolder shopHolder = (ShopHolder) holder;
            shopHolder.setShop(list.get(position));
        } else if (holder instanceof ButtonHolder) {
            ButtonHolder buttonHolder = (ButtonHolder) holder;
            // Each bind of the button row posts ContinueRequested, so the request fires whenever
            // that row is bound, not only on a tap.
            buttonHolder.setProgress(isProgress);
            EventBus.getDefault().post(new ContinueRequested());
        }
    }

    public static class ShopHolder extends RecyclerView.ViewHolder {
        Shop2ViewModel viewModel;
        ItemShop3Binding binding;

        public static ShopHolder getInstance(LayoutInflater inflater, ViewGroup parent) {
            ItemShop3Binding binding = ItemShop3Binding.inflate(inflater, parent, false);
            Shop2ViewModel viewModel = new Shop2ViewModel();
            binding.setViewModel(viewModel);
            return new ShopHolder(binding, viewModel);
        }

        private ShopHolder(ItemShop3Binding binding, Shop2ViewModel viewModel) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewModel = viewModel;
        }

        public void setShop(Shop2 shop) {
            this.viewModel.setShop(shop);
        }
    }

    public static class ButtonHolder extends RecyclerView.ViewHolder {
        private ItemSyncButtonBinding binding;

        public ButtonHolder(ItemSyncButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ButtonHolder getInstance(LayoutInflater inflater, ViewGroup parent) {
            ItemSyncButtonBinding binding = ItemSyncButtonBinding.inflate(inflater, parent, false);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ContinueRequested());
                }
            });
            return new ButtonHolder(binding);
        }

        /**
         * Changes views only when the wanted indicator is not already visible, so repeated binds
         * do not restart the animation; the progress animation starts 200 ms after the progress
         * image is shown, and only if its drawable is an AnimationDrawable.
         */
        public void setProgress(boolean progress) {
            if (progress && binding.progressIndicator.getVisibility() != View.VISIBLE) {
                binding.progressIndicator.setVisibility(View.VISIBLE);
                binding.syncIndicator.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = binding.progressIndicator.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                    }
                }, 200);
            } else if (!progress && binding.syncIndicator.getVisibility() != View.VISIBLE) {
                binding.syncIndicator.setVisibility(View.VISIBLE);
                binding.progressIndicator.setVisibility(View.GONE);
            }
        }
    }
}
