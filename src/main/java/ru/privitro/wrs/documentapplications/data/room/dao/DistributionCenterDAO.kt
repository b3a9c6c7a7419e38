/*
 * Lists distribution centers for one be value ordered by name, fetches one by its text id, and
 * stores a batch.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.documentapplications.data.room.entity.DistributionCenterEntity

@Dao
interface DistributionCenterDAO {

    @Query(value = "select * from distribution_centers where be = :balanceUnit order by name")
    suspend fun getDistributionCenters(balanceUnit: String): List<DistributionCenterEntity>

    @Query(value = "select * from distribution_centers where id = :id")
    suspend fun getDistributionCenterById(id: String): DistributionCenterEntity

    /**
     * REPLACE makes reloading the same centers overwrite rows with matching ids rather than throw.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(docTypes: List<DistributionCenterEntity>)

}
