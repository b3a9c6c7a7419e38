/*
 * Thin wrappers over the input method service and the activity window. Each keyboard call looks
 * the service up from the view's own context. Hiding the keyboard or changing the soft input mode
 * does nothing when given a null view or activity.
 */
package ru.privitro.wrs.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // Focus comes first so the input method has a focused view to attach to; unlike
        // hideKeyboard, the view must not be null here.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity != null) activity.getWindow().setSoftInputMode(mode);
    }
}
