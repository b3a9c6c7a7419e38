/*
 * Wraps another RecyclerView adapter and puts one header row above its rows. The header shows a
 * message, the grade formatted by grade processor and an optional comment editor. Position 0 is
 * the header; every other position is shifted down by one and handed to the source adapter for its
 * view type, holder creation and binding. The header's MessageViewModel is built once, on the
 * first header bind, from the constructor values and the comment-visibility flag. A saved comment
 * goes to OnCommentListener and is also kept for header holders created later.
 */
package ru.privitro.wrs.ui.checklist;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Locale;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemMessageBinding;
import ru.privitro.wrs.util.GHolder;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * onCreateViewHolder routes on this value, so no view type of the source adapter may equal it.
     */
    public static final int RATE = 99880097;
    private OnCommentListener commentListener;
    private boolean commentEditable;

    private RecyclerView.Adapter src;
    private String message;
    private HashMap<String, Float> grade;
    private String gradeProcessor;
    private String comment;
    /**
     * Created on the first header inflation and reused after that.
     */
    private LayoutInflater inflater;
    private MessageViewModel viewModel;
    private boolean commentVisible;

    public MessageAdapter(RecyclerView.Adapter source, String message, HashMap<String, Float> grade, String gradeProcessor, OnCommentListener commentListener, boolean commentEditable, String comment) {
        this.src = source;
        this.message = message;
        this.grade = grade;
        this.gradeProcessor = gradeProcessor;
        this.commentListener = commentListener;
        this.commentEditable = commentEditable;
        this.comment = comment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RATE) {
            if (inflater == null) {
                inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            ItemMessageBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message, parent, false);
            return new LHolder(binding);
        } else {
            return src.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and source rows are told apart by holder class, not by position.
        if (holder instanceof LHolder) {
            // The view model is built only on the first header bind, and each new header holder
            // gets its comment and listeners on its first bind. Later binds just reattach that view
            // model, so setCommentVisible and the constructor values must be final before the first
            // bind.
            if (viewModel == null) {
                viewModel = new MessageViewModel();
                viewModel.setMessage(message);
                Context context = holder.itemView.getContext();
                // A "template_is_null" key skips the value and colour and only marks the view
                // model, whatever the key's value. Otherwise "grade" must be present, and NaN
                // counts as 0.
                if (!grade.containsKey("template_is_null")) {
                    float categoryGrade;
                    if (!Float.isNaN(grade.get("grade"))) {
                        categoryGrade = grade.get("grade");
                    } else {
                        categoryGrade = 0;
                    }
                    int color;
                    // "raw" is tested before "sum" and always gets the primary colour with two
                    // decimals.
                    if (gradeProcessor != null && gradeProcessor.contains("raw")) {
                        color = context.getResources().getColor(R.color.wrs_color_primary);
                        viewModel.setValue(String.format(Locale.getDefault(), "%1.2f", categoryGrade));
                    } else if (gradeProcessor != null && gradeProcessor.contains("sum")) {
                        // A "sum" grade is a fraction: 0.49 is negative, 0.5 to below 0.75 is
                        // status_send and 0.75 up is positive.
                        if (categoryGrade < 0.5) {
                            color = context.getResources().getColor(R.color.question_negative);
                        } else if (categoryGrade < 0.75) {
                            color = context.getResources().getColor(R.color.status_send);
                        } else {
                            color = context.getResources().getColor(R.color.question_positive);
                        }
                        // The percent keeps two decimals with no rounding step first, so 0.456
                        // shows as "45.60%", with the locale's decimal separator.
                        viewModel.setValue(String.format(Locale.getDefault(), "%1.2f", categoryGrade * 100) + "%");
                    } else {
                        // The bound is strict, so a grade of exactly 2.5 gets the primary colour.
                        if (categoryGrade < 2.5) {
                            color = context.getResources().getColor(R.color.question_negative);
                        } else {
                            color = context.getResources().getColor(R.color.wrs_color_primary);
                        }
                        viewModel.setValue(String.format(Locale.getDefault(), "%1.2f", categoryGrade));
                    }
                    viewModel.setColor(color);
                } else {
                    viewModel.setTemplateNull(true);
                }
            }
            // A holder already bound to this view model is skipped, so listeners are added once
            // per holder. addTextChangedListener adds another watcher on each call.
            if (((LHolder) holder).binding.getViewModel() != viewModel) {
                final ItemMessageBinding binding = ((LHolder) holder).binding;

                binding.commentBlock.setVisibility(commentVisible ? View.VISIBLE : View.GONE);
                // When the comment is shown but read-only, editing is turned off and an empty
                // comment hides the whole block.
                if (!commentEditable && commentVisible) {
                    binding.commentTv.setEnabledForHtmlText(false);

                    binding.commentBlock.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
                }
                binding.commentTv.setHtmlText(comment);
                binding.saveBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept so a header holder created later shows the saved comment.
                        comment = binding.commentTv.getText().toString();
                        // With no listener the comment is still stored locally and focus is still
                        // cleared.
                        if (commentListener != null) {
                            commentListener.onSaveCommentClick(binding.commentTv.getText().toString());
                        }
                        // Clearing focus runs the focus listener below, which hides the save
                        // button.
                        binding.commentTv.clearFocus();
                    }
                });

                binding.commentTv.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Save is enabled only for non-empty text, and a disabled button is drawn
                        // at half alpha.
                        boolean enabled = !s.toString().isEmpty();
                        binding.saveBt.setEnabled(enabled);
                        binding.saveBt.setAlpha(enabled ? 1f : 0.5f);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                binding.commentTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The state is recomputed on focus because the text watcher fires only on
                        // edits. The button is visible only while the field has focus.
                        boolean enabled = binding.commentTv.getText().length() > 0;
                        binding.saveBt.setEnabled(enabled);
                        binding.saveBt.setAlpha(enabled ? 1f : 0.5f);

                        if (hasFocus) {
                            binding.saveBt.setVisibility(View.VISIBLE);
                        } else {
                            binding.saveBt.setVisibility(View.GONE);
                        }
                    }
                });
            }
            ((LHolder) holder).binding.setViewModel(viewModel);
        } else {
            // Source positions are one less, so adapter position 3 binds source item 2.
            src.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return RATE;
        } else {
            // Uses the same one-row shift as binding, so view types stay in line with positions.
            return src.getItemViewType(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so an empty source still gives one row.
        return src.getItemCount() + 1;
    }

    /**
     * Only header holders bound for the first time read this, so it must be set before the first
     * header bind.
     */
    public void setCommentVisible(boolean commentVisible) {
        this.commentVisible = commentVisible;
    }

    public static class LHolder extends GHolder<ItemMessageBinding> {

        public LHolder(ItemMessageBinding binding) {
            super(binding);
        }
    }


    /**
     * Receives the comment text current when the save button is tapped.
     */
    interface OnCommentListener {
        void onSaveCommentClick(String value);
    }
}
