/*
 * Draws one checklist category row: a FrameLayout that inflates item_category through data binding
 * and keeps the binding. bind() writes the name, the required marker, the status stripe, the
 * answer counts and the grade text with its colour. Because rows are recycled, most branches set
 * visibility both ways. round() rounds the grade half-up with BigDecimal, and colorGrade() picks
 * the grade colour from substrings of the grade processor.
 */
package ru.privitro.wrs.ui.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemCategoryBinding;
import ru.privitro.wrs.util.GoneVisibleAnimator;

public class CategoryItem extends FrameLayout {

    private ItemCategoryBinding binding;

    public CategoryItem(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_category, this, true);
    }

    public void bind(String name, boolean complete, boolean hasThirdAnswer, int stat1, int stat2, int statUndefined, int statMiddle,
                     HashMap<String, Float> grade, String gradeProcessor, int categoryStatus, State state,
                     boolean isWeighted
    ) {

        // Null becomes an empty string so the contains checks below work, and with no "raw" or
        // "sum" it takes the default scale.
        if (gradeProcessor == null) {
            gradeProcessor = "";
        }

        binding.categoryName.setText(name);

        if (complete) {
            binding.requiredInfo.setVisibility(View.GONE);
        } else {
            binding.requiredInfo.setVisibility(View.VISIBLE);
        }

        // The stripe shows outside EDITING. A status other than 0, 1 or 2 sets no background, so
        // the view keeps the last one drawn there.
        if (state != State.EDITING) {
            GoneVisibleAnimator.visible(binding.categoryStatusColorView);
            //GREEN
            if (categoryStatus == 0) {
                binding.categoryStatusColorView.setBackgroundResource(R.drawable.vertical_stroke_green);
            }
            //YELLOW
            else if (categoryStatus == 1) {
                binding.categoryStatusColorView.setBackgroundResource(R.drawable.vertical_stroke_yellow);
            }
            //RED
            else if (categoryStatus == 2) {
                binding.categoryStatusColorView.setBackgroundResource(R.drawable.vertical_stroke_red);
            }
        } else {
            GoneVisibleAnimator.gone(binding.categoryStatusColorView);
        }

            binding.statNoAnswer.setText(String.format(Locale.getDefault(), "%d", statUndefined));

        // In weighted mode every yes, no and middle count is hidden and only the unanswered count
        // stays visible.
        if (!isWeighted) {
            binding.statYesTitle.setVisibility(View.VISIBLE);
            binding.statYes.setVisibility(View.VISIBLE);
            binding.statNoTitle.setVisibility(View.VISIBLE);
            binding.statNo.setVisibility(View.VISIBLE);
            binding.statYes.setText(String.format(Locale.getDefault(), "%d", stat1));
            binding.statNo.setText(String.format(Locale.getDefault(), "%d", stat2));
            if (hasThirdAnswer) {
                binding.statMid.setText(String.format(Locale.getDefault(), "%d", statMiddle));
                binding.statMid.setVisibility(View.VISIBLE);
                binding.statMidTitle.setVisibility(View.VISIBLE);

            } else {
                binding.statMid.setVisibility(View.GONE);
                binding.statMidTitle.setVisibility(View.GONE);
                binding.statMidTitle.setText("");
            }
        } else {
            binding.statYesTitle.setVisibility(View.GONE);
            binding.statYes.setVisibility(View.GONE);
            binding.statNoTitle.setVisibility(View.GONE);
            binding.statNo.setVisibility(View.GONE);
            binding.statMidTitle.setVisibility(View.GONE);
            binding.statMid.setVisibility(View.GONE);
        }

        float categoryGrade;
        // Only the presence of the "template_is_null" key matters; when it is present the grade is
        // hidden and its colour left unchanged.
        if (grade.containsKey("template_is_null")) {
            binding.categoryGrade.setVisibility(View.GONE);
        } else {
            binding.categoryGrade.setVisibility(View.VISIBLE);

            // When the marker key is absent, the "grade" entry must exist because it is unboxed.
            // NaN is shown as 0.
            if (!Float.isNaN(grade.get("grade"))) {
                // Rounds to two places first, so 0.456 becomes 0.46 before it is formatted or
                // coloured.
                categoryGrade = round(grade.get("grade"), 2);
            } else {
                categoryGrade = 0;
            }

            if (gradeProcessor.contains("sum")) {
                // A "sum" grade is a fraction shown as a whole percent: 0.46 times 100 rounds to
                // "46%".
                int gradeProcentage = Math.round(categoryGrade * 100);
                binding.categoryGrade.setText(gradeProcentage + "%");
            } else {
                // Any other processor shows two decimals in the default locale, so 3.46 may appear
                // as "3,46".
                binding.categoryGrade.setText(String.format(Locale.getDefault(), "%1.2f", categoryGrade));
            }
            colorGrade(categoryGrade, gradeProcessor);
        }

        // A non-zero unanswered count turns both the number and its label to the alert colour.
        // Otherwise both are reset.
        if (statUndefined > 0) {
            binding.statNoAnswer.setTextColor(getColor(R.color.wrs_alert_color));
            binding.statNoAnswerText.setTextColor(getColor(R.color.wrs_alert_color));
        } else {
            binding.statNoAnswer.setTextColor(getColor(R.color.wrs_color_primary));
            binding.statNoAnswerText.setTextColor(getColor(R.color.wrs_color_primary));
        }
    }

    /**
     * new BigDecimal(float) rounds the exact binary value of the float, so a number stored just
     * below a half step rounds down. The result is turned back into a float, which may not hold
     * the decimal exactly.
     */
    public static float round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    private void colorGrade(float categoryGrade, String gradeProcessor) {

        // "raw" is tested first, so a processor containing both "raw" and "sum" is coloured as
        // raw.
        if (gradeProcessor.contains("raw")) {
            binding.categoryGrade.setTextColor(getColor(R.color.wrs_color_primary));
        } else if (gradeProcessor.contains("sum")) {
            int gradeProcentage = Math.round(categoryGrade * 100);
            // With a 0.49 grade the percent is 49 and gets the alert colour. 50 to 74 get
            // status_send, and 75 or more get question_positive.
            if (gradeProcentage < 50) {
                binding.categoryGrade.setTextColor(getColor(R.color.wrs_alert_color));
            } else if (gradeProcentage < 75) {
                binding.categoryGrade.setTextColor(getColor(R.color.status_send));
            } else {
                binding.categoryGrade.setTextColor(getColor(R.color.question_positive));
            }
        } else {
            // The bound is strict, so a grade of exactly 2.5 gets the alert colour.
            if (categoryGrade > 2.5) {
                binding.categoryGrade.setTextColor(getColor(R.color.wrs_color_primary));
            } else {
                binding.categoryGrade.setTextColor(getColor(R.color.wrs_alert_color));
            }
        }
    }

    private int getColor(int colorResource) {
        // The colour is looked up through this view's context, so that context's theme applies.
        return ContextCompat.getColor(getContext(), colorResource);
    }
}
