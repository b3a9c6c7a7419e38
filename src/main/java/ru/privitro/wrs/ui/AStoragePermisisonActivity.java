/*
 * Activity base that checks write access to external storage on every start. If granted, nothing
 * happens; if the platform says a rationale should be shown, permission is requested at once;
 * otherwise a non-cancelable dialog appears after 1.5 seconds and its OK button makes the request.
 * onStop dismisses and drops that dialog. A granted result for REQUEST_CODE creates the log file
 * if none exists yet; other request codes go to the superclass.
 */
package ru.privitro.wrs.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import ru.privitro.wrs.WI;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.Logger;

public abstract class AStoragePermisisonActivity extends APermisisonsActivity implements WI {
    /**
     * Request code sent with each storage request and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE=2;
    MaterialDialog storagePermissionDialog;

    @Override
    protected void onStart() {
        super.onStart();

        startCheckStoragePermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (storagePermissionDialog != null) {
            storagePermissionDialog.dismiss();
            storagePermissionDialog = null;
        }
    }

    private void startCheckStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // storage permission granted
            return;
        }

        // requires permission to write external storage
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // shouldShowRequestPermissionRationale returns false on the first request and after
            // the user chose not to be asked again, so those cases fall through to the dialog.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            return;
        }

        storagePermissionDialog = new MaterialDialog.Builder(this)
                .content(R.string.storage_permission_text).cancelable(false).positiveText(R.string.ok)
                .onPositive((dialog, which) ->
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE))
                .build();
        // The delayed runnable reads the field when it fires, so a dialog that onStop dismissed
        // and set to null in the meantime is not shown.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                // The isShowing check stops a second show when start runs again before the first
                // dialog is closed.
                if ((storagePermissionDialog != null) && (!storagePermissionDialog.isShowing())) {
                    storagePermissionDialog.show();
                }
            }
        }, 1500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The log file is created once; a later grant leaves an existing one alone.
                    if (Logger.logfile == null) {
                        Logger.updateLogfile(this);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
