/*
 * Binds fragment_issue_pager.xml: a CoordinatorLayout root with an add-issue button, a TabLayout,
 * a ViewPager2 and a toolbar. bind finds the four children by ID in order and stops at the first
 * missing one with a NullPointerException that names it. The toolbar goes through
 * ViewSupportToolbarBinding.bind before viewPager is looked up. So if the toolbar is present but
 * its own binding throws, viewPager is never checked.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.privitro.wrs.support.R;

/**
 * View binding for fragment_issue_pager.xml.
 */
public final class FragmentIssuePagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnAddIssue;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the nested toolbar binding, not the raw view found under R.id.toolbar.
   */
  @NonNull
  public final ViewSupportToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentIssuePagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton btnAddIssue, @NonNull TabLayout tabLayout,
      @NonNull ViewSupportToolbarBinding toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnAddIssue = btnAddIssue;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssuePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssuePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_issue_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssuePagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnAddIssue;
      ExtendedFloatingActionButton btnAddIssue = rootView.findViewById(id);
      if (btnAddIssue == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A plain View lookup. Its null check comes before the nested bind, so a missing toolbar is
      // reported with this method's own message.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewSupportToolbarBinding binding_toolbar = ViewSupportToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a CoordinatorLayout for this
      // cast.
      return new FragmentIssuePagerBinding((CoordinatorLayout) rootView, btnAddIssue, tabLayout,
          binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
