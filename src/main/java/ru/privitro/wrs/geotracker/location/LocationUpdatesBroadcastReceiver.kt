/*
 * Receives location updates through a broadcast PendingIntent and stores them as GeoPoint rows for
 * the saved user. getPendingIntent builds the broadcast intent that targets this receiver with its
 * own action. onReceive keeps the broadcast alive with goAsync, then runs on an IO coroutine.
 * There it extracts locations through GeoTrackerManager, checks the preferences and inserts the
 * points through the injected database's DAO.
 */
package ru.privitro.wrs.geotracker.location

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.privitro.wrs.geotracker.GeoTrackerManager
import ru.privitro.wrs.geotracker.database.GeoPointsDatabase
import ru.privitro.wrs.geotracker.models.GeoPoint
import ru.privitro.wrs.geotracker.preferences.PreferencesManager

class LocationUpdatesBroadcastReceiver: BroadcastReceiver(), KoinComponent {
    companion object {
        private const val ACTION_LOCATION_UPDATE = "ru.privitro.wrs.geotracker.location.LocationUpdatesBroadcastReceiver.ACTION_LOCATION_UPDATE"

        /**
         * The fixed request code 0 and FLAG_UPDATE_CURRENT make every call return the same
         * PendingIntent, with its extras updated. Callers can therefore match it again later.
         */
        fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
                .setAction(ACTION_LOCATION_UPDATE)

            return PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ 0,
                /* intent = */ intent,
                /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    }

    private val geoPointsDatabase: GeoPointsDatabase by inject()
    private val geoTrackerManager: GeoTrackerManager by inject()
    private val prefs: PreferencesManager by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // goAsync lets the work outlive onReceive, and finish must be called exactly once, hence
        // the finally block.
        val pendingResult = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (context != null && intent != null) {
                    val locations = geoTrackerManager.extractResult(intent)
                    if (locations.isNotEmpty()) {
                        // Nothing is stored if no userId is saved when locations arrive.
                        val userId = prefs.userId
                        if (userId != null && prefs.isCorrect()) {
                            // Every location in a batch is stamped with the current receipt time
                            // rather than its fix time, so the points of one batch share nearly
                            // equal dates.
                            val gepoints = locations.map {
                                GeoPoint(
                                    userId,
                                    it.latitude,
                                    it.longitude,
                                    Date()
                                )
                            }
                            geoPointsDatabase.geoPointsDao().addGeoPoints(gepoints)
                        }
                    }
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

}
