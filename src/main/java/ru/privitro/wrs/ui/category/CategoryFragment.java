/*
 * Shows and edits the questions of one checklist category. onCreate reads the category, checklist
 * and status from the repositories and copies each Question into a BufferQuestion in bufQuestions,
 * which the adapter edits. save() copies the buffer back onto the Question objects and persists
 * them. It is called on pause, on save-and-exit, on save-and-next (after a delay, through doSave)
 * and before back or up navigation (through saveAndDoAction). Editing is blocked when the
 * checklist is not in EDITING state or another user is its resolver. When supervisor comments are
 * required, a changed question with an empty comment stops these save paths.
 */
package ru.privitro.wrs.ui.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Category;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.Question;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.CategoryRepo;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.GoToCategory;
import ru.privitro.wrs.event.GoToPhotoGallery;
import ru.privitro.wrs.event.NeedNewStatistic;
import ru.privitro.wrs.event.OpenEditingComment;
import ru.privitro.wrs.event.SaveAndExit;
import ru.privitro.wrs.event.SaveAndGoNext;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.event.UpdateGroupCounter;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentCategoryBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.category.question.CategoryQuestionItem;
import ru.privitro.wrs.ui.view.StyledDialog;
import ru.privitro.wrs.util.DoubleCompare;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.ViewWrapper;

public class CategoryFragment extends ACommonFragment {

  /**
   * Argument keys written by getInstance; getChecklistId and getCategoryId read them back and fall
   * back to -1 when absent.
   */
  public final static String checklistIdExtra = "checklistIdExtra";
  public final static String categoryIdExtra = "categoryIdExtra";
  /**
   * Both flags are computed identically in onCreate; when both are true, onCreateOptionsMenu shows
   * the empty menu instead of the save menu.
   */
  private boolean checkBlocked;
  private boolean commendBlocked;
  private State state;
  private String status = "";
  private FragmentCategoryBinding binding;
  /**
   * Holds one entry per non-null question, in repository order; isSomethingChanged and
   * mapBufferedChangesToQuestions pair it with questionsToModify by index.
   */
  private ArrayList<BufferQuestion> bufQuestions = new ArrayList<>();
  private List<Question> questionsToModify;
  private QuestionAdapter2 adapter;
  private long nextCategoryId;
  private String categoryNameString = "";
  /**
   * Set by doSave while a delayed save is pending, so repeated calls schedule only one; save()
   * clears it.
   */
  private boolean saveIsPlanning = false;
  /**
   * Stays true unless the checklist has a template, in which case the template's setting replaces
   * it.
   */
  private boolean isSupervisorCommentRequired = true;


  /**
   * The ids go into the arguments Bundle so the fragment can be recreated with the same category.
   */
  public static CategoryFragment getInstance(long checklistId, long categoryId) {
    CategoryFragment fragment = new CategoryFragment();
    Bundle bundle = new Bundle();
    bundle.putLong(checklistIdExtra, checklistId);
    bundle.putLong(categoryIdExtra, categoryId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.l("CategoryFragment onCreate " + getCategoryId());
    // The instance is retained across configuration changes, so the buffer survives.
    // onCreateView builds a new binding for each view.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    Category category = CategoryRepo.INSTANCE.getCategory(getChecklistId(), getCategoryId());
    // With no category the fragment leaves at once, and load is never called, so the buffer stays
    // empty.
    if (category == null) {
      goBack();
      return;
    }

    // A negative value means there is no next category; onEvent(SaveAndGoNext) posts GoToCategory
    // only when it is zero or more.
    nextCategoryId = CategoryRepo.INSTANCE.getNextCategory(getChecklistId(), getCategoryId());

    Checklist checklist = ChecklistRepo.INSTANCE.getChecklist(getChecklistId());

    boolean blockedSupervisor = false;
    long templateId = -1;
    if (checklist != null && checklist.getTemplateId() != null) {
      int userId = AppSettings.getInstance().getUserId();
      // Blocked only when a resolver is set and differs from the current user, e.g. resolver 7 and
      // user 5 gives true; a null resolver never blocks.
      blockedSupervisor = checklist.getResolverId() != null && userId != checklist.getResolverId();
      templateId = checklist.getTemplateId();
      isSupervisorCommentRequired = TemplateRepo.INSTANCE.getTemplateSupervisorCommentNecessity(templateId);
    }

    categoryNameString = category.getName();

    status = ChecklistRepo.INSTANCE.getChecklistStatus(getChecklistId());
    state = State.fromString(status);

    // Any state other than EDITING blocks both, e.g. REVIEW blocks regardless of the resolver.
    checkBlocked = State.EDITING != state || blockedSupervisor;
    commendBlocked = State.EDITING != state || blockedSupervisor;
    // templateId stays -1 when the checklist or its template id is null, and every buffer entry
    // receives that value.
    load(templateId);
    // Resize mode applies while this fragment exists; onDestroy switches back to ADJUST_PAN.
    KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  private void load(long templateId) {
    Logger.l("CategoryFragment checklistServerId " + getChecklistId());
    questionsToModify = QuestionRepo.INSTANCE.getCategoryQuestions(getChecklistId(), getCategoryId());

    if ((questionsToModify != null) && (questionsToModify.size() != 0)) {
      for (Question q_entity : questionsToModify) {
        if (q_entity != null) {
          int countPhotos = PhotoRepo.INSTANCE.getQuestionPhotosCount(getChecklistId(), q_entity.getId());
          boolean isPhotoLoadProhibited = ChecklistRepo.INSTANCE.isLoadPhotoInCheckProhibited(getChecklistId());

          // Null wrapper fields become false or 0 here so the buffer holds plain values; the
          // question id is passed as both of the first two arguments.
          BufferQuestion question1 = new BufferQuestion(q_entity.getId(), q_entity.getId(), q_entity.getName(), q_entity.getControlType(),
                  q_entity.getHint(), q_entity.getAnswer(), q_entity.getDaysForAction(),
                  q_entity.getDaysForActionEditable() == null ? false : q_entity.getDaysForActionEditable(),
                  q_entity.getCommentsSupervisor(), q_entity.getCommentsDirector(),
                  q_entity.getAcceptedByDirector() == null ? 0 : q_entity.getAcceptedByDirector(),
                  q_entity.getRequired() == null ? false : q_entity.getRequired(),
                  countPhotos, q_entity.getNumberOfIncidents() == null ? 0 : q_entity.getNumberOfIncidents(),
                  templateId, q_entity.getHasPhotos() == null ? false : q_entity.getHasPhotos(),
                  q_entity.getChange() == null ? false : q_entity.getChange(), q_entity.getOrderInCategory() == null ? 0 : q_entity.getOrderInCategory(),
                  q_entity.getAttachmentRequired() == null ? false : q_entity.getAttachmentRequired(), isPhotoLoadProhibited);
          bufQuestions.add(question1);
        }
      }
    }
  }

  private void save() {
    // Cleared first so a later doSave can schedule another save.
    saveIsPlanning = false;
    // Posted sticky so subscribers that register later still receive the latest counter and
    // statistic requests.
    EventBus.getDefault().postSticky(new UpdateGroupCounter());
    EventBus.getDefault().postSticky(new NeedNewStatistic());
    mapBufferedChangesToQuestions();

    QuestionRepo.INSTANCE.updateQuestions(questionsToModify);
    ChecklistRepo.INSTANCE.refreshLastModifiedDate(getChecklistId());
    // Only in REVIEW state does a save also mark the app's sync status as changed.
    if (state == State.REVIEW) {
      AppSettings.getInstance().setSyncStatus(AppSettings.SyncStatus.changed);
    }
  }

  /**
   * Writes back only the answer, daysForAction, change, numberOfIncidents and supervisor comment;
   * the other buffered values are not copied to the Question.
   */
  private void mapBufferedChangesToQuestions() {
    for (BufferQuestion bufferQuestion : bufQuestions) {
      Question rq = questionsToModify.get(bufQuestions.indexOf(bufferQuestion));
      rq.setAnswer(bufferQuestion.answer);
      rq.setDaysForAction(bufferQuestion.daysForAction);
      rq.setChange(bufferQuestion.change);
      rq.setNumberOfIncidents(bufferQuestion.numberOfIncidents);
      rq.setCommentsSupervisor(bufferQuestion.commentSupervisor);
    }
  }

  /**
   * Walks both lists in step and returns true at the first difference. A null change counts as
   * false and null incidents as 0. For comments, null and "" are both empty and therefore equal;
   * empty against non-empty is a change; two non-empty comments are compared with equals.
   */
  private boolean isSomethingChanged() {
    if ((questionsToModify == null) || (questionsToModify.size() == 0))
      return false;

    for (int i = 0; i < questionsToModify.size(); i++) {
      BufferQuestion bufferQuestion = bufQuestions.get(i);

      Question rq = questionsToModify.get(i);

      if (rq.getId() != bufferQuestion.id) {
        return true;
      } else if ((rq.getChange() == null ? false : rq.getChange()) != bufferQuestion.change) {
        return true;
      } else if (!DoubleCompare.dc(rq.getAnswer(), bufferQuestion.answer)) {
        return true;
      } else if (rq.getDaysForAction().intValue() != bufferQuestion.daysForAction) {
        return true;
      } else if ((rq.getNumberOfIncidents() == null ? 0 : rq.getNumberOfIncidents().intValue()) != bufferQuestion.numberOfIncidents) {
        return true;
      } else {
        boolean questionCommentEmpty = TextUtils.isEmpty(rq.getCommentsSupervisor());
        boolean bufferCommentEmpty = TextUtils.isEmpty(bufferQuestion.commentSupervisor);
        if ((questionCommentEmpty && !bufferCommentEmpty) || (!questionCommentEmpty && bufferCommentEmpty)) {
          return true;
        }

        // Both comments are empty at this point, so there is nothing more to compare for this
        // question.
        if (questionCommentEmpty || bufferCommentEmpty) {
          continue;
        }
        if (!rq.getCommentsSupervisor().equals(bufferQuestion.commentSupervisor)) {
          return true;
        }
      }
    }

    return false;
  }

  long getChecklistId() {
    return getArguments().getLong(checklistIdExtra, -1);
  }

  long getCategoryId() {
    return getArguments().getLong(categoryIdExtra, -1);
  }

  /**
   * Scrolls the tapped question to the top with a 1 px offset and opens the comment editor with
   * the event text. The view holder is looked up after the scroll request and may be null if that
   * row is not laid out yet; in that case typed text is not mirrored into the row.
   */
  public void onEvent(OpenEditingComment event) {
    hideDebugLine();
    LinearLayoutManager lm = ((LinearLayoutManager) binding.list.getLayoutManager());
    if (lm != null) {
      lm.scrollToPositionWithOffset(event.getPosition(), 1);
    }
    binding.editCommentLayout.showEditComment(event.getTransitionText());
    ViewWrapper vh = (ViewWrapper) binding.list.findViewHolderForAdapterPosition(event.getPosition());
    CategoryQuestionItem cqiv = vh != null ? ((QuestionItem) (vh.getView())).getQuestionView() : null;

    binding.editCommentLayout.addTextChangeListener(text -> {
              if (cqiv != null) {
                cqiv.setCommentSupervisor(text);
              }
              return null;
            }
    );
    // The outside-touch listener removes itself before hiding the editor, so it fires once;
    // returning false lets the touch continue to other views.
    binding.editCommentLayout.setOnTouchOutsideListener((v, event1) -> {
      binding.editCommentLayout.setOnTouchOutsideListener(null);
      binding.editCommentLayout.hideEditComment();
      return false;
    });

  }

  public void onEvent(SaveAndGoNext event) {
    // A changed question without a required comment blocks both the save and the move, and the
    // list scrolls to that question.
    int position = itemRequiredComment();
    if (position >= 0) {
      BufferQuestion bufferQuestion = bufQuestions.get(position);
      EventBus.getDefault().post(new ShowSnack(R.string.required_comments_somewhere));
      binding.list.smoothScrollToPosition(position);
      return;
    }

    if (isSomethingChanged()) {
      // doSave defers the write by 100 ms, so GoToCategory is posted before the save has actually
      // run.
      doSave();
    }
    if (nextCategoryId >= 0) {
      EventBus.getDefault().post(new GoToCategory(getChecklistId(), nextCategoryId));
    }
  }

  public void onEvent(SaveAndExit event) {
    int position = itemRequiredComment();
    if (position >= 0) {
      EventBus.getDefault().post(new ShowSnack(R.string.required_comments_somewhere));
      binding.list.smoothScrollToPosition(position);
      return;
    }

    // Unlike SaveAndGoNext, this saves synchronously before going to the checklist level.
    if (isSomethingChanged()) {
      save();
      saveShow();
    }
    goToLevel("CHECKLIST");
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pending edits are persisted whenever the fragment pauses, without the required-comment
    // check.
    if (isSomethingChanged()) {
      save();
      saveShow();
    }
    showDebugLine();

  }


  @Override
  public void onResume() {
    super.onResume();
    callback.setTitle(categoryNameString);
  }

  @Override
  public void onDestroy() {
    // Restores the pan mode that onCreate replaced with ADJUST_RESIZE.
    KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so bindAdapter and the delayed save in doSave can detect a destroyed view.
    binding = null;
  }

  void saveShow() {

    EventBus.getDefault().post(new ShowSnack(R.string.changes_saved));
  }

  /**
   * Walks the view tree depth first, from the last child to the first, and clears focus from every
   * EditText it finds.
   */
  public void recursiveLoopChildren(ViewGroup parent) {
    for (int i = parent.getChildCount() - 1; i >= 0; i--) {
      final View child = parent.getChildAt(i);
      if (child instanceof ViewGroup) {
        recursiveLoopChildren((ViewGroup) child);
      } else {

        if ((child != null) && (child instanceof EditText)) {
          ((EditText) child).clearFocus();
        }
      }
    }
  }

  private void doBack(Context context) {
    saveAndDoAction(context, new Runnable() {
      @Override
      public void run() {
        goBack();
      }
    });
  }

  @Override
  protected void doUp() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      saveAndDoAction(activity, new Runnable() {
        @Override
        public void run() {
          goUpCommand();
        }
      });
    }
  }

  /**
   * Returns the bufQuestions index of the first changed question with an empty supervisor comment,
   * or -1 when comments are not required or none is missing; e.g. change flags [false, true] with
   * comments [null, ""] returns 1.
   */
  private int itemRequiredComment() {
    if (!isSupervisorCommentRequired) {
      return -1;
    }
    int i = 0;
    for (BufferQuestion bufferQuestion : bufQuestions) {
      if (bufferQuestion.change) {
        if (TextUtils.isEmpty(bufferQuestion.commentSupervisor)) {
          return i;
        }
      }
      i++;
    }
    return -1;
  }

  /**
   * Outside EDITING state the action runs without saving. In EDITING state, focus is cleared from
   * the fields first. A missing required comment opens a dialog, where edit scrolls to the
   * question and ignore runs the action without saving. Otherwise changes are saved before the
   * action runs.
   */
  private void saveAndDoAction(Context context, Runnable action) {
    KeyboardUtil.hideKeyboard(getView());
    if (state != State.EDITING) {
      action.run();
    } else {
      recursiveLoopChildren((ViewGroup) getView());
      int position = itemRequiredComment();
      if (position >= 0) {
        new StyledDialog(context, R.string.required_comments_somewhere, R.string.edit, R.string.ignore) {

          @Override
          public void buttonOkClicked() {
            binding.list.smoothScrollToPosition(position);
          }

          @Override
          public void buttonCancelClicked() {
            action.run();
          }
        }.show();
      } else {
        if (isSomethingChanged()) {
          save();
          saveShow();
          action.run();
        } else {
          action.run();
        }
      }
    }
  }

  private void doSave() {
    // Calls made while a save is pending are dropped, so a burst of taps within 100 ms produces a
    // single save.
    if (saveIsPlanning) {
      return;
    }
    saveIsPlanning = true;
    (new Handler()).postDelayed(new Runnable() {
      @Override
      public void run() {
        Logger.l("do save!");
        // The view may be gone by the time the runnable fires, but the data is still saved.
        if (binding != null) {
          ((binding.list)).requestFocus();
        }
        save();
        saveShow();
      }
    }, 100);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Records the open category in AppSettings each time the view is built.
    AppSettings.getInstance().setCategory(getCategoryId());
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false);
    // The adapter, layout manager and back-key handling are set up only for a valid checklist id.
    if (getChecklistId() > -1) {
      adapter = new QuestionAdapter2();
      binding.list.setHasFixedSize(false);
      binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext()));
      initAdapter();
      binding.list.setClickable(false);
      binding.getRoot().setFocusableInTouchMode(true);
      binding.getRoot().requestFocus();
      binding.getRoot().setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          // Only key-down events are handled, so one back press runs doBack once rather than on
          // both down and up.
          if ((event == null) || (event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
          }
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack(v.getContext());
            return true;
          }
          return false;
        }
      });

    }

    // Restores the debug line when the comment editor hides, matching hideDebugLine in
    // onEvent(OpenEditingComment).
    binding.editCommentLayout.setHideEvent(() -> {
      showDebugLine();
      return null;
    });

    return binding.getRoot();
  }

  private void bindAdapter(Boolean isWeighted) {
    // The grade-processor result arrives asynchronously and may come after the view is destroyed.
    if (binding == null) {
      return;
    }
    adapter.bind(getChecklistId(), bufQuestions, checkBlocked, commendBlocked, nextCategoryId, new CategoryQuestionItem.OnBackPressedListener() {
      @Override
      public void onBackPressed(View v) {
        doBack(v.getContext());
      }
    }, isWeighted);
    binding.list.setAdapter(adapter);
  }

  private void initAdapter() {
    // Queries the grade processor on the io scheduler and delivers on the main thread. "weighted"
    // maps to true and any other value to false. An error is logged and the list is still bound
    // with false, so the adapter is set on either path.
    TemplateRepo.INSTANCE
            .getGradeProcessorByChecklist(getChecklistId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<String, Boolean>() {
              @Override
              public Boolean apply(String s) throws Exception {
                return "weighted".equals(s);
              }
            })
            .doOnError(new Consumer<Throwable>() {
              @Override
              public void accept(Throwable t) throws Exception {
                Logger.l(t.getLocalizedMessage());
              }
            })
            .subscribe(new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean b) throws Exception {
                           bindAdapter(b);
                         }
                       }
                    , new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                        bindAdapter(false);
                      }
                    });

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (checkBlocked && commendBlocked) {
      inflater.inflate(R.menu.menu_empty, menu);
    } else {
      inflater.inflate(R.menu.menu_save, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    // Home goes straight to the checklist level without the required-comment check that doUp
    // performs; unsaved edits are then saved by onPause.
    if (i == android.R.id.home) {
      goToLevel("CHECKLIST");
      return true;
    } else if (i == R.id.actionSave) {
      doSave();
      return true;
    } else if (i == R.id.actionGoPhoto) {
      EventBus.getDefault().post(new GoToPhotoGallery());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

}
