/*
 * Binds fragment_pp_archive_task_list: a CoordinatorLayout root holding a RecyclerView, a
 * SwipeRefreshLayout, a TextView and an app bar that gets its own nested binding. inflate builds
 * the tree and calls bind. bind resolves the four ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpArchiveTaskListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ViewPpAppBarBinding appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvEmptyList;

    private FragmentPpArchiveTaskListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewPpAppBarBinding appBar, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvEmptyList) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmptyList = tvEmptyList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPpArchiveTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. Use the three-argument form to get layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPpArchiveTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_pp_archive_task_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentPpArchiveTaskListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The app bar is fetched as a plain View because it is not stored directly. It is
            // handed to ViewPpAppBarBinding.bind, and the binding that call returns is what the
            // appBar field holds.
            id = R.id.appBar;
            View appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            // This nested bind runs before recyclerView is looked up, so whatever it does on a
            // mismatch inside the app bar happens first.
            ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

            // The same id variable is reused for each step, so the failure message below can name
            // whichever lookup came back null.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tvEmptyList;
            TextView tvEmptyList = rootView.findViewById(id);
            if (tvEmptyList == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout happens here, after all lookups, and any other root
            // type throws ClassCastException.
            return new FragmentPpArchiveTaskListBinding((CoordinatorLayout) rootView, binding_appBar,
                    recyclerView, refreshLayout, tvEmptyList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
