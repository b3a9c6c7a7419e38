/*
 * Pairs a goods group id with a RuleType and that rule's text.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

import ru.privitro.wrs.acceptancegoods.common.RuleType

data class ProcessRuleResponse (
    val groupId: Long,
    val type: RuleType,
    val rule: String
)
