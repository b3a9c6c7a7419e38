/*
 * Shows one question form that QuestionFormController builds from the fragment arguments and any
 * saved state, inside a single ScrollView that is inflated once and reused. The fragment forwards
 * lifecycle events to the controller: pause saves all answers, and saving instance state hands the
 * bundle over. The controller gets a callback that opens a multi-file picker. The files picked are
 * queued for upload by SendChildTaskAttachmentWorker under the controller's executable task id.
 * The arguments are cleared once the view exists, so only the first onCreateView reads them.
 */
package ru.privitro.wrs.ui.form.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.attachments.MTGalleryItemModel;
import ru.privitro.wrs.manualTasks.attachments.SendChildTaskAttachmentWorker;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

public class QuestionFormFragment extends ACommonFragment implements IQuestionFormView {
    private ScrollView view;
    private QuestionFormController controller;

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. A cancelled or empty pick returns without starting
     * the worker.
     */
    private final ActivityResultLauncher<String> selectFileLauncher = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(),
            uris -> {
                if (uris == null || uris.size() == 0) {
                    return;
                }
                SendChildTaskAttachmentWorker.startWorker(requireContext(), uris, controller.getExecutableTaskId(), MTGalleryItemModel.TYPE_FILE);
            });


    /**
     * Packs the form, positions, edit flag, instance id and task position under string keys into
     * the arguments bundle, which onCreateView passes whole to the controller.
     */
    public static QuestionFormFragment getInstance(TemplateForm form, int groupPos, int pos,
                                                   boolean isEditable, int templateInstanceDbId, int taskPosition) {
        Bundle args = new Bundle();
        args.putSerializable("TEMPLATE_FORM", form);
        args.putInt("GROUP_POSITION", groupPos);
        args.putInt("SUBGROUP_POSITION", pos);
        args.putBoolean("IS_EDITABLE", isEditable);
        args.putInt("TEMPLATE_INSTANCE_ID", templateInstanceDbId);
        args.putInt("POSITION_TASK", taskPosition);
        QuestionFormFragment fragment = new QuestionFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ScrollView is kept in a field, so when the view is recreated the same tree and
        // controller are returned without rebuilding or re-reading arguments.
        if (null == view) {
            view = (ScrollView) inflater.inflate(R.layout.form_fragment, container, false);
            controller = new QuestionFormController(this, getArguments(), savedInstanceState,
                    () -> selectFileLauncher.launch("*/*"));
            controller.setTitle();
            View fillForm = controller.createAllViews();
            view.addView(fillForm);
            // Runs after the form views are attached, so visibility rules apply to views that
            // already exist.
            controller.checkVisibilityConditions();
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After clearing, getArguments() yields an empty bundle, which is harmless because the
        // null check above stops the controller from being built again.
        Bundle args = getArguments();
        if (args != null) {
            args.clear();
        }
    }

    @Override
    public void onPause() {
        // Answers are saved before super.onPause, so leaving the screen persists the current
        // input.
        controller.saveAllAnswers();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.onSavedInstanceState(outState);
    }

    /**
     * The host activity must be a ChecklistsListActivity, or the cast throws.
     */
    @Override
    public void goToTemplate() {
        ((ChecklistsListActivity) getActivity()).goToLevel("TEMPLATE_FORM");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            goToTemplate();
        }
        // Returns true for every item, including ones other than home, so no menu item reaches
        // other handlers.
        return true;
    }

    @Override
    public void setTitle(String title) {
        callback.setTitle(title);
    }

    @Override
    public ScrollView getRootView() {
        return view;
    }

}
