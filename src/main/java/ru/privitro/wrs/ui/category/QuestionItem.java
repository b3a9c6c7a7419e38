/*
 * Wraps a CategoryQuestionItem in a row with a colored side stripe that reflects the question's
 * answer value. The adapter calls afterBuild once to pass its settings through to the inner view,
 * and calls bind for each question. bind hands the inner view a listener that recolors the stripe
 * whenever the answer changes.
 */
package ru.privitro.wrs.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemQuestion2Binding;
import ru.privitro.wrs.ui.category.question.CategoryQuestionItem;
import ru.privitro.wrs.util.DoubleCompare;

public class QuestionItem extends LinearLayout {
    private CategoryQuestionItem questionView;
    ItemQuestion2Binding binding;
    private BufferQuestion question = null;

    public QuestionItem(Context context) {
        super(context);
        if (binding == null) {
            LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            binding = DataBindingUtil.inflate(inflater, R.layout.item_question_2, this, true);
            questionView = new CategoryQuestionItem(context);
            binding.core.addView(questionView);
        }
    }

    /**
     * The stripe is green for a value DoubleCompare.dc matches to 5.0, red for one it matches to
     * 0, and transparent for any other value.
     */
    private void updateColor(double newValue) {
        if (DoubleCompare.dc(newValue, 5.0)) {
            binding.colorView.setBackgroundResource(R.drawable.vertical_stroke_green);
        } else if (DoubleCompare.dc(newValue, 0.)) {
            binding.colorView.setBackgroundResource(R.drawable.vertical_stroke_red);
        } else {
            binding.colorView.setBackgroundResource(R.drawable.vertical_stroke_transparent);
        }
    }

    /**
     * Relies on bind having set question; a value matching 0 resets the stored answer to 0 before
     * the stripe is recolored from it.
     */
    OnValueChanged onSubquestionNo = new OnValueChanged() {
        @Override
        public void onChanged(double newValue) {
            if (DoubleCompare.dc(newValue, 0.0)) {
                question.answer = 0;
                questionView.invalidate();
            }
            updateColor(question.answer);
        }
    };

    OnValueChanged onQuestionYes = new OnValueChanged() {
        @Override
        public void onChanged(double newValue) {
            updateColor(newValue);
        }
    };

    public void afterBuild(long checklistId, boolean checkBlocked, boolean commentBlocked, CategoryQuestionItem.OnBackPressedListener backPressedListener, boolean weighted) {
        questionView.afterBuild(checklistId, checkBlocked, commentBlocked, backPressedListener, weighted);
    }

    public interface OnValueChanged {
        void onChanged(double newValue);
    }

    public void bind(BufferQuestion question, int position) {
        this.question = question;
        questionView.bind(question, onQuestionYes, position);
        // The inner question view was added first, at index 0, so every child after it is removed
        // and only that view stays in the core container.
        if (binding.core.getChildCount() > 1) {
            binding.core.removeViewsInLayout(1, binding.core.getChildCount() - 1);
        }

        updateColor(question.answer);
    }

    public CategoryQuestionItem getQuestionView() {
        return questionView;
    }
}
