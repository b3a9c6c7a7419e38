/*
 * Binds manual-task view models into RecyclerView rows and adds a progress row for lazy loading,
 * building on BaseLazyAdapter's data list and loading flag. onCreateViewHolder picks the layout
 * from the view type. onBindViewHolder fills item rows through data binding, then shows either an
 * editable comment field or a plain comment view, depending on whether the task allows changes.
 * Taps on the editable field are not handled here; they are posted on the EventBus as
 * OpenEditingComment with the row position and the current text.
 */
package ru.privitro.wrs.manualTasks.tasks;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import ru.privitro.wrs.adapters.BaseLazyAdapter;
import ru.privitro.wrs.adapters.ProgressViewHolder;
import ru.privitro.wrs.event.OpenEditingComment;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBinding;
import ru.privitro.wrs.listeners.OnLoadMoreListener;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;

public class ManualTaskAdapter extends BaseLazyAdapter<ManualTaskViewModel> {


    public ManualTaskAdapter(ArrayList<ManualTaskViewModel> dataList, OnLoadMoreListener onLoadMoreListener, RecyclerView recyclerView) {
        super(dataList, onLoadMoreListener, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is a regular item, anything else is the loading indicator
        if (viewType == 1) {
            // Item rows use BindingHolder, whose binding onBindViewHolder later casts to
            // ItemManualTaskBinding; this only works because the view comes from item_manual_task.
            View view = LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.item_manual_task, parent, false);
            return new BindingHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_layout, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BindingHolder) {
            BindingHolder bindingHolder = (BindingHolder) holder;
            // Rows past the end of the list or holding null are skipped, so the holder keeps
            // whatever it showed before.
            if (getData().size() > position && getData().get(position) != null) {
                ManualTaskViewModel viewModel = (ManualTaskViewModel) getData().get(position);

                // The view model records its adapter position on every bind, so it holds the
                // latest row it was shown in.
                viewModel.setPosition(position);
                bindingHolder.getBinding().setVariable(BR.task, viewModel);
                // executePendingBindings applies the task variable now rather than on the next
                // frame, so the row is current before the visibility changes below.
                bindingHolder.getBinding().executePendingBindings();

                ItemManualTaskBinding b = (ItemManualTaskBinding) bindingHolder.getBinding();

                if (viewModel.isChangesEnabled()) {
                    b.editComment.setVisibility(View.VISIBLE);
                    b.comment.setVisibility(View.GONE);

                    // Removing focus and cursor keeps a tap from starting inline editing; the
                    // click listener below is then the only way to edit the comment.
                    b.editComment.setFocusable(false);
                    b.editComment.setFocusableInTouchMode(false);
                    b.editComment.setClickable(true);
                    b.editComment.setLongClickable(false);
                    b.editComment.setCursorVisible(false);

                    // The position sent is the one captured at this bind, while the text is read
                    // from the field at tap time.
                    b.editComment.setOnClickListener((view) -> {
                        EventBus.getDefault().post(new OpenEditingComment(position, b.editComment.getText().toString()));
                    });

                    // LinkMovementMethod lets links inside the comment text respond to taps.
                    b.editComment.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    b.editComment.setVisibility(View.GONE);
                    b.comment.setVisibility(View.VISIBLE);
                }

            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            loadingViewHolder.getProgress().setIndeterminate(true);
            // The progress row stays in the list but is hidden unless the base adapter reports
            // that loading is in progress.
            holder.itemView.setVisibility(
                    getLoading() ? View.VISIBLE : View.GONE
            );
        }
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingHolder(View v) {
            super(v);
            // DataBindingUtil.bind attaches a binding to the view that onCreateViewHolder already
            // inflated.
            binding = DataBindingUtil.bind(v);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
