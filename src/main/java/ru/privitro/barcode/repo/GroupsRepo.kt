/*
 * Declares suspend access to groups and their attributes, both all at once and by id, plus
 * resolving a group against caller-chosen attribute values.
 */
package ru.privitro.barcode.repo

import ru.privitro.barcode.models.view.AttributeWithValueSimple
import ru.privitro.barcode.models.view.GroupWithAttributes
import ru.privitro.barcode.models.view.GroupWithSelectedAttributes

interface GroupsRepo {
    suspend fun getGroupsWithAttributes(): List<GroupWithAttributes>
    suspend fun getGroupWithAttributesById(groupId: Long): GroupWithAttributes
    /**
     * Turns lightweight attribute/value selections into a resolved view of the given group.
     */
    suspend fun getGroupWithSelectedAttrs(groupId: Long, attrsWithSelectedParams: List<AttributeWithValueSimple>): GroupWithSelectedAttributes
}
