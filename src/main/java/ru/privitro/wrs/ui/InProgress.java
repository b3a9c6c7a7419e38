/*
 * Holds at most one non-cancelable progress dialog built from a custom layout. show replaces any
 * current dialog and logs errors instead of throwing; hide dismisses a showing dialog and drops
 * it.
 */
package ru.privitro.wrs.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.Logger;

public class InProgress {

    private MaterialDialog progress;

    public void show(Context context) {
        // A null context, as from getActivity() on a detached fragment, makes this a no-op.
        if (context == null) {
            return;
        }
        try {
            if (progress != null) {
                hide();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
            progress = new MaterialDialog.Builder(context)
                    .customView(view, false).cancelable(false).build();
            progress.show();
        } catch (Exception ex) {
            Logger.l(ex);
        }
    }

    public boolean isShowing() {
        if (progress != null) {
            return progress.isShowing();
        }
        return false;
    }

    public void hide() {
        // A dialog that exists but is not showing is kept here and replaced on the next show.
        if (isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }

}
