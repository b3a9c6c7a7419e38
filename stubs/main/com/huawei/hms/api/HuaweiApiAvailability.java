// Stand-in for the Huawei Mobile Services SDK (com.huawei.hms/hmf, not served by Maven Central):
// only the members the app calls. HMS is never available here: HuaweiApiAvailability reports it
// missing, so the app picks the Google flavour, and any HMS call fails its task.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    /** ConnectionResult.SERVICE_MISSING */
    private static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
