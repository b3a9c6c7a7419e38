/*
 * Builds and runs one page of a questionnaire: the questions of the current point form of a
 * template instance, each shown as an expandable panel whose inner widget is chosen by the
 * question type's uiType. Widget listeners write into the QuestionForm answers held by the model
 * through saveInputField and saveMultiple. Each write re-evaluates the show and hide conditions of
 * dependent questions and, under the is_fixprice flag, the resolutions of the first two answers.
 * The model comes from saved instance state or from launch extras, and holds the group and
 * subgroup positions the Next button uses to open the following page or return to the template.
 * Answers reach the database only through saveAllAnswers.
 */
package ru.privitro.wrs.ui.form.question;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import ru.privitro.wrs.R;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.core.net.model.forms.PossibleAnswer;
import ru.privitro.wrs.core.net.model.forms.QuestionForm;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.core.net.model.forms.Type;
import ru.privitro.wrs.core.net.model.forms.VisibilityQuestion;
import ru.privitro.wrs.listeners.OnExpandChangeListener;
import ru.privitro.wrs.listeners.OnSetDateListener;
import ru.privitro.wrs.manualTasks.RoleE;
import ru.privitro.wrs.manualTasks.event.ChangeTaskStatusEvent;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.TaskState;
import ru.privitro.wrs.tasks.event.StartQuestionForm;
import ru.privitro.wrs.ui.AttachmentMode;
import ru.privitro.wrs.ui.view.ChooseFileButton;
import ru.privitro.wrs.ui.view.DateButton;
import ru.privitro.wrs.ui.view.ExpandPanelLayout;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class QuestionFormController {
    /**
     * Visible line count of the multi-line TEXT answer field.
     */
    private static final int LINES = 3;

    /**
     * Values compared with Type.getUiType() to choose a question's widget in createExpandLayout
     * and to undo it in resetViewState; any other value gets an empty inner layout.
     */
    private static final String SELECT = "SELECT";
    private static final String MULTI_CHECK = "MULTI_CHECK";
    private static final String RADIO = "RADIO";
    private static final String DATE = "DATE";
    private static final String FILE = "FILE";
    private static final String TEXT = "TEXT";
    private static final String INPUT_NUMBER = "INPUT_NUMBER";
    private static final String INPUT_STRING = "INPUT_STRING";


    /**
     * Holds the page state: template form, group and subgroup positions, question list, open-panel
     * flags and visibility conditions; it is parcelled across recreation.
     */
    private QuestionFormModel model;
    /**
     * Supplies the context, the root view searched by checkVisibilityConditions, and goToTemplate
     * navigation.
     */
    private IQuestionFormView view;
    private OnFilePickListener filePickListener;

    /**
     * Callback handed unchanged to every FILE question's ChooseFileButton.
     */
    public interface OnFilePickListener {
        void pickFile();
    }

    /**
     * Saved state is checked before extras, so a recreated screen keeps the restored model rather
     * than rebuilding it from the launch bundle. One of the two bundles must carry its key,
     * because the model is used right after the branch.
     */
    public QuestionFormController(
            IQuestionFormView view,
            Bundle extras,
            Bundle savedInstanceState,
            OnFilePickListener filePickListener
    ) {
        this.view = view;
        this.filePickListener = filePickListener;
        if (savedInstanceState != null && savedInstanceState.containsKey("QUESTION_FORM_MODEL")) {
            model = savedInstanceState.getParcelable("QUESTION_FORM_MODEL");
        } else if (extras != null && extras.containsKey("TEMPLATE_FORM")) {
            // Built from the launch extras; a missing integer key reads as 0 and a missing flag as
            // false.
            model = new QuestionFormModel();
            model.setTemplateForm((TemplateForm) extras.getSerializable("TEMPLATE_FORM"));
            model.setGroupPosition(extras.getInt("GROUP_POSITION"));
            model.setSubgroupPosition(extras.getInt("SUBGROUP_POSITION"));
            model.setEditable(extras.getBoolean("IS_EDITABLE"));
            model.setTemplateInstanceId(extras.getInt("TEMPLATE_INSTANCE_ID"));
            model.setPositionTask(extras.getInt("POSITION_TASK"));
        }
        // Runs for restored and new models alike.
        model.initVisibilityConditions();
    }

    /**
     * Does nothing until both the view and the model's point form are available.
     */
    public void setTitle() {
        if (view != null) {
            if (model.getPointForm() != null) {
                view.setTitle(model.getPointForm().getName());
            }
        }
    }

    /**
     * Stores the model under the key the constructor checks first.
     */
    public void onSavedInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putParcelable("QUESTION_FORM_MODEL", model);
        }
    }

    /**
     * Reloads the questions, then adds one panel per question in order followed by the Next
     * button, so child i of the returned layout is the panel of question i;
     * checkVisibilityConditions depends on that. With no questions the layout stays empty and gets
     * no Next button.
     */
    public View createAllViews() {
        LinearLayout root = new LinearLayout(view.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Replaces whatever question list the model held, including one restored from saved state.
        model.setQuestions(TaskDb.getInstance()
                .getQuestionsForm(
                        model.getPointForm().getId(),
                        model.getTemplateInstanceId()
                )
        );
        if (model.getQuestions() != null && model.getQuestions().size() > 0) {
            int position = 0;
            // position counts every question, hidden or not, so panel indices always match
            // question indices.
            for (final QuestionForm question : model.getQuestions()) {
                ExpandPanelLayout expand = createExpandLayout(question, position);
                // A non-null list means open states were recorded earlier and are replayed; on a
                // fresh model the list is created once and only the first panel is opened.
                if (model.getAnswerPositions() != null) {
                    if (model.getAnswerPosition(position)) {
                        expand.onClick(expand);
                    }
                } else {
                    if (position == 0) {
                        model.initAnswerPositions();
                        expand.onClick(expand);
                    }
                }
                // Questions with conditions start hidden and are registered under their position;
                // nothing evaluates the conditions here, so they stay hidden until
                // checkVisibilityConditions runs.
                if (question.getVisibility() != null && question.getVisibility().size() > 0) {
                    model.getVisibilityConditions().put(position, question.getVisibility());
                    expand.setVisibility(View.GONE);
                }
                root.addView(expand);
                position++;
            }
            root.addView(createNextButton());
        }
        return root;
    }

    /**
     * Wraps the type-specific widget in an inner layout and puts it into the panel's root
     * container; a question without a uiType gets a panel with only a title. The expand listener
     * keeps the model's open flag for this position in step, which createAllViews reads back after
     * recreation.
     */
    private ExpandPanelLayout createExpandLayout(final QuestionForm question, final int position) {
        ExpandPanelLayout expand = null;
        if (question != null) {
            Type type = question.getType();
            View inner = null;
            if (type != null && !TextUtils.isEmpty(type.getUiType())) {
                LinearLayout innerRoot = new LinearLayout(view.getContext());
                innerRoot.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                innerRoot.setOrientation(LinearLayout.VERTICAL);
                innerRoot.setVisibility(View.GONE);
                // R.id.content lets checkVisibilityConditions find this layout when it resets the
                // widget.
                innerRoot.setId(R.id.content);
                String uiType = type.getUiType();
                switch (uiType) {
                    case INPUT_NUMBER:
                        innerRoot.addView(createInputView(question, true));
                        break;
                    case INPUT_STRING:
                        innerRoot.addView(createInputView(question, false));
                        break;
                    case DATE:
                        innerRoot.addView(createDateView(question));
                        break;
                    case MULTI_CHECK:
                        innerRoot.addView(createCheckboxes(question));
                        break;
                    case SELECT:
                        innerRoot.addView(createSelectView(question));
                        break;
                    case TEXT:
                        innerRoot.addView(createTextView(question));
                        break;
                    case RADIO:
                        innerRoot.addView(createRadioGroup(question));
                        break;
                    case FILE:
                        innerRoot.addView(createFileView(question));
                        break;
                }
                inner = innerRoot;
            }
            expand = new ExpandPanelLayout(view.getContext());
            expand.setLayoutParams(createLinearLayoutParams());
            String title;
            title = question.getName();
            // Under the is_fixprice flag the second question, at position 1, is always marked
            // required; calculateResolution also treats the first two questions specially under
            // that flag.
            if(question.isRequired() ||
                    (view.getContext().getResources().getBoolean(ru.privitro.wrs.lib.R.bool.is_fixprice)
                    && position == 1)) {
                title += " (" + LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.required) + ")";
            }
            expand.setTitle(title);
            expand.setOnExpandChangeListener(new OnExpandChangeListener() {
                @Override
                public void onExpand() {
                    model.setAnswerPosition(true, position);
                }

                @Override
                public void onCollapse() {
                    model.setAnswerPosition(false, position);
                }
            });
            LinearLayout root = expand.findViewById(ru.privitro.barcode.R.id.root);
            if (inner != null) {
                root.addView(inner);
            }
        }
        return expand;
    }

    /**
     * The margin of 16 is raw pixels, unlike getMarginRow, which reads a dimension resource.
     */
    private LinearLayout.LayoutParams createLinearLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int margin = 16;
        lp.setMargins(margin, margin, margin, margin);
        return lp;
    }

    /**
     * Single-line field for INPUT_NUMBER, which accepts decimal and signed digits, and for
     * INPUT_STRING.
     */
    private View createInputView(final QuestionForm question, boolean isNumeric) {
        EditText editText = new EditText(view.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        int margin = getMarginRow();
        params.setMargins(margin, 0, margin, 0);
        editText.setLayoutParams(params);
        if (isNumeric) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        // Prefilled only when the answer holds exactly one value; the text is set before the
        // watcher is attached, so prefilling writes nothing back and does not mark the form
        // started.
        if (question.getAnswer().getValue() != null &&
                question.getAnswer().getValue().size() == 1 &&
                question.getAnswer().getValue().get(0) != null){
                editText.setText(question.getAnswer().getValue().get(0).getValue());
        }
        // Read-only on a non-editable form and for autocalculated questions; every widget type
        // applies the same rule.
        editText.setEnabled(model.isEditable() && !question.isAutocalculated());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so every keystroke replaces the whole answer and re-runs
                // the visibility and resolution checks.
                saveInputField(question, s.toString(), 0, true);
            }
        });
        return editText;
    }

    /**
     * Replaces the answer with the entry for one choice; position is that choice's index in the
     * type's value list, and text fields and dates pass 0. Nothing is stored unless the list has
     * an entry at position, though calculateResolution still runs. Example: radio values [A, B], B
     * checked, isString false gives [B]; typed "12" with values [X], isString true gives ["12",
     * X], the typed entry first.
     */
    private void saveInputField(final QuestionForm question, String value, int position, boolean isString) {
        Type type = question.getType();
        if (type != null) {
            if (type.getValues() != null && type.getValues().size() > position) {
                // Marks the form started, which makes saveAllAnswers queue the task and post the
                // IN_PROGRESS event.
                model.setWasStarted(true);
                AnswerForm answer = question.getAnswer();
                answer.setValue(new ArrayList<>());
                if (isString) {
                    List<PossibleAnswer> values = new ArrayList<>();
                    PossibleAnswer val = new PossibleAnswer();
                    val.setValue(value);
                    values.add(val);
                    answer.setValue(values);
                }
                if (type.getValues().get(position) != null) {
                    answer.getValue().add(type.getValues().get(position));
                }
                // Runs after the answer changes, because the conditions read the new answer
                // values.
                checkVisibilityConditions();
            }
        }
        calculateResolution();
    }

    /**
     * Adds or removes one checkbox choice, creating the answer list on first use. Removal uses
     * List.remove, which drops only the first entry equal to the type's value at position. Unlike
     * saveInputField, this does not set wasStarted.
     */
    private void saveMultiple(QuestionForm question, int position, boolean onChecked) {
        if(question.getAnswer().getValue() == null) {
            question.getAnswer().setValue(new ArrayList<>());
        }
        Type type = question.getType();
        if (type != null) {
            if (type.getValues() != null && type.getValues().size() > position) {

                if (!onChecked) {
                    question.getAnswer().getValue().remove(type.getValues().get(position));
                } else {
                    if (type.getValues().get(position) != null) {
                        question.getAnswer().getValue().add(type.getValues().get(position));
                    }
                }
                checkVisibilityConditions();
            }
        }
        calculateResolution();
    }

    public void checkVisibilityConditions() {
        // Each condition of each conditional question is applied at once: a match shows and opens
        // the panel, a miss hides it, resets its widget and clears the answer. Because the
        // conditions run one after another, the last one in a list decides whether the panel ends
        // up shown. Expects the layout from createAllViews to be the first child of the view's
        // root view.
        for (Map.Entry entry : model.getVisibilityConditions().entrySet()) {
            for (VisibilityQuestion condition : (List<VisibilityQuestion>) entry.getValue()) {
                LinearLayout qList = (LinearLayout) view.getRootView().getChildAt(0);
                if (checkVisibilityCondition(condition)) {
                    if (qList != null) {
                        // The map key is the question position, which is also the child index of
                        // its panel.
                        ExpandPanelLayout expand = (ExpandPanelLayout) qList.getChildAt((Integer) entry.getKey());
                        if (expand != null) {
                            expand.setVisibility(View.VISIBLE);
                            if (!expand.isExpand()) {
                                expand.onClick(expand);
                            }
                        }
                    }
                } else {
                    if (qList != null) {
                        View expand = qList.getChildAt((Integer) entry.getKey());
                        if (expand != null) {
                            expand.setVisibility(View.GONE);
                            if (model.getQuestions() != null && model.getQuestions().size() > (Integer) entry.getKey()) {
                                LinearLayout content = expand.<LinearLayout>findViewById(R.id.content);
                                // Resetting fires the widget's listeners, which can write the
                                // answer again.
                                resetViewState(content, model.getQuestions().get((Integer) entry.getKey()).getType().getUiType());
                            }
                        }
                    }
                    // Cleared after the widget reset, so values written by the reset's listeners
                    // during it do not survive; autocalculated questions keep their answer and
                    // resolution.
                    if (model.getQuestions() != null && model.getQuestions().size() > (Integer) entry.getKey()) {
                        QuestionForm question = model.getQuestions().get((Integer) entry.getKey());
                        if (question != null) {
                            if (!question.isAutocalculated()) {
                                question.getAnswer().setValue(null);
                                question.getAnswer().setResolution(null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unrecognised types fall into default and are treated as a single EditText. FILE widgets are
     * left as they are. An empty field is left too: clearing it fires its watcher, which checks the
     * conditions again and would clear it again, without end.
     */
    private void resetViewState(LinearLayout content, String uiType) {
        switch (uiType) {
            case INPUT_NUMBER:
            default:
                EditText editText = (EditText) content.getChildAt(0);
                if (editText.length() > 0) editText.setText(null);
                break;
            case INPUT_STRING:
                EditText editText2 = (EditText) content.getChildAt(0);
                if (editText2.length() > 0) editText2.setText(null);
                break;
            case SELECT:
                AppCompatSpinner select = (AppCompatSpinner) content.getChildAt(0);
                // The spinner goes back to its first item, not to no selection.
                select.setSelection(0);
                break;
            case TEXT:
                EditText editText4 = (EditText) content.getChildAt(0);
                if (editText4.length() > 0) editText4.setText(null);
                break;
            case RADIO:
                RadioGroup radio = (RadioGroup) content.getChildAt(0);
                // clearCheck only reports an unchecked button, which createRadioGroup's listener
                // ignores, so nothing is saved.
                radio.clearCheck();
                break;
            case DATE:
                DateButton dateView = (DateButton) content.getChildAt(0);
                dateView.setDate(null);
                break;
            case FILE:
                break;
            case MULTI_CHECK:
                // The checkboxes sit in their own LinearLayout inside the content layout, as
                // createCheckboxes builds them.
                resetMultiCheck((LinearLayout) content.getChildAt(0));
                break;
        }
    }

    /**
     * Unchecking a checked box fires its listener, so saveMultiple removes the choices from the
     * answer one at a time.
     */
    private void resetMultiCheck(LinearLayout content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) content.getChildAt(i);
            checkBox.setChecked(false);
        }

    }

    /**
     * Runs only under the is_fixprice flag, with a point form and at least two questions. The
     * first answer gets the ok string when its first value equals the localized yes (case
     * ignored), otherwise null; in that second case the second answer gets fault_1 when it is yes,
     * otherwise null. Example: first No, second Yes gives null and fault_1. A first answer of Yes
     * leaves the second's resolution unchanged, and a first question with no value changes
     * neither.
     */
    private void calculateResolution() {
        final String yes = LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.word_yes);
        final String badLoi = LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.fault_1);
        final String empty = LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.ok);
        if (view.getContext().getResources().getBoolean(ru.privitro.wrs.lib.R.bool.is_fixprice)
                && model.getPointForm() != null){
            if (model.getQuestions() != null && model.getQuestions().size() > 1) {
                // The second answer is only resolved when the first one was answered with something other than "yes"
                boolean isTreatyCheck = false;
                for (int i = 0; i < 2; i++) {
                    AnswerForm answer = model.getQuestions().get(i).getAnswer();
                    if (i == 0) {
                        if (answer.getValue() != null && answer.getValue().size() > 0) {
                            if (answer.getValue().get(0) != null) {
                                if (answer.getValue().get(0).getValue() != null) {
                                    if (yes.equalsIgnoreCase(
                                            answer.getValue().get(0).getValue()
                                    )) {
                                        isTreatyCheck = false;
                                        answer.setResolution(empty);

                                    } else {
                                        isTreatyCheck = true;
                                        answer.setResolution(null);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isTreatyCheck) {
                            if (answer.getValue() != null && answer.getValue().size() > 0) {
                                if (answer.getValue().get(0) != null) {
                                    if (answer.getValue().get(0).getValue() != null) {
                                        if (yes.equalsIgnoreCase(answer.getValue().get(0).getValue())) {
                                            answer.setResolution(badLoi);
                                        } else {
                                            answer.setResolution(null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the first question whose id the condition names. Example: values [Yes, Maybe], answer
     * [Maybe]: i = 0 finds nothing and res stays false, then i = 1 matches and true is returned.
     * The result is false when no question has that id, its answer list is null or the value list
     * is empty.
     */
    private boolean checkVisibilityCondition(VisibilityQuestion conditions) {
        boolean res = false;
        if (model.getQuestions() != null) {
            for (QuestionForm question : model.getQuestions()) {
                if (question.getId() == conditions.getQuestionId()) {
                    // The result reflects whether any condition value is among the answers
                    outer:
                    for (int i = 0; i < conditions.getValues().size(); i++) {
                        if (question.getAnswer().getValue() != null) {
                            for (int j = 0; j < question.getAnswer().getValue().size(); j++) {
                                String value = conditions.getValues().get(i);
                                if (value != null && value.equals(question.getAnswer().getValue().get(j).getValue())) {
                                    res = true;
                                    break outer;
                                }
                            }
                        }
                        // Reached only when this value found no match; on a match the labelled
                        // break skips it.
                        res = false;
                    }
                    return res;
                }
            }
        }
        return res;
    }

    /**
     * TEXT questions get a three-line field saved the same way as INPUT_STRING, replacing the
     * answer on every change.
     */
    private View createTextView(final QuestionForm question) {
        EditText editText = new EditText(view.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int margin = getMarginRow();
        params.setMargins(margin, 0, margin, 0);
        editText.setLayoutParams(params);
        editText.setLines(LINES);
        if (question.getAnswer() != null &&
                question.getAnswer().getValue() != null &&
                question.getAnswer().getValue().size() == 1 &&
                question.getAnswer().getValue().get(0) != null) {
            editText.setText(question.getAnswer().getValue().get(0).getValue());
        }
        editText.setEnabled(model.isEditable() && !question.isAutocalculated());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveInputField(question, s.toString(), 0, true);
            }
        });
        return editText;
    }

    /**
     * Keeps the order of the values, so an array index is the same index in the type's value list;
     * a null list gives null and null entries stay null.
     */
    private String[] createArrayFromValues(List<PossibleAnswer> values) {
        String[] array = null;
        if (values != null) {
            array = new String[values.size()];
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != null) {
                    array[i] = values.get(i).getValue();
                }
            }
        }
        return array;
    }

    /**
     * The adapter lists the type's values in order, so the spinner position passed to
     * saveInputField is the choice's index in that list. The stored answer is matched by text to
     * preselect the first equal entry, before the listener is attached.
     */
    private View createSelectView(final QuestionForm question) {
        final AppCompatSpinner spinner = new AppCompatSpinner(view.getContext());
        ViewCompat.setBackgroundTintList(
                spinner,
                ContextCompat.getColorStateList(
                        view.getContext(),
                        ru.privitro.wrs.lib.R.color.wrs_color_primary
                )
        );
        List<PossibleAnswer> values = question.getType().getValues();
        if (values != null) {
            String[] array = createArrayFromValues(question.getType().getValues());
            spinner.setAdapter(
                    new ArrayAdapter<>(
                        view.getContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        array
                    )
            );
            List<PossibleAnswer> answers = question.getAnswer().getValue();
            if (answers != null && answers.size() == 1 && answers.get(0) != null) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i].equals(answers.get(0).getValue())) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        spinner.setEnabled(model.isEditable() && !question.isAutocalculated());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback reports the initial selection, not a user choice.
            private boolean initialSelectionReported;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!initialSelectionReported) {
                    initialSelectionReported = true;
                    return;
                }
                // With isString false, the answer becomes the type's value object at this
                // position, not the displayed string.
                saveInputField(question, spinner.getSelectedItem().toString(), position, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return spinner;
    }

    /**
     * Builds one radio button per type value, in order; the index captured for each button is its
     * choice position for saveInputField.
     */
    private View createRadioGroup(final QuestionForm question) {
        final Type type = question.getType();
        RadioGroup group = new RadioGroup(view.getContext());
        if (type.getValues() != null) {
            group.setOrientation(RadioGroup.VERTICAL);
            int marginRow = getMarginRow();
            group.setPadding(marginRow, 0, marginRow, 0);
            List<PossibleAnswer> values = question.getType().getValues();
            List<PossibleAnswer> answers = question.getAnswer().getValue();
            int i = 0;
            for (final PossibleAnswer value : values) {
                RadioButton button = createRadioButton(value.getValue());
                group.addView(button);
                // Checked before the listener is set, so restoring the saved choice writes nothing
                // back.
                if (answers != null && answers.size() == 1 && (value.getValue() != null) && (answers.get(0) != null)) {
                    if (value.getValue().equals(answers.get(0).getValue())) {
                        button.setChecked(true);
                    }
                }
                final int position = i;
                button.setEnabled(model.isEditable() && !question.isAutocalculated());
                button.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    // Checking another button unchecks this one with isChecked false, which is
                    // ignored, so each change saves once.
                    if (isChecked) {
                        saveInputField(question, button.getText().toString(), position, false);
                    }
                });
                i++;
            }
        }

        return group;
    }

    /**
     * Leaves the label blank for null or empty text.
     */
    private RadioButton createRadioButton(String var) {
        RadioButton button = new RadioButton(view.getContext());
        if (!TextUtils.isEmpty(var)) {
            button.setText(var);
        }
        return button;
    }

    /**
     * Builds a vertical list of checkboxes, one per type value in order, each saving through
     * saveMultiple with its index. A box is prechecked when any answer has equal text, before its
     * listener is set, so nothing is written back.
     */
    private View createCheckboxes(final QuestionForm question) {
        final Type type = question.getType();
        LinearLayout innerRoot = new LinearLayout(view.getContext());
        if (type.getValues() != null) {
            innerRoot.setOrientation(LinearLayout.VERTICAL);
            int marginRow = getMarginRow();
            innerRoot.setPadding(marginRow, 0, marginRow, 0);
            List<PossibleAnswer> values = type.getValues();
            List<PossibleAnswer> answers = question.getAnswer().getValue();
            int position = 0;
            for (PossibleAnswer value : values) {
                CheckBox checkBox = new CheckBox(view.getContext());
                final int currentPos = position;
                // A null value still gets an unlabeled box that keeps its index, so later
                // positions stay aligned.
                if (value != null) {
                    checkBox.setText(value.getValue());
                    if (answers != null) {
                        for (PossibleAnswer answer : answers) {
                            if (answer != null && answer.getValue() != null) {
                                if (answer.getValue().equals(value.getValue())) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                }
                checkBox.setEnabled(model.isEditable() && !question.isAutocalculated());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        saveMultiple(question, currentPos, isChecked);
                    }
                });
                innerRoot.addView(checkBox);
                position++;
            }
        }
        return innerRoot;
    }

    /**
     * Stored dates are converted with DateUtil for display, and a picked date is converted back
     * before it is saved as text at position 0.
     */
    private View createDateView(final QuestionForm question) {
        DateButton button = new DateButton(view.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int marginRow = getMarginRow();
        params.setMargins(marginRow, 0, marginRow, 0);
        button.setLayoutParams(params);
        List<PossibleAnswer> values = question.getAnswer().getValue();

        if (values != null && values.size() == 1 && values.get(0) != null){
            button.setDate( DateUtil.convertDateWithChangeFormat(values.get(0).getValue()));
        }
        button.setEnabled(model.isEditable() && !question.isAutocalculated());
        button.setOnSetDateListener(new OnSetDateListener() {
            @Override
            public void onDateSet(String value) {
                String val = DateUtil.changeFormatDate(value);
                saveInputField(question, val, 0, true);
            }
        });
        return button;
    }

    /**
     * No answer is written here; picking a file is left to filePickListener.
     */
    private View createFileView(QuestionForm question) {
        ChooseFileButton button = new ChooseFileButton(view.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int margin = getMarginRow();
        params.setMargins(margin, 0, margin, 0);
        button.setLayoutParams(params);
        button.setMode(AttachmentMode.ALL);
        button.setEnabled(model.isEditable() && !question.isAutocalculated());
        button.setFilePickListener(filePickListener);
        return button;
    }

    /**
     * The executable task (response) whose form this is, which the files picked for a FILE question
     * are attached to; -1 when no task has this form.
     */
    public long getExecutableTaskId() {
        Pair<Long, ExecutableTask> task = TaskDb.getInstance().getExecutableTaskByFormId(model.getTemplateInstanceId());
        return task != null ? task.getSecond().getId() : -1L;
    }

    /**
     * Reads card_margin in pixels, truncated to int.
     */
    private int getMarginRow() {
        return (int)view.getContext()
                .getResources()
                .getDimension(ru.privitro.wrs.lib.R.dimen.card_margin);
    }

    /**
     * The label shows where a click leads: on the last subgroup of the last group it reads finish
     * for an executor and back to the list otherwise; on any other page it reads next.
     */
    private View createNextButton() {
        LocalizedButton button = new LocalizedButton(view.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int margin = getMarginRow();
        layoutParams.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(layoutParams);
        // Sizes are compared with zero-based positions, so size == position + 1 means the last
        // entry.
        if (model.getTemplateForm().getGroups().size() == model.getGroupPosition() + 1 &&
                model.getPointsFormForCurrentGroup().size() == model.getSubgroupPosition() + 1) {
            if (TaskDb.getInstance().getRoleByFormId(model.getTemplateInstanceId()) == RoleE.EXECUTOR) {
                button.setLocText(ru.privitro.wrs.lib.R.string.word_finish);
            } else {
                button.setLocText(ru.privitro.wrs.lib.R.string.back_to_list);
            }
        } else {
            button.setLocText(ru.privitro.wrs.lib.R.string.next);
        }
        button.setBackground(
                ContextCompat.getDrawable(
                        view.getContext(),
                        ru.privitro.wrs.lib.R.color.wrs_color_primary
                )
        );
        button.setTextColor(
                ContextCompat.getColor(
                        view.getContext(),
                        ru.privitro.wrs.lib.R.color.color_wrs_white
                )
        );
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the next subgroup in the same group first, then to subgroup 0 of the
                // next group, and after the last group back to the template. Example: 3 groups,
                // current group 1 has 2 subgroups, at subgroup 1: 2 == 1 + 1 and 3 != 1 + 1, so
                // group 2, subgroup 0 is posted.
                if (model.getPointsFormForCurrentGroup().size() != model.getSubgroupPosition() + 1) {
                    EventBus.getDefault().post(
                            new StartQuestionForm(
                                    model.getTemplateForm(),
                                    model.getGroupPosition(),
                                    model.getSubgroupPosition() + 1,
                                    model.isEditable(),
                                    model.getTemplateInstanceId(),
                                    model.getPositionTask()
                            )
                    );
                } else if (model.getTemplateForm().getGroups().size() != model.getGroupPosition() + 1) {
                    EventBus.getDefault().post(
                            new StartQuestionForm(
                                    model.getTemplateForm(),
                                    model.getGroupPosition() + 1,
                                    0,
                                    model.isEditable(),
                                    model.getTemplateInstanceId(),
                                    model.getPositionTask()
                            )
                    );
                } else view.goToTemplate();
            }
        });

        return button;
    }

    /**
     * Writes every non-null answer on the page. If any answer was saved through saveInputField,
     * the task is first queued and a sticky IN_PROGRESS status event is posted for positionTask.
     * model.getQuestions() must be non-null here; createAllViews is where it is loaded.
     */
    public void saveAllAnswers(){
        if (model.isWasStarted()){
            TaskDb.getInstance().addExecutableTaskToQueueByFormId(
                    model.getTemplateInstanceId(),
                    0
            );
            EventBus.getDefault().postSticky(new ChangeTaskStatusEvent(TaskState.IN_PROGRESS, model.getPositionTask()));
        }
        for (QuestionForm question : model.getQuestions()) {
            if (question.getAnswer() != null) {
                TaskDb.getInstance().insertAnswerForm(
                        question.getAnswer()
                );
                // The point form's resolution is read back from TaskDb after each insert, so the
                // value that remains is the one read after the last answer.
                model.getPointForm().setResolution(
                        TaskDb.getInstance().getResolution(
                                model.getPointForm().getId(),
                                model.getTemplateInstanceId()
                        )
                );
            }
        }
    }
}
