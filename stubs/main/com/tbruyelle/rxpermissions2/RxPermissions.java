// Stand-in for com.github.tbruyelle:rxpermissions 0.10.x (JitPack only, not served here): the members
// the app calls. request() asks the platform for the permissions through a headless fragment and
// emits once: true when every one is granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            boolean granted = true;
            for (String p : permissions) {
                granted &= ContextCompat.checkSelfPermission(host, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) return Observable.just(true);
            FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            Requester requester = (Requester) fm.findFragmentByTag(TAG);
            if (requester == null) {
                requester = new Requester();
                fm.beginTransaction().add(requester, TAG).commitNow();
            }
            PublishSubject<Boolean> result = PublishSubject.create();
            // Each call replaces the fragment's single subject, so a request still waiting gets no
            // answer once another starts; the library keeps one subject per permission.
            requester.result = result;
            requester.requestPermissions(permissions, 42);
            return result.take(1);
        });
    }

    /** The headless fragment that receives the platform's answer. */
    public static class Requester extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (result != null) result.onNext(granted);
        }
    }
}
