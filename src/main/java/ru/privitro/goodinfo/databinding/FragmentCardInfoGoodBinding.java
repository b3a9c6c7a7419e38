/*
 * Binds a layout made of seven LinearLayout containers, seven TextViews, a button, a FrameLayout
 * and two included sub-layouts, a loading screen and a toolbar. The sub-layouts are exposed as
 * nested binding objects rather than as flat fields. inflate creates the view tree and delegates
 * to bind. bind resolves all eighteen child ids in a fixed order and wraps the two included views
 * in their own bindings. The result is a binding whose every field is non-null; otherwise bind
 * throws a NullPointerException naming the first id it could not find.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.privitro.goodinfo.R;

public final class FragmentCardInfoGoodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout in this layout, while FragmentAvailabilityShopBinding types an id with
   * the same name as LinearLayout; each binding's field type follows its own layout.
   */
  @NonNull
  public final FrameLayout availabilityLayout;

  @NonNull
  public final AppCompatButton btnAvailability;

  @NonNull
  public final LinearLayout lCountryOfOrigin;

  @NonNull
  public final LinearLayout lGoodLocalCode;

  @NonNull
  public final LinearLayout lGoodName;

  @NonNull
  public final LinearLayout lGoodNumberOfGoods;

  @NonNull
  public final LinearLayout lMultiplicityBox;

  @NonNull
  public final LinearLayout lPrice;

  @NonNull
  public final LinearLayout lTemperatureCondition;

  /**
   * Nested binding for the included view with id loading; that view's children are reached through
   * this object, not as fields of this class.
   */
  @NonNull
  public final ViewLoadingScreenBinding loading;

  /**
   * Nested binding for the included view with id toolbar, built the same way as loading.
   */
  @NonNull
  public final ViewMaterialToolbarBinding toolbar;

  @NonNull
  public final TextView tvCountryOfOrigin;

  @NonNull
  public final TextView tvGoodLocalCode;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvMultiplicityBox;

  @NonNull
  public final TextView tvNumberOfGoods;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTemperatureCondition;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentCardInfoGoodBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout availabilityLayout, @NonNull AppCompatButton btnAvailability,
      @NonNull LinearLayout lCountryOfOrigin, @NonNull LinearLayout lGoodLocalCode,
      @NonNull LinearLayout lGoodName, @NonNull LinearLayout lGoodNumberOfGoods,
      @NonNull LinearLayout lMultiplicityBox, @NonNull LinearLayout lPrice,
      @NonNull LinearLayout lTemperatureCondition, @NonNull ViewLoadingScreenBinding loading,
      @NonNull ViewMaterialToolbarBinding toolbar, @NonNull TextView tvCountryOfOrigin,
      @NonNull TextView tvGoodLocalCode, @NonNull TextView tvGoodName,
      @NonNull TextView tvMultiplicityBox, @NonNull TextView tvNumberOfGoods,
      @NonNull TextView tvPrice, @NonNull TextView tvTemperatureCondition) {
    this.rootView = rootView;
    this.availabilityLayout = availabilityLayout;
    this.btnAvailability = btnAvailability;
    this.lCountryOfOrigin = lCountryOfOrigin;
    this.lGoodLocalCode = lGoodLocalCode;
    this.lGoodName = lGoodName;
    this.lGoodNumberOfGoods = lGoodNumberOfGoods;
    this.lMultiplicityBox = lMultiplicityBox;
    this.lPrice = lPrice;
    this.lTemperatureCondition = lTemperatureCondition;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvCountryOfOrigin = tvCountryOfOrigin;
    this.tvGoodLocalCode = tvGoodLocalCode;
    this.tvGoodName = tvGoodName;
    this.tvMultiplicityBox = tvMultiplicityBox;
    this.tvNumberOfGoods = tvNumberOfGoods;
    this.tvPrice = tvPrice;
    this.tvTemperatureCondition = tvTemperatureCondition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardInfoGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardInfoGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attachment is done manually, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_info_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardInfoGoodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, which decides which id the error names when several are
      // missing. findViewById searches the whole tree under rootView, not only its direct
      // children.
      id = R.id.availabilityLayout;
      FrameLayout availabilityLayout = rootView.findViewById(id);
      if (availabilityLayout == null) {
        break missingId;
      }

      id = R.id.btnAvailability;
      AppCompatButton btnAvailability = rootView.findViewById(id);
      if (btnAvailability == null) {
        break missingId;
      }

      id = R.id.lCountryOfOrigin;
      LinearLayout lCountryOfOrigin = rootView.findViewById(id);
      if (lCountryOfOrigin == null) {
        break missingId;
      }

      id = R.id.lGoodLocalCode;
      LinearLayout lGoodLocalCode = rootView.findViewById(id);
      if (lGoodLocalCode == null) {
        break missingId;
      }

      id = R.id.lGoodName;
      LinearLayout lGoodName = rootView.findViewById(id);
      if (lGoodName == null) {
        break missingId;
      }

      id = R.id.lGoodNumberOfGoods;
      LinearLayout lGoodNumberOfGoods = rootView.findViewById(id);
      if (lGoodNumberOfGoods == null) {
        break missingId;
      }

      id = R.id.lMultiplicityBox;
      LinearLayout lMultiplicityBox = rootView.findViewById(id);
      if (lMultiplicityBox == null) {
        break missingId;
      }

      id = R.id.lPrice;
      LinearLayout lPrice = rootView.findViewById(id);
      if (lPrice == null) {
        break missingId;
      }

      id = R.id.lTemperatureCondition;
      LinearLayout lTemperatureCondition = rootView.findViewById(id);
      if (lTemperatureCondition == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // The included view is found as a plain View and then wrapped by
      // ViewLoadingScreenBinding.bind. Any exception thrown there propagates at once, before
      // toolbar and the TextViews are checked.
      ViewLoadingScreenBinding binding_loading = ViewLoadingScreenBinding.bind(loading);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Same wrapping as for loading, which keeps toolbar's own children behind a nested binding.
      ViewMaterialToolbarBinding binding_toolbar = ViewMaterialToolbarBinding.bind(toolbar);

      id = R.id.tvCountryOfOrigin;
      TextView tvCountryOfOrigin = rootView.findViewById(id);
      if (tvCountryOfOrigin == null) {
        break missingId;
      }

      id = R.id.tvGoodLocalCode;
      TextView tvGoodLocalCode = rootView.findViewById(id);
      if (tvGoodLocalCode == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvMultiplicityBox;
      TextView tvMultiplicityBox = rootView.findViewById(id);
      if (tvMultiplicityBox == null) {
        break missingId;
      }

      id = R.id.tvNumberOfGoods;
      TextView tvNumberOfGoods = rootView.findViewById(id);
      if (tvNumberOfGoods == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTemperatureCondition;
      TextView tvTemperatureCondition = rootView.findViewById(id);
      if (tvTemperatureCondition == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root is cast to FrameLayout, so a
      // root of another type throws ClassCastException instead of returning.
      return new FragmentCardInfoGoodBinding((FrameLayout) rootView, availabilityLayout,
          btnAvailability, lCountryOfOrigin, lGoodLocalCode, lGoodName, lGoodNumberOfGoods,
          lMultiplicityBox, lPrice, lTemperatureCondition, binding_loading, binding_toolbar,
          tvCountryOfOrigin, tvGoodLocalCode, tvGoodName, tvMultiplicityBox, tvNumberOfGoods,
          tvPrice, tvTemperatureCondition);
    }
    // id holds the first lookup that returned null. For example, if lPrice is present but tvPrice
    // is absent, every id before tvPrice passes, and the message gives tvPrice's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
