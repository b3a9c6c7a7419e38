/*
 * Binds the fragment_input_transaction layout: a LinearLayout root holding a request button, six
 * text fields and an included toolbar with its own binding. inflate builds the tree detached,
 * optionally adds it to the parent, then calls bind. bind looks up every child by id and either
 * returns a binding holding all of them or throws, naming the first id it could not find.
 */
package ru.privitro.wrs.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.privitro.wrs.transaction.R;

public final class FragmentInputTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRequestTransaction;

  @NonNull
  public final TextInputEditText etCardNumber;

  @NonNull
  public final EditText etPeriodFrom;

  @NonNull
  public final EditText etPeriodTo;

  @NonNull
  public final TextInputEditText etShopName;

  @NonNull
  public final TextInputEditText etShopNumber;

  @NonNull
  public final TextInputEditText etTransactionId;

  /**
   * Wraps the included toolbar view and is built by ViewTransactionToolbarBinding.bind on that
   * view.
   */
  @NonNull
  public final ViewTransactionToolbarBinding toolbar;

  private FragmentInputTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRequestTransaction, @NonNull TextInputEditText etCardNumber,
      @NonNull EditText etPeriodFrom, @NonNull EditText etPeriodTo,
      @NonNull TextInputEditText etShopName, @NonNull TextInputEditText etShopNumber,
      @NonNull TextInputEditText etTransactionId, @NonNull ViewTransactionToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnRequestTransaction = btnRequestTransaction;
    this.etCardNumber = etCardNumber;
    this.etPeriodFrom = etPeriodFrom;
    this.etPeriodTo = etPeriodTo;
    this.etShopName = etShopName;
    this.etShopNumber = etShopNumber;
    this.etTransactionId = etTransactionId;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_input_transaction, parent, false);
    if (attachToParent) {
      // Attaching after inflation needs a non-null parent; with attachToParent true and a null
      // parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputTransactionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in `id`.
    int id;
    missingId: {
      // Lookups run in field order, so only the first absent view is reported: if both
      // etPeriodFrom and etShopName are missing, the message names etPeriodFrom.
      id = R.id.btnRequestTransaction;
      AppCompatButton btnRequestTransaction = rootView.findViewById(id);
      if (btnRequestTransaction == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      TextInputEditText etCardNumber = rootView.findViewById(id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.etPeriodFrom;
      EditText etPeriodFrom = rootView.findViewById(id);
      if (etPeriodFrom == null) {
        break missingId;
      }

      id = R.id.etPeriodTo;
      EditText etPeriodTo = rootView.findViewById(id);
      if (etPeriodTo == null) {
        break missingId;
      }

      id = R.id.etShopName;
      TextInputEditText etShopName = rootView.findViewById(id);
      if (etShopName == null) {
        break missingId;
      }

      id = R.id.etShopNumber;
      TextInputEditText etShopNumber = rootView.findViewById(id);
      if (etShopNumber == null) {
        break missingId;
      }

      id = R.id.etTransactionId;
      TextInputEditText etTransactionId = rootView.findViewById(id);
      if (etTransactionId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because its children are bound separately.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any check inside the toolbar binding runs only after all seven views above were found.
      ViewTransactionToolbarBinding binding_toolbar = ViewTransactionToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentInputTransactionBinding((LinearLayout) rootView, btnRequestTransaction,
          etCardNumber, etPeriodFrom, etPeriodTo, etShopName, etShopNumber, etTransactionId,
          binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name for the message, and throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
