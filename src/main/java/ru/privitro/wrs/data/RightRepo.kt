/*
 * Keeps a local copy of user rights and derives the task-creation permissions from it. insertAll
 * clears the table before inserting, so the stored set is fully replaced. A missing right reads as
 * false, except createTaskForShop, which defaults to true.
 */
package ru.privitro.wrs.data

import ru.privitro.wrs.core.model.Right
import ru.privitro.wrs.uc.RoleRules

object RightRepo {

    fun insertAll(rights: List<Right>) {
        DbsHolder.rightDao.deleteAll()
        DbsHolder.rightDao.insertAll(rights)
    }

    fun getAllRights(): List<Right> {
        return DbsHolder.rightDao.getAllRigths()
    }

    fun getRightValueByKey(key: String): Boolean {
        return DbsHolder.rightDao.getRightByKey(key)?.value ?: false
    }

    private fun getRightValueByKeyNullable(key: String): Boolean? {
        return DbsHolder.rightDao.getRightByKey(key)?.value
    }

    fun shouldShowCreateTaskFab(): Boolean {
        // The create-task button needs the createTask right, at least one target scope, and a role
        // that RoleRules does not treat as inspector.
        val isInspector = RoleRules.isRoleInspector()

        return getRightValueByKey("createTask")
                && (canCreateShopDefault() || canCreateRegions() || canCreateDivisions() || canCreateTaskManagers())
                && !isInspector
    }

    fun isCommonCreatingRight(): Boolean {
        return canCreateShopDefault() || canCreateRegions() || canCreateDivisions() || canCreateTaskManagers()
    }

    fun canCreateShopDefault(): Boolean {
        // Only a stored false denies this right; a missing record allows it.
        return getRightValueByKeyNullable("createTaskForShop") ?: true
    }

    fun canCreateRegions(): Boolean {
        return getRightValueByKey("createTaskForRegion")
    }

    fun canCreateDivisions(): Boolean {
        return getRightValueByKey("createTaskForDivision")
    }

    fun canCreateTaskManagers(): Boolean {
        return getRightValueByKey("createTaskForTaskManager")
    }
}
