/*
 * Fetches groups from the remote source, limited by the stored last integration date when one
 * exists, turns them into local entities and writes them through the DAO. Each group, and each
 * attribute within it, is mapped in its own async coroutine started on the caller's context.
 * Results are awaited in input order, so the saved lists keep the remote order. Groups are
 * inserted first, then attributes, then parameters.
 */
package ru.privitro.barcode.repo

import java.util.Date

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren

import ru.privitro.barcode.common.dateFromString
import ru.privitro.barcode.di.SettingsBarcode
import ru.privitro.barcode.models.local.AttributeEntity
import ru.privitro.barcode.models.local.AttributeWithParameters
import ru.privitro.barcode.models.local.GroupEntity
import ru.privitro.barcode.models.local.ParameterEntity
import ru.privitro.barcode.models.remote.response.AttributeResponse
import ru.privitro.barcode.models.remote.response.GroupResponse
import ru.privitro.barcode.models.remote.response.ParameterResponse
import ru.privitro.barcode.models.view.GroupWithAttributes
import ru.privitro.barcode.repo.local.GroupsDao
import ru.privitro.barcode.repo.remote.RemoteDataSource

class SyncRepoImpl(
    private val groupsDao: GroupsDao,
    private val remoteDataSource: RemoteDataSource,
    private val settings: SettingsBarcode
) : SyncRepo {
    override suspend fun loadAndSaveGroups() {
        // A null or empty stored date gives null, so getGroups is called without a date; otherwise
        // the string is parsed with the pattern below.
        val date: Date? = settings.getLastIntegrationDate().takeIf { !it.isNullOrEmpty() }?.let { d ->
            dateFromString(d, "yyyy-MM-dd'T'HH:mm:ss.SSSSZ")
        }
        val groups = remoteDataSource.getGroups(date).await()

        val groupEntities = mutableListOf<GroupEntity>()
        val attributeEntities = mutableListOf<AttributeEntity>()
        val parameterEntities = mutableListOf<ParameterEntity>()

        // Groups with a null id are dropped, and the id is paired with its group so that mapGroup
        // receives a non-null Long.
        groups.mapNotNull { g -> g.id?.let { it to g } }.map {
            mapGroup(it.first, it.second)
        }.forEach {
            // All the mappings are already running; an exception from any of them is thrown here,
            // before any insert runs.
            val group = it.await()
            groupEntities.add(GroupEntity(group.id, group.name))
            group.attributes.forEach { a ->
                attributeEntities.add(AttributeEntity(a.id, a.type, a.groupId, a.name, a.active, a.date))
                // Parameters are already ParameterEntity objects, so they are collected as they
                // are.
                parameterEntities.addAll(a.parameters)
            }
        }

        groupsDao.insertGroups(groupEntities)
        groupsDao.insertAttributes(attributeEntities)
        groupsDao.insertParameters(parameterEntities)

        // Cancels any child coroutines still attached to the caller's job after the inserts
        // finish.
        coroutineContext.cancelChildren()
    }

    private suspend fun mapGroup(groupId: Long, remoteGroup: GroupResponse): Deferred<GroupWithAttributes> {
        val deferred: Deferred<GroupWithAttributes> = CoroutineScope(coroutineContext).async {
            // A missing group name is saved as an empty string.
            val groupName = remoteGroup.groupName ?: ""
            val attrs = mapAttributes(groupId, remoteGroup.attrs ?: emptyList())
            GroupWithAttributes(groupId, groupName, attrs)
        }
        coroutineContext + deferred
        return deferred
    }

    private suspend fun mapAttributes(groupId: Long, remoteAttrs: List<AttributeResponse>): List<AttributeWithParameters> {
        val list = mutableListOf<AttributeWithParameters>()
        // Attributes with a null id or type are skipped, which is what keeps the !! calls below
        // from throwing.
        remoteAttrs.filter {it.id != null && it.type != null}
            .map {
                val deferred: Deferred<AttributeWithParameters> = CoroutineScope(coroutineContext).async {
                    AttributeWithParameters(
                        it.id!!,
                        groupId,
                        it.type!!,
                        it.name ?: "",
                        it.date,
                        it.isActive ?: false
                    ).also { a ->
                        a.parameters = mapParameters(a.id, it.params ?: emptyList())
                    }
                }
                coroutineContext + deferred
                deferred
            }.forEach {
                list.add(it.await())
            }

        return list
    }

    private fun mapParameters(attrId: Long, remoteParams: List<ParameterResponse>): List<ParameterEntity> {
        // A parameter with a null id is dropped; a missing name becomes empty and a missing active
        // flag becomes false.
        return remoteParams.mapNotNull {
            ParameterEntity(it.id?.let { id -> id } ?: return@mapNotNull  null,
                attrId,
                it.name ?: "",
                it.isActive ?: false
            )
        }
    }
}
