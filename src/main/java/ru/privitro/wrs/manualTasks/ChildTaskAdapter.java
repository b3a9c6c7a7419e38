package ru.privitro.wrs.manualTasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;

/**
 * The responses of a task: one item_child_task row, bound to its ChildTaskViewModel, per response.
 */
public class ChildTaskAdapter extends RecyclerView.Adapter<ChildTaskAdapter.BindingHolder> {

    private final ArrayList<ChildTaskViewModel> data;

    public ChildTaskAdapter(ArrayList<ChildTaskViewModel> data) {
        this.data = data;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_task, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.binding.setVariable(BR.task, data.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
