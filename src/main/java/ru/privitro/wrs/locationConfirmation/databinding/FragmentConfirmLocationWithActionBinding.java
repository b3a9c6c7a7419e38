/*
 * Binds the fragment_confirm_location_with_action layout, resolving nine child views into typed
 * fields: three MaterialTextViews, a LinearLayout, four Guidelines and a MapView. inflate creates
 * the view detached, optionally adds it to the parent, then hands it to bind. bind fills every
 * field or throws naming the first absent ID, so a layout edit that drops a view fails at binding
 * rather than later.
 */
package ru.privitro.wrs.locationConfirmation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.privitro.wrs.locationConfirmation.R;

public final class FragmentConfirmLocationWithActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView btnAction;

    @NonNull
    public final MaterialTextView btnActualLocation;

    @NonNull
    public final LinearLayout buttons;

    /**
     * The four Guideline fields are required like the other views, so removing any guideline from
     * the layout makes bind throw.
     */
    @NonNull
    public final Guideline lineBottom;

    @NonNull
    public final Guideline lineEnd;

    @NonNull
    public final Guideline lineStart;

    @NonNull
    public final Guideline lineTop;

    @NonNull
    public final MapView map;

    @NonNull
    public final MaterialTextView title;

    private FragmentConfirmLocationWithActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView btnAction, @NonNull MaterialTextView btnActualLocation,
            @NonNull LinearLayout buttons, @NonNull Guideline lineBottom,
            @NonNull Guideline lineEnd, @NonNull Guideline lineStart, @NonNull Guideline lineTop,
            @NonNull MapView map, @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnActualLocation = btnActualLocation;
        this.buttons = buttons;
        this.lineBottom = lineBottom;
        this.lineEnd = lineEnd;
        this.lineStart = lineStart;
        this.lineTop = lineTop;
        this.map = map;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmLocationWithActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent yields a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmLocationWithActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate always gets false for attachToRoot so it returns the inflated root itself, while
        // a non-null parent still provides matching layout params.
        View root = inflater.inflate(R.layout.fragment_confirm_location_with_action, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise addView is called
            // on null and throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmLocationWithActionBinding bind(@NonNull View rootView) {
        // id tracks the most recent lookup so the exception can name it. If lineEnd is absent, the
        // break leaves id at R.id.lineEnd and lineStart, lineTop, map and title are never looked
        // up.
        int id;
        missingId: {
            id = R.id.btnAction;
            MaterialTextView btnAction = rootView.findViewById(id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.btnActualLocation;
            MaterialTextView btnActualLocation = rootView.findViewById(id);
            if (btnActualLocation == null) {
                break missingId;
            }
            id = R.id.buttons;
            LinearLayout buttons = rootView.findViewById(id);
            if (buttons == null) {
                break missingId;
            }
            id = R.id.lineBottom;
            Guideline lineBottom = rootView.findViewById(id);
            if (lineBottom == null) {
                break missingId;
            }
            id = R.id.lineEnd;
            Guideline lineEnd = rootView.findViewById(id);
            if (lineEnd == null) {
                break missingId;
            }
            id = R.id.lineStart;
            Guideline lineStart = rootView.findViewById(id);
            if (lineStart == null) {
                break missingId;
            }
            id = R.id.lineTop;
            Guideline lineTop = rootView.findViewById(id);
            if (lineTop == null) {
                break missingId;
            }
            id = R.id.map;
            MapView map = rootView.findViewById(id);
            if (map == null) {
                break missingId;
            }
            id = R.id.title;
            MaterialTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // Only reached after all nine views are found. A root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new FragmentConfirmLocationWithActionBinding((ConstraintLayout) rootView,
                    btnAction, btnActualLocation, buttons, lineBottom, lineEnd, lineStart, lineTop,
                    map, title);
        }
        // The message shows the readable resource name of the first missing view, not its integer
        // value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
