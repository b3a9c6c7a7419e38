/*
 * Feeds a RecyclerView with one QuestionItem row per BufferQuestion and, unless checking is
 * blocked, one closing button row after them. bind must be called before the list asks for counts
 * or rows, because the data and flags passed there shape both. The button row posts SaveAndExit or
 * SaveAndGoNext through EventBus, depending on whether a next category exists. Its label depends
 * on whether comments are blocked.
 */
package ru.privitro.wrs.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.event.SaveAndExit;
import ru.privitro.wrs.event.SaveAndGoNext;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemGonextBinding;
import ru.privitro.wrs.ui.category.question.CategoryQuestionItem;
import ru.privitro.wrs.util.ViewWrapper;

public class QuestionAdapter2 extends RecyclerView.Adapter {
    private boolean checkBlocked;
    private LayoutInflater inflater;
    ArrayList<BufferQuestion> data;
    private boolean commentBlocked;
    private CategoryQuestionItem.OnBackPressedListener backPressedListener;
    /**
     * Distinct view type ids; getItemViewType returns BUTTON for any position past the last
     * question.
     */
    public static final int QUESTION = 13928701;
    public static final int BUTTON = 12873694;
    /**
     * The button row's binding is inflated once and kept; later calls reuse it and set its text
     * and listeners again.
     */
    private ItemGonextBinding binding;
    private long checklistId;
    private long nextCategoryId;
    private boolean weighted;

    public void bind(long checklistId, ArrayList<BufferQuestion> data, boolean checkBlocked, boolean commentBlocked, long nextCategoryId, CategoryQuestionItem.OnBackPressedListener backPressedListener, boolean weighted) {
        this.data = data;
        this.checkBlocked = checkBlocked;
        this.commentBlocked = commentBlocked;
        this.backPressedListener = backPressedListener;
        this.checklistId = checklistId;
        this.nextCategoryId = nextCategoryId;
        this.weighted = weighted;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == QUESTION) {
            QuestionItem questionItem = new QuestionItem(parent.getContext());
            // Each new question row is configured with the flags from bind, and its question is
            // set later in onBindViewHolder.
            questionItem.afterBuild(checklistId, checkBlocked, commentBlocked, backPressedListener, weighted);
            return new ViewWrapper<>(questionItem);
        } else {
            if (inflater == null) {
                inflater =(LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (binding == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.item_gonext, parent, false);
            }
            // A next category id of 0 or less marks the last category, so the row saves and leaves
            // instead of moving on.
            if (nextCategoryId <= 0L) {
                // переход на чеклисты
                binding.tailText.setLocText(commentBlocked ? R.string.go_out : R.string.save_and_finish);
                binding.tailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new SaveAndExit());
                    }
                });
                binding.toChecklistButton.setVisibility(View.GONE);
            } else {
                // переход на следующую группу, при этом все сохранить надо
                binding.tailText.setLocText(commentBlocked ? R.string.go_further : R.string.save_and_go_further);
                binding.tailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new SaveAndGoNext());
                    }
                });

                // On builds where the is_fixprice resource is true, an extra button lets the user
                // save and leave before reaching the last category.
                if (WrsApp.appContext.getResources().getBoolean(R.bool.is_fixprice)) {
                    // кнопка выхода к чеклистам
                    binding.toChecklistButton.setVisibility(View.VISIBLE);
                    binding.toChecklistButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new SaveAndExit());
                        }
                    });
                }
            }
            return new ViewWrapper<>(binding.getRoot());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only question rows need binding; the button row is fully set up when it is created.
        if (holder instanceof ViewWrapper) {
            if (((ViewWrapper) holder).getView() instanceof QuestionItem) {
                ((QuestionItem) ((ViewWrapper) holder).getView()).bind(data.get(position), position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < data.size()) {
            return QUESTION;
        } else {
            return BUTTON;
        }
    }

    @Override
    public int getItemCount() {
        // With 3 questions and checking not blocked, the count is 4 and position 3 is the button
        // row; when checking is blocked, the button row never appears.
        return checkBlocked ? data.size() : data.size() + 1;
    }
}
