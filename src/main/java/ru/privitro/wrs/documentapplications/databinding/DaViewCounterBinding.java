/*
 * Holds the views of the da_view_counter layout: a LinearLayout root with decrease and increase
 * ImageButtons and an EditText for the value. Both inflate overloads build the tree and delegate
 * to bind. bind checks the three ids in the order decrease, increase, value, and returns the
 * holder only when all are found. Otherwise it throws NullPointerException carrying the first
 * missing resource name. Nothing here links the buttons to the text field; any counting logic
 * lives with whoever uses the binding.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class DaViewCounterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton counterDecrease;

    @NonNull
    public final ImageButton counterIncrease;

    @NonNull
    public final EditText counterValue;

    private DaViewCounterBinding(@NonNull LinearLayout rootView, @NonNull ImageButton counterDecrease,
            @NonNull ImageButton counterIncrease, @NonNull EditText counterValue) {
        this.rootView = rootView;
        this.counterDecrease = counterDecrease;
        this.counterIncrease = counterIncrease;
        this.counterValue = counterValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DaViewCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaViewCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for layout params only; attachToParent true adds the root
        // afterwards and so requires a non-null parent.
        View root = inflater.inflate(R.layout.da_view_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaViewCounterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id tracks the view being looked up, so a break leaves it on the missing one. If both
        // counter_increase and counter_value are absent, only counter_increase is reported,
        // because the search stops at the first failure.
        missingId: {
            id = R.id.counter_decrease;
            ImageButton counterDecrease = rootView.findViewById(id);
            if (counterDecrease == null) {
                break missingId;
            }

            id = R.id.counter_increase;
            ImageButton counterIncrease = rootView.findViewById(id);
            if (counterIncrease == null) {
                break missingId;
            }

            id = R.id.counter_value;
            EditText counterValue = rootView.findViewById(id);
            if (counterValue == null) {
                break missingId;
            }

            // The LinearLayout cast is the last step, reached only when all three children exist.
            return new DaViewCounterBinding((LinearLayout) rootView, counterDecrease, counterIncrease, counterValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
