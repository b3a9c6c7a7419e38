/*
 * Builds group view models from the Room-style groupsDao, combining group rows with their
 * attributes and parameters. Every method suspends and reads only from the DAO, keeping no state
 * between calls. Lookups by id treat a missing group or attribute as fatal and throw a plain
 * Exception instead of returning null. Lists are sorted by name here, so callers get an ordering
 * that does not depend on the DAO query order.
 */
package ru.privitro.barcode.repo

import ru.privitro.barcode.common.findAll
import ru.privitro.barcode.models.view.AttributeWithSelectedParameter
import ru.privitro.barcode.models.view.AttributeWithValueSimple
import ru.privitro.barcode.models.view.GroupWithAttributes
import ru.privitro.barcode.models.view.GroupWithSelectedAttributes
import ru.privitro.barcode.repo.local.GroupsDao

class GroupsRepoImpl(
    private val groupsDao: GroupsDao
): GroupsRepo {
    override suspend fun getGroupsWithAttributes():List<GroupWithAttributes> {
        // Attributes for all groups are fetched and sorted once, then split per group by matching
        // groupId, instead of querying the DAO once per group.
        val attributes = groupsDao.getAttributesWithParameters().sortedBy { it.name }
        var groups = groupsDao.getGroups()
            .sortedBy { it.name }
            .map { group ->
                GroupWithAttributes(
                    id = group.id,
                    name = group.name,
                    attributes = attributes.findAll { it.groupId == group.id }
                )
            }
        return groups
    }

    override suspend fun getGroupWithAttributesById(groupId: Long): GroupWithAttributes {
        // A null row from the DAO becomes an Exception, so callers never receive a partial group.
        val group = groupsDao.getGroupById(groupId) ?: throw Exception("group with id = $groupId does not exist!")
        val attributes = groupsDao.getAttributesWithParametersByGroupId(groupId).sortedBy { it.name }
        return GroupWithAttributes(
            id = group.id,
            name = group.name,
            attributes = attributes
        )
    }

    /**
     * The output keeps the order and length of attrsWithSelectedParams, one entry per selection.
     */
    override suspend fun getGroupWithSelectedAttrs(groupId: Long, attrsWithSelectedParams: List<AttributeWithValueSimple>): GroupWithSelectedAttributes {
        val group = groupsDao.getGroupById(groupId) ?: throw Exception("group with id = $groupId does not exists!")
        val attributes = attrsWithSelectedParams.map {
            // Each selection costs one DAO lookup scoped to this groupId, so an attribute from
            // another group fails too, and one failure aborts the whole call.
            val attr = groupsDao.getAttributeById(it.attrId, groupId) ?: throw Exception("attribute with id = ${it.attrId}, groupId = $groupId does not exists!")
            // With no paramId the parameter stays null and no lookup runs; a missing parameter is
            // not treated as an error here.
            val param = it.paramId?.let { paramId -> groupsDao.getParameterById(paramId, it.attrId) }
            AttributeWithSelectedParameter(
                attributeId = attr.id,
                attributeName = attr.name,
                attributeType = attr.type,
                parameter = param,
                attributeDateValue = it.dateValue
            )
        }
        return GroupWithSelectedAttributes(
            groupId = group.id,
            groupName = group.name,
            attributes = attributes
        )
    }
}
