/*
 * Lists BufferQuestion rows, each shown by a QuestionItem wrapped in a ViewWrapper holder. bind
 * must be called before the adapter is used, because getItemCount reads data. The checklist id,
 * finish date and weighted flag are handed to each QuestionItem only when it is created, while
 * bind per position passes just the question.
 */
package ru.privitro.wrs.ui.history;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.util.ViewWrapper;

public class QuestionAdapter extends RecyclerView.Adapter {

    ArrayList<BufferQuestion> data;
    private long checklistId;
    private long finishDate;
    private boolean weighted;

    /**
     * Rows created before a later bind keep the checklist values they were built with; only newly
     * created rows see the new ones.
     */
    public void bind(long checklistId, ArrayList<BufferQuestion> data, long finishDate, boolean weighted) {
        this.data = data;
        this.checklistId = checklistId;
        this.finishDate = finishDate;
        this.weighted = weighted;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        QuestionItem wrapper = new QuestionItem(parent.getContext());
        wrapper.afterBuild(checklistId, finishDate, weighted);

        return new ViewWrapper<>(wrapper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type checks mean any other kind of holder is left unbound.
        if (holder instanceof ViewWrapper) {
            ViewWrapper viewHolder = (ViewWrapper) holder;
            if (viewHolder.getView() instanceof QuestionItem) {
                ((QuestionItem) viewHolder.getView()).bind(data.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
