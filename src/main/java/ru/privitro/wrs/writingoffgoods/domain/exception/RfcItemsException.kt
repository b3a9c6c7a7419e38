/*
 * Carries a message along with the items that failed, for display.
 */
package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.domain.model.ui.ErrorItemUI

class RfcItemsException(
    override val message: String,
    val errorItems: List<ErrorItemUI>
) : MessageException(message)
