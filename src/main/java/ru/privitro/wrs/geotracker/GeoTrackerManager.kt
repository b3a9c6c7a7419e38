/*
 * startTracking stores the user, server, token and period in PreferencesManager and starts
 * location recording through a PendingIntent to LocationUpdatesBroadcastReceiver. It then launches
 * one upload loop, replacing any previous one. Each pass waits periodMillis, reads all stored
 * points and posts them, deleting them only if the post did not throw. stopTracking cancels the
 * loop, stops recording with a PendingIntent obtained the same way, and clears the preferences.
 */
package ru.privitro.wrs.geotracker

import android.app.Application
import android.content.Intent
import android.location.Location
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.location.tracker.LocationTrackManager
import ru.privitro.wrs.geotracker.database.GeoPointsDatabase
import ru.privitro.wrs.geotracker.location.LocationUpdatesBroadcastReceiver
import ru.privitro.wrs.geotracker.network.APIInterface
import ru.privitro.wrs.geotracker.preferences.PreferencesManager

/**
 * Records the inspector's position every period (LocationUpdatesBroadcastReceiver stores the
 * points) and sends the stored points to the server once per period, deleting those sent.
 */
class GeoTrackerManager(
    private val application: Application,
    private val prefs: PreferencesManager,
    private val locationTrackManager: LocationTrackManager,
) {

    // The period is counted on the main thread's clock; the sending suspends off it.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * At most one upload loop exists: startTracking cancels the old one before assigning, and
     * stopTracking nulls it.
     */
    private var uploadJob: Job? = null

    fun extractResult(intent: Intent): List<Location> = locationTrackManager.extractResult(intent)

    fun startTracking(periodMillis: Long, serverUrl: String, token: String, userId: Int) {
        // The values are written before the loop starts, so sendGeoPoints, which reads only from
        // prefs, uses the new server and token.
        prefs.userId = userId.toLong()
        prefs.serverUrl = serverUrl
        prefs.token = token
        prefs.periodMillis = periodMillis
        locationTrackManager.startLocationRecord(
            application, LocationUpdatesBroadcastReceiver.getPendingIntent(application), periodMillis
        )
        uploadJob?.cancel()
        uploadJob = scope.launch {
            while (isActive) {
                // The delay comes first, so the first upload happens one period after start, e.g.
                // 60 s after with periodMillis 60000. A period of 0 or less gives no pause between
                // passes.
                delay(periodMillis)
                sendGeoPoints()
            }
        }
    }

    fun stopTracking() {
        uploadJob?.cancel()
        uploadJob = null
        locationTrackManager.stopLocationRecord(application, LocationUpdatesBroadcastReceiver.getPendingIntent(application))
        prefs.clear()
    }

    private suspend fun sendGeoPoints() {
        // Returns without opening the database when the user id, server or token is missing, e.g.
        // after stopTracking cleared them.
        if (!prefs.isCorrect()) return
        val dao = GeoPointsDatabase.create(application).geoPointsDao()
        val points = dao.getAllGeoPoints()
        if (points.isEmpty()) return
        try {
            APIInterface.create(prefs.serverUrl!!).sendGeoPoints(prefs.token!!, points)
            // Runs only if the post did not throw, and is given the same points list that was
            // fetched above rather than a fresh query.
            dao.deleteGeoPoints(points)
        } catch (e: Exception) {
            // The points stay stored and go with the next sending.
            Log.d(TAG, "geo points not sent: ${e.message}")
        }
    }

    companion object {
        private val TAG: String = GeoTrackerManager::class.java.simpleName
    }
}
