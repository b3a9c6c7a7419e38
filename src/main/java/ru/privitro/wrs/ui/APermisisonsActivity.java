/*
 * Base activity that sets up RxPermissions in onCreate and wraps runtime requests for the camera
 * and fingerprint permissions. Each request runs the given action only when granted; a denied
 * camera request shows a toast, a denied fingerprint request does nothing. The latest subscription
 * is disposed in onDestroy.
 */
package ru.privitro.wrs.ui;

import android.Manifest;
import android.os.Bundle;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function0;

import ru.privitro.wrs.WI;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public abstract class APermisisonsActivity extends LocalizedActivity implements WI {

    private RxPermissions permissions;

    /**
     * Shared by both request methods, so only the most recent subscription is kept and disposed.
     */
    private Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = new RxPermissions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    protected void checkCameraPermission(Function0<Void> action) {
        // A finishing activity makes no request and never runs the action.
        if (isFinishing()) {
            return;
        }

        disposable = permissions.request(Manifest.permission.CAMERA).subscribe(granded -> {
            if (granded) {
                action.invoke();
            } else {
                Toast.makeText(APermisisonsActivity.this,
                        LocalizationUtil.getLocalizedString(R.string.camera_denied_message_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void checkFingerPrintPermission(Function0 action) {
        // Unlike the camera request, a denial here gives the user no message.
        disposable = permissions.request(Manifest.permission.USE_FINGERPRINT).subscribe(granded -> {
            if (granded) {
                action.invoke();
            }
        });
    }

}
