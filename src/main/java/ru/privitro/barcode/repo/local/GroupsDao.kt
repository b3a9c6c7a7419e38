/*
 * Reads and writes product groups, their attributes and the attributes' parameters in the local
 * Room database. The three insert methods overwrite any row whose key already exists, so a sync
 * can write the same lists again without a conflict error. The lookups for a single attribute or
 * parameter match both its own id and its parent's id.
 */
package ru.privitro.barcode.repo.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.barcode.models.local.AttributeEntity
import ru.privitro.barcode.models.local.AttributeWithParameters
import ru.privitro.barcode.models.local.GroupEntity
import ru.privitro.barcode.models.local.ParameterEntity

@Dao
interface GroupsDao {
    @Query("SELECT * FROM ProductsGroups")
    fun getGroups(): List<GroupEntity>

    /**
     * Returns null when no group has this id.
     */
    @Query("SELECT * FROM ProductsGroups WHERE id = :groupId")
    fun getGroupById(groupId: Long): GroupEntity?

    @Query("SELECT * FROM ProductsAttributes WHERE groupId = :groupId")
    fun getAttributesWithParametersByGroupId(groupId: Long): List<AttributeWithParameters>

    @Query("SELECT * FROM ProductsAttributes")
    fun getAttributesWithParameters(): List<AttributeWithParameters>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttributes(attributes: List<AttributeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParameters(parameters: List<ParameterEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroups(groups: List<GroupEntity>)

    /**
     * Both ids must match; an attribute that belongs to a different group gives null.
     */
    @Query("SELECT * FROM ProductsAttributes WHERE id = :attributeId AND groupId = :groupId")
    fun getAttributeById(attributeId: Long, groupId: Long): AttributeEntity?

    @Query("SELECT * FROM Parameters WHERE id = :parameterId AND attributeId = :attributeId")
    fun getParameterById(parameterId: Long, attributeId: Long): ParameterEntity?
}
