/*
 * Classifies a DocumentReceiveType by exact comparison of its action against the padded
 * ReceiveType codes. An unpadded or unknown action therefore matches neither check.
 */
@file:JvmName("ExtKt")

package ru.privitro.wrs.documentapplications.domain.common.ext

import ru.privitro.wrs.documentapplications.domain.common.ReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType

fun DocumentReceiveType.isReceiveByPostType() =
    action == ReceiveType.POSTAL.value
fun DocumentReceiveType.isReceiveByDistributionCenterType() =
    action == ReceiveType.DISTRIBUTION_CENTER.value
