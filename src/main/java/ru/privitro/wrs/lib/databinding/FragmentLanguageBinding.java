/*
 * View binding for the language layout, working without data binding: it inflates
 * fragment_language and wraps the root LinearLayout and its languages RecyclerView in final
 * fields. bind casts the root and looks the recycler up by id. If the recycler is absent, it
 * throws a NullPointerException naming the resource. Both inflate overloads end in bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class FragmentLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView languages;

    /**
     * container and rootView are the same object, since both come from the root view.
     */
    private FragmentLanguageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull RecyclerView languages) {
        this.rootView = rootView;
        this.container = container;
        this.languages = languages;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then calls addView, so bind always runs on the inflated root;
        // parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanguageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.languages;
            RecyclerView languages = rootView.findViewById(id);
            if (languages == null) {
                // Leaving the labelled block skips the return and reaches the throw below, with id
                // still holding R.id.languages.
                break missingId;
            }

            return new FragmentLanguageBinding((LinearLayout) rootView, container, languages);
        }
        // Turns the numeric id into its resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
