/*
 * A history question row that inflates its layout into itself and places one CategoryQuestionItem
 * inside the layout's core container. afterBuild and bind both forward to that inner view.
 * QuestionAdapter calls afterBuild once at creation and bind for each position.
 */
package ru.privitro.wrs.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemQuestion2HistoryBinding;
import ru.privitro.wrs.ui.category.BufferQuestion;

public class QuestionItem extends LinearLayout {

    ItemQuestion2HistoryBinding binding;
    private CategoryQuestionItem questionView;

    public QuestionItem(Context context) {
        super(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated layout its child, so the row needs no
        // other content view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_question_2_history, this, true);
        questionView = new CategoryQuestionItem(context);
        // bind keeps child 0 and removes the rest, so it relies on this view being the first child
        // of the container.
        binding.core.addView(questionView);
    }

    public void afterBuild(long checklistID, long finishDate, boolean weighted) {
        questionView.afterBuild(checklistID, finishDate, weighted);
    }

    public void bind(BufferQuestion bufferQuestion) {
        questionView.bind(bufferQuestion);

        // keep only the question view inside the container
        if (binding.core.getChildCount() > 1)
            binding.core.removeViewsInLayout(1, binding.core.getChildCount() - 1);
    }
}
