// Stand-in for the Huawei Mobile Services SDK (com.huawei.hms/hmf, not served by Maven Central):
// only the members the app calls. HMS is never available here: HuaweiApiAvailability reports it
// missing, so the app picks the Google flavour, and any HMS call fails its task.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    private static <T> Task<T> unavailable() {
        return Task.failed(new IllegalStateException("HMS is not available"));
    }

    public Task<Location> getLastLocation() {
        return unavailable();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return unavailable();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        return unavailable();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return unavailable();
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        return unavailable();
    }
}
