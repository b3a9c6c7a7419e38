/*
 * Two request list categories, each carrying its string resource title.
 */
package ru.privitro.wrs.support.domain.common

import androidx.annotation.StringRes
import ru.privitro.wrs.support.R

enum class IssueType(@StringRes val title: Int) {
    OPENED(R.string.support_opened), ARCHIVED(R.string.support_archived)
}
