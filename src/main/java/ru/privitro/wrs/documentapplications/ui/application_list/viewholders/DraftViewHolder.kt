/*
 * Adds nothing to the base holder; it marks rows created for ITEM_DRAFT.
 */
package ru.privitro.wrs.documentapplications.ui.application_list.viewholders

import ru.privitro.wrs.documentapplications.databinding.VhItemDaBinding

class DraftViewHolder(
    binding: VhItemDaBinding,
) : DocumentApplicationViewHolder(binding)
