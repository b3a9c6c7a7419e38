/*
 * Decides which GeoCheck mode applies. A non-null explicit value wins. Directors get
 * GeoCheck.IGNORE unless a system property says to treat them as supervisors. Everyone else gets
 * the enum constant at the index stored in another system property.
 */
package ru.privitro.wrs.util;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.model.GeoCheck;
import ru.privitro.wrs.data.SystemPropertyRepo;

public class GeoCheckUtil {

    public static GeoCheck getGeoCheck(GeoCheck geoCheck) {
        if (geoCheck != null) {
            return geoCheck;
        }
        boolean isSupervisor = AppSettings.getInstance().getIsDirector();
        Boolean treatAsSupervisor = SystemPropertyRepo.INSTANCE.getBooleanProperty("checklist.supervisingDirector.treatCoordinatesAsSupervisor");
        // A missing (null) property counts as false, so a director then falls through to IGNORE.
        if (isSupervisor && (treatAsSupervisor == null || !treatAsSupervisor)) {
            return GeoCheck.IGNORE;
        } else {
            Integer considering_coordinates = SystemPropertyRepo.INSTANCE.getIntegerProperty("checklist.consideringCoordinates");
            // A missing index defaults to 0, the first constant. An index at or past the number of
            // constants returns null.
            int idx = considering_coordinates == null ? 0 : considering_coordinates;
            return GeoCheck.values().length > idx ? GeoCheck.values()[idx] : null;
        }
    }
}
