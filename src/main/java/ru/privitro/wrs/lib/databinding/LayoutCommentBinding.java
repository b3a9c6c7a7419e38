package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * A view Binding object for layout files <code>layout_comment.xml</code>.
 */
public final class LayoutCommentBinding implements ViewBinding {
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout rootView;

    /**
     * The comment field is looked up by id inside the root input layout, unlike the single-view
     * bindings.
     */
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedEditText userComment;

    private LayoutCommentBinding(@NonNull ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout rootView,
                                 @NonNull ru.privitro.wrs.ui.view.localization.LocalizedEditText userComment) {
        this.rootView = rootView;
        this.userComment = userComment;
    }

    @Override
    @NonNull
    public ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the layout resource without attaching it to a parent.
     */
    @NonNull
    public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the layout resource. Throws
     * {@link NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
     */
    @NonNull
    public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching happens below, so bind receives the
        // inflated root.
        View root = inflater.inflate(R.layout.layout_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a new view hierarchy to the given view. Throws {@link NullPointerException}
     * if a required child view is missing.
     */
    @NonNull
    public static LayoutCommentBinding bind(@NonNull View rootView) {
        // id holds the id being looked up, so the error path can name it.
        int id;
        // A failed lookup breaks out of the block with id still set and skips construction.
        missingId: {
            id = R.id.userComment;
            // findViewById searches the whole subtree under the root.
            ru.privitro.wrs.ui.view.localization.LocalizedEditText userComment = (ru.privitro.wrs.ui.view.localization.LocalizedEditText) rootView.findViewById(id);
            if (userComment == null) {
                break missingId;
            }

            // The root must be a LocalizedTextInputLayout. Any other type fails this cast with
            // ClassCastException.
            return new LayoutCommentBinding((ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout) rootView, userComment);
        }
        // Resolves the id to a readable name of the form package:id/userComment for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
