/*
 * Wraps the fragment_confirm_location layout, looking up its seven child views once so callers get
 * typed, non-null references instead of calling findViewById again. Both inflate overloads end in
 * bind, which checks every required view and either builds the instance or throws, naming the
 * first absent ID. getRoot returns the ConstraintLayout that callers use as the screen's view.
 */
package ru.privitro.wrs.locationConfirmation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.privitro.wrs.locationConfirmation.R;

public final class FragmentConfirmLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnRefresh;

    @NonNull
    public final MaterialCardView cvOutOfRange;

    @NonNull
    public final MapView map;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialTextView tvOutOfRange;

    @NonNull
    public final MaterialTextView tvShopAddress;

    @NonNull
    public final MaterialTextView tvShopName;

    private FragmentConfirmLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnRefresh, @NonNull MaterialCardView cvOutOfRange,
            @NonNull MapView map, @NonNull Toolbar toolbar,
            @NonNull MaterialTextView tvOutOfRange, @NonNull MaterialTextView tvShopAddress,
            @NonNull MaterialTextView tvShopName) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.cvOutOfRange = cvOutOfRange;
        this.map = map;
        this.toolbar = toolbar;
        this.tvOutOfRange = tvOutOfRange;
        this.tvShopAddress = tvShopAddress;
        this.tvShopName = tvShopName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root rather than the
        // parent. A given parent still supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.fragment_confirm_location, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmLocationBinding bind(@NonNull View rootView) {
        // id always holds the ID looked up last, so after a break it names the first view not
        // found. For example, if btnRefresh is found but cvOutOfRange is not, id stays
        // R.id.cvOutOfRange and the remaining lookups are skipped.
        int id;
        missingId: {
            id = R.id.btnRefresh;
            MaterialButton btnRefresh = rootView.findViewById(id);
            if (btnRefresh == null) {
                break missingId;
            }
            id = R.id.cvOutOfRange;
            MaterialCardView cvOutOfRange = rootView.findViewById(id);
            if (cvOutOfRange == null) {
                break missingId;
            }
            id = R.id.map;
            MapView map = rootView.findViewById(id);
            if (map == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvOutOfRange;
            MaterialTextView tvOutOfRange = rootView.findViewById(id);
            if (tvOutOfRange == null) {
                break missingId;
            }
            id = R.id.tvShopAddress;
            MaterialTextView tvShopAddress = rootView.findViewById(id);
            if (tvShopAddress == null) {
                break missingId;
            }
            id = R.id.tvShopName;
            MaterialTextView tvShopName = rootView.findViewById(id);
            if (tvShopName == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // the view passed in is not a ConstraintLayout.
            return new FragmentConfirmLocationBinding((ConstraintLayout) rootView, btnRefresh,
                    cvOutOfRange, map, toolbar, tvOutOfRange, tvShopAddress, tvShopName);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
