/*
 * Persists goods in the "good" table through the IOperationDB handed in, building each SQL
 * statement or where-clause as a string from GoodFields column names. Single-row writes target a
 * row by its ID. Lookups filter by response ID, optionally with a local code. Local codes are
 * wrapped in double quotes with any inner double quote doubled. The batch upsert reuses the
 * suspend lookup and insert from ordinary code by blocking the calling thread.
 */
package ru.privitro.wrs.core.data.daoTask.good

import android.content.ContentValues

import kotlinx.coroutines.runBlocking

import ru.privitro.wrs.core.data.IOperationDB
import ru.privitro.wrs.core.model.task.GoodEntity
import ru.privitro.wrs.core.model.task.GoodFields
import ru.privitro.wrs.core.model.task.GoodsFilled

class GoodDaoImpl(private val taskDB: IOperationDB) : GoodDao() {

    private val tableName = "good"

    override suspend fun insert(data: GoodEntity) {
        taskDB.insert(tableName, data.asContentValues)
    }

    override fun insertAll(list: List<GoodEntity>) {
        list.forEach {
            taskDB.insert(tableName, it.asContentValues)
        }
    }

    override fun updateAll(list: List<GoodEntity>) {
        list.forEach { e ->
            taskDB.update(
                tableName,
                "${GoodFields.ID.name} = ${e.id}",
                e.asContentValues
            )
        }
    }

    // Goods already stored for the same response and local code are updated, the rest are inserted
    override fun insertAndUpdateAll(list: List<GoodEntity>): Unit {
        // runBlocking lets this non-suspending override call the suspend lookup and insert,
        // blocking the caller until the whole list is written.
        runBlocking {
            list.forEach {
                val saved = getByResponseIdAndLocalCode(it.responseId, it.localCode)
                if (saved != null)
                    // The where-clause uses the stored row's id rather than the incoming entity's
                    // id, so the match rests only on response and local code.
                    taskDB.update(tableName, "${GoodFields.ID.name} = ${saved.id}", it.asContentValues)
                else
                    insert(it)
            }
        }
    }

    override suspend fun getByResponseId(responseId: Long): List<GoodEntity> =
        taskDB.get("SELECT * FROM $tableName WHERE ${GoodFields.RESPONSE_ID.name} = $responseId") {
            GoodEntity.map(it)
        }

    /**
     * A local code a"b is sent as "a""b". With LIMIT 1 at most one row is mapped, and firstOrNull
     * gives null when nothing matches.
     */
    override suspend fun getByResponseIdAndLocalCode(
        responseId: Long,
        localCode: String
    ): GoodEntity? =
        taskDB.get("SELECT * FROM $tableName WHERE ${GoodFields.RESPONSE_ID.name} = $responseId AND ${GoodFields.LOCAL_CODE.name} = \"${localCode.replace("\"", "\"\"")}\" LIMIT 1") {
            GoodEntity.map(it)
        }.firstOrNull()

    override suspend fun isGoodSaved(responseId: Long, localCode: String): Boolean =
        getByResponseIdAndLocalCode(responseId, localCode) != null

    /**
     * The first count covers the response's rows with IN_SHOP or IN_STOCK set, and the second
     * covers all its rows. With 3 such rows out of 10, this gives GoodsFilled(3, 10).
     */
    override fun getInfoGoodsFilled(responseId: Long): GoodsFilled =
        GoodsFilled(
            taskDB.getCount(
                "SELECT * FROM $tableName " +
                        "WHERE ${GoodFields.RESPONSE_ID.name} = $responseId " +
                        "AND (${GoodFields.IN_SHOP.name} IS NOT NULL OR ${GoodFields.IN_STOCK.name} IS NOT NULL)"
            ),
            taskDB.getCount("SELECT * FROM $tableName WHERE ${GoodFields.RESPONSE_ID.name} = $responseId")
        )

    override suspend fun update(data: GoodEntity) {
        taskDB.update(
            tableName,
            "${GoodFields.ID.name} = ${data.id}",
            data.asContentValues
        )
    }

    override suspend fun delete(data: GoodEntity): Boolean =
        taskDB.delete(
            tableName,
            "${GoodFields.ID.name} = ${data.id}"
        )

    /**
     * Applies to every row with exactly this local code, whatever its response.
     */
    override suspend fun updateGoodLeftover(localCode: String, leftover: Float) {
        taskDB.update(
            tableName,
            "${GoodFields.LOCAL_CODE.name} = \"${localCode.replace("\"", "\"\"")}\"",
            ContentValues().apply {
                // Only the LEFTOVER column is put, so the other columns of the matched rows are
                // left as they are.
                put(GoodFields.LEFTOVER.name, leftover)
            }
        )
    }
}
