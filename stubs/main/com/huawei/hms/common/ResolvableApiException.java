// Stand-in for the Huawei Mobile Services SDK (com.huawei.hms/hmf, not served by Maven Central):
// only the members the app calls. HMS is never available here: HuaweiApiAvailability reports it
// missing, so the app picks the Google flavour, and any HMS call fails its task.
package com.huawei.hms.common;

import android.app.Activity;

public class ResolvableApiException extends Exception {
    public ResolvableApiException(String message) {
        super(message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
    }
}
