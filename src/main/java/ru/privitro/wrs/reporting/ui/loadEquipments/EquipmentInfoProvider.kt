/*
 * Lets other code read the loaded equipment list, or null when none is loaded.
 */
package ru.privitro.wrs.reporting.ui.loadEquipments

import ru.privitro.wrs.reporting.domain.model.EquipmentSimple

interface EquipmentInfoProvider {
    fun getEquipmentInfo(): List<EquipmentSimple>?
}
