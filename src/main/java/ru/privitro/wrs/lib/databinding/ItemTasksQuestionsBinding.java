package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * A view Binding object for layout files <code>item_tasks_questions.xml</code>.
 */
public final class ItemTasksQuestionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedEditText taskQuestionInput;

    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView taskQuestionTitle;

    private ItemTasksQuestionsBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ru.privitro.wrs.ui.view.localization.LocalizedEditText taskQuestionInput,
                                      @NonNull ru.privitro.wrs.ui.view.localization.LocalizedTextView taskQuestionTitle) {
        this.rootView = rootView;
        this.taskQuestionInput = taskQuestionInput;
        this.taskQuestionTitle = taskQuestionTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the layout resource without attaching it to a parent.
     */
    @NonNull
    public static ItemTasksQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the layout resource. Throws
     * {@link NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
     */
    @NonNull
    public static ItemTasksQuestionsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tasks_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a new view hierarchy to the given view. Throws {@link NullPointerException}
     * if a required child view is missing.
     */
    @NonNull
    public static ItemTasksQuestionsBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so after a break it names the view that was not found.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set.
        missingId: {
            id = R.id.taskQuestionInput;
            // findViewById searches the whole subtree under rootView, not just its direct
            // children.
            ru.privitro.wrs.ui.view.localization.LocalizedEditText taskQuestionInput = (ru.privitro.wrs.ui.view.localization.LocalizedEditText) rootView.findViewById(id);
            if (taskQuestionInput == null) {
                break missingId;
            }

            id = R.id.taskQuestionTitle;
            ru.privitro.wrs.ui.view.localization.LocalizedTextView taskQuestionTitle = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) rootView.findViewById(id);
            // The input is checked first, so when both views are missing the error names
            // taskQuestionInput.
            if (taskQuestionTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other type fails this cast with
            // ClassCastException.
            return new ItemTasksQuestionsBinding((RelativeLayout) rootView, taskQuestionInput, taskQuestionTitle);
        }
        // Turns the numeric id into a readable name of the form package:id/taskQuestionTitle for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
