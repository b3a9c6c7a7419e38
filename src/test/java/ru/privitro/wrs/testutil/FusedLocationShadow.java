package ru.privitro.wrs.testutil;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's fused location provider, which needs Play services (absent under Robolectric): the
 * client LocationServices hands out answers from the platform's GPS provider, so a test gives the
 * device a position with Robolectric's ShadowLocationManager (simulateLocation), as the GPS would.
 * Only the calls the app makes (last location, updates with a callback on a looper or to a
 * PendingIntent, which gets each position as a LocationResult extra, as Play services send it; their
 * removal).
 * Use: {@code @Config(shadows = FusedLocationShadow.class, instrumentedPackages = "com.google.android.gms.location")}.
 */
@Implements(LocationServices.class)
public class FusedLocationShadow {

    /** The extra LocationResult.extractResult reads. */
    private static final String LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    /** The requests by callback or PendingIntent: the app asks a new client for the removal. */
    private static final Map<Object, LocationListener> LISTENERS = new HashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    private static FusedLocationProviderClient client(Context context) {
        // The device's one GPS: Robolectric gives each context its own LocationManager.
        LocationManager gps = context.getApplicationContext().getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (method.getDeclaringClass() == Object.class) return name.equals("equals") ? proxy == args[0]
                            : name.equals("hashCode") ? System.identityHashCode(proxy) : "FusedLocationShadow client";
                    if (name.equals("getLastLocation") && args == null) {
                        return Tasks.forResult(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    }
                    if (name.equals("requestLocationUpdates") && args[1] instanceof LocationCallback) {
                        LocationCallback callback = (LocationCallback) args[1];
                        LocationListener listener = location ->
                                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                        LISTENERS.put(callback, listener);
                        gps.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, (Looper) args[2]);
                        return Tasks.forResult(null);
                    }
                    if (name.equals("requestLocationUpdates") && args[1] instanceof PendingIntent) {
                        PendingIntent target = (PendingIntent) args[1];
                        LocationListener listener = location -> {
                            try {
                                target.send(context, 0, new Intent().putExtra(LOCATION_RESULT,
                                        LocationResult.create(Collections.singletonList(location))));
                            } catch (PendingIntent.CanceledException e) {
                                throw new IllegalStateException(e);
                            }
                        };
                        LocationListener old = LISTENERS.put(target, listener);
                        if (old != null) gps.removeUpdates(old);
                        gps.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
                        return Tasks.forResult(null);
                    }
                    if (name.equals("removeLocationUpdates") && (args[0] instanceof LocationCallback || args[0] instanceof PendingIntent)) {
                        LocationListener listener = LISTENERS.remove(args[0]);
                        if (listener != null) gps.removeUpdates(listener);
                        return Tasks.forResult(null);
                    }
                    throw new UnsupportedOperationException("FusedLocationProviderClient." + name);
                });
    }
}
