/*
 * Shows the questions of one finished checklist from history, with the checklist id passed in the
 * fragment arguments. onCreate loads the checklist header and builds the list of read-only
 * BufferQuestion objects from the history, photo and checklist repositories. onCreateView then
 * gives that list to a QuestionAdapter along with the checklist's finish date and weighted flag.
 * The instance is retained, so the list outlives the view and is not rebuilt on a configuration
 * change. The menu items post sync and photo gallery events.
 */
package ru.privitro.wrs.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.model.HistoryChecklist;
import ru.privitro.wrs.core.model.HistoryQuestion;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.HistoryChecklistRepo;
import ru.privitro.wrs.data.HistoryQuestionRepo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.GoToPhotoGallery;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentCategoryBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.util.Logger;

public class LastChecklistFragment extends ACommonFragment {

    FragmentCategoryBinding binding;

    /**
     * Puts the id into the arguments bundle so it survives fragment recreation.
     */
    public static LastChecklistFragment getInstance(long checklistId){
        Logger.l("getInstance " + checklistId);
        LastChecklistFragment f = new LastChecklistFragment();
        Bundle b = new Bundle();
        b.putLong(checklistIdExtra, checklistId);
        f.setArguments(b);
        return f;
    }


    long getChecklistId() {
        // Returns -1 when no id was passed; onCreate and onCreateView treat that as "no
        // checklist".
        return getArguments().getLong(checklistIdExtra, -1);
    }

    /**
     * Filled once in updateData. Because the instance is retained, onCreate does not run again,
     * and the list is not filled twice.
     */
    private ArrayList<BufferQuestion> questions = new ArrayList<>();

    public static final String checklistIdExtra = "checklistIdExtra";

    private HistoryChecklist hcl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.l( "LastChecklistFragment onCreate " + getChecklistId());
        // Keeps this instance, and so the questions list and hcl, across configuration changes.
        // Only the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        if (getChecklistId() > -1) {
            // The header is loaded only to set the screen title in onResume.
            hcl = HistoryChecklistRepo.INSTANCE.getLastChecklistById(getChecklistId());
        }

        updateData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false);

        long id = getChecklistId();
        // Read before the id check. With id -1, these values go unused because no adapter is set.
        long finishDate = HistoryChecklistRepo.INSTANCE.getHistoryChecklistFinishDate(id);
        boolean weighted = HistoryChecklistRepo.INSTANCE.isWeightedChecklist(id);
        if(id > -1){
            QuestionAdapter adapter = new QuestionAdapter();

            binding.list.setHasFixedSize(false);
            // The empty-text view is shown by the list when the adapter has no questions.
            binding.list.setEmptyView(binding.listEmptyText);
            binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext()));

            // The adapter gets the same list object that updateData filled.
            adapter.bind(id, questions, finishDate, weighted);
            binding.list.setAdapter(adapter);
            binding.list.setClickable(false);
            binding.getRoot().setFocusableInTouchMode(true);
            binding.getRoot().requestFocus();

        }
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.actionSync) {
            EventBus.getDefault().post(new AskSyncronization());
            return true;
        } else if (itemId == R.id.actionGoPhoto) {
            EventBus.getDefault().post(new GoToPhotoGallery());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the header was found.
        if (hcl != null)
            callback.setTitle(hcl.getTemplateName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained fragment outlives its view, so the binding is dropped to avoid keeping the
        // old view alive.
        binding = null;
    }

    private void updateData() {
        Logger.l( "LastChecklistFragment history checklistServerId " + getChecklistId());
        // A local lookup, separate from the field. It returns early and leaves the list empty when
        // the checklist or its questions are missing.
        HistoryChecklist hcl = HistoryChecklistRepo.INSTANCE.getLastChecklistById(getChecklistId());
        if(hcl == null) return;

        List<HistoryQuestion> hdq =
                HistoryQuestionRepo.INSTANCE.getQuestionsForChecklist(getChecklistId());

         if(hdq == null || hdq.size() == 0) return;

        BufferQuestion cq;
        for (HistoryQuestion hq : hdq) {

            // Photos are counted per question, from the photo repository.
            int photoCount = PhotoRepo.INSTANCE.getQuestionPhotosCount(getChecklistId(),
                                                                        hq.getId());
            // The flag depends only on the checklist id, so every question gets the same value.
            boolean prohibi = ChecklistRepo.INSTANCE.isLoadPhotoInCheckProhibited(getChecklistId());
            // The question id is passed for both of the first two arguments. A null required flag
            // is treated as false.
            cq = new BufferQuestion(hq.getId(), hq.getId(), hq.getName(),
                    hq.getControlType(), hq.getHint(), hq.getAnswer(), hq.getDaysForAction(),
                    false,
                    hq.getCommentsSupervisor(), hq.getCommentsDirector(), hq.getAcceptedByDirector(),
                    hq.getRequired() == null ? false : hq.getRequired(),
                    photoCount, hq.getNumberOfIncidents(), 0L,
                    hq.getHasPhotos(),
                    hq.getChange(),
                    hq.getOrderInCategory(), false,
                    prohibi);
            questions.add(cq);
        }
    }
}
