// Stand-in for the Huawei Mobile Services SDK (com.huawei.hms/hmf, not served by Maven Central):
// only the members the app calls. HMS is never available here: HuaweiApiAvailability reports it
// missing, so the app picks the Google flavour, and any HMS call fails its task.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.Collections;
import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    /** HMS never delivers results here, so no intent carries one. */
    public static LocationResult extractResult(Intent intent) {
        return null;
    }
}
