/*
 * Shows one row per Category of a checklist, each drawn by a CategoryItem. Every bind asks
 * QuestionRepo.INSTANCE for that category's completeness, third-answer flag, answer counts, grade
 * and aggregated status, always using the checklist, template, state and grade processor fixed at
 * construction. Tapping a row posts a GoToCategory event with the checklist and category ids on
 * the default EventBus.
 */
package ru.privitro.wrs.ui.checklist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import ru.privitro.wrs.core.model.Category;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.event.GoToCategory;
import ru.privitro.wrs.util.ViewWrapper;

public class CategoryAdapter extends RecyclerView.Adapter {

    private long checklistId;
    private long templateId;
    private State state;

    List<Category> data;
    String gradeProcessor;

    public CategoryAdapter(List<Category> data, long checklistId, long templateId, State state, String gradeProcessor) {
        this.data = data;
        this.checklistId = checklistId;
        this.templateId = templateId;
        this.state = state;
        this.gradeProcessor = gradeProcessor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItem item = new CategoryItem(parent.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(lp);
        return new ViewWrapper<>(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder wraps a CategoryItem in a ViewWrapper.
        final CategoryItem item = (CategoryItem) ((ViewWrapper) holder).getView();
        if (position > data.size() - 1) {
            throw new RuntimeException();
        }
        Category model = data.get(position);
        String categoryName = model.getName();
        final long categoryId = model.getId();

        // These repository lookups run on every bind, so a row scrolled back into view is queried
        // again.
        boolean categoryComplete = QuestionRepo.INSTANCE.getCategoryComplete(checklistId, categoryId);
        boolean hasThirdAnswer = QuestionRepo.INSTANCE.getCategoryThirdAnswerInfo(checklistId, categoryId);
        HashMap<Integer, Integer> answersStat = QuestionRepo.INSTANCE.getCategoryAnswersStat(checklistId, categoryId);
        HashMap<String, Float> grade = QuestionRepo.INSTANCE.getCategoryGrade(checklistId, categoryId, templateId);

        // The match is exact and case-sensitive, and null gives false, so only the string
        // "weighted" selects the weighted layout.
        boolean isWeighted = gradeProcessor != null && gradeProcessor.equals("weighted");
        int categoryStatus = QuestionRepo.INSTANCE.getCategoryAggregatedStatus(checklistId, categoryId, isWeighted);

        // answer stat keys: 5 - yes, 0 - no, 200 - middle, 100 - no answer
        item.bind(categoryName, categoryComplete, hasThirdAnswer,
                answersStat.get(5),
                answersStat.get(0),
                answersStat.get(200),
                answersStat.get(100),
                grade, gradeProcessor, categoryStatus, state, isWeighted);

        // The listener is replaced on every bind, so a recycled view posts the id of the row it
        // now shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToCategory(checklistId, categoryId));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (data == null) return 0;
        return data.size();
    }
}
