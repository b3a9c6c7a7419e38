/*
 * Room DAO for the geopoints table, with suspending calls to insert a batch of points, read every
 * row and delete given points.
 */
package ru.privitro.wrs.geotracker.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import ru.privitro.wrs.geotracker.models.GeoPoint

@Dao
interface GeoPointsDAO {
    @Insert(entity = GeoPoint::class)
    suspend fun addGeoPoints(points: List<GeoPoint>)

    @Query("select * from geopoints")
    suspend fun getAllGeoPoints(): List<GeoPoint>

    @Delete(entity = GeoPoint::class)
    suspend fun deleteGeoPoints(points: List<GeoPoint>)
}
