/*
 * Renders one task form answer as an editable field and reads it back. create must be called
 * first: it stores the answer that validate and getUpdated later read, fills the title with a
 * localized required marker when needed, and sets the input type. validate checks the trimmed
 * input and puts an error on the field. getUpdated pairs the answer's id with the trimmed text for
 * the update request.
 */
package ru.privitro.wrs.widgets;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ru.privitro.wrs.core.net.model.request.TaskFormUpdateAnswerEntity;
import ru.privitro.wrs.core.net.model.response.TaskFormEntity;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemTasksQuestionsBinding;
import ru.privitro.wrs.presenters.taskform.TaskFormPresenter;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * One question of a task form (item_tasks_questions): its text as the title and the answer in an
 * input, numeric for NUMBER questions.
 */
public class WidgetTaskQuestion extends LinearLayout {

    private final ItemTasksQuestionsBinding binding;
    private TaskFormEntity.Answer answer;

    public WidgetTaskQuestion(Context context) {
        super(context);
        setOrientation(VERTICAL);
        binding = ItemTasksQuestionsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void create(TaskFormEntity.Answer answer) {
        this.answer = answer;
        String title = answer.question.text;
        if (answer.question.required) {
            title += " (" + LocalizationUtil.getLocalizedString(R.string.required) + ")";
        }
        binding.taskQuestionTitle.setText(title);
        if (TaskFormPresenter.TASK_FORM_TYPE_NUMBER.equals(answer.question.type)) {
            binding.taskQuestionInput.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        binding.taskQuestionInput.setText(answer.value);
    }

    public void isEnabled(boolean enabled) {
        binding.taskQuestionInput.setEnabled(enabled);
    }

    /**
     * Trims the text, so whitespace-only input counts as empty in validate and is sent as an empty
     * string.
     */
    private String text() {
        return binding.taskQuestionInput.getText() == null ? "" : binding.taskQuestionInput.getText().toString().trim();
    }

    /**
     * An answer can be sent when a number question holds a number (or nothing); to close the task,
     * a required question must also be answered. An invalid answer is marked on its input.
     */
    public boolean validate(boolean isNeedCloseTask) {
        String value = text();
        boolean valid;
        if (TextUtils.isEmpty(value)) {
            // Empty input fails only when closing the task and the question is required; for
            // example, an empty required answer passes a plain save but fails a close.
            valid = !(isNeedCloseTask && answer.question.required);
        } else if (TaskFormPresenter.TASK_FORM_TYPE_NUMBER.equals(answer.question.type)) {
            valid = isNumber(value);
        } else {
            valid = true;
        }
        // The same message is shown for a missing required answer and for a non-numeric one; a
        // valid input clears any earlier error.
        binding.taskQuestionInput.setError(valid ? null
                : LocalizationUtil.getLocalizedString(R.string.message_task_form_required));
        return valid;
    }

    private static boolean isNumber(String value) {
        try {
            // Commas become dots, so "3,5" parses like "3.5"; Double.parseDouble also accepts
            // forms such as "1e3" or a signed value.
            Double.parseDouble(value.replace(',', '.'));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public TaskFormUpdateAnswerEntity getUpdated() {
        return new TaskFormUpdateAnswerEntity(answer.id, text());
    }
}
