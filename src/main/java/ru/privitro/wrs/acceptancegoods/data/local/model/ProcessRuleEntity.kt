/*
 * Room table of process rules, each holding a rule string and a RuleType under a group id, mapped
 * from ProcessRuleResponse.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.privitro.wrs.acceptancegoods.common.RuleType
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.ProcessRuleResponse

@Entity(tableName = "process_rules")
data class ProcessRuleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "tip_id") val groupId: Long,
    val type: RuleType,
    val rule: String
) {
    companion object {
        /**
         * Leaves id at 0 so Room generates it, which means storing the same response twice yields
         * two rows with different ids.
         */
        fun mapFromRemote(remote: ProcessRuleResponse) =
            ProcessRuleEntity(
                groupId = remote.groupId,
                type = remote.type,
                rule = remote.rule
            )
    }
}
