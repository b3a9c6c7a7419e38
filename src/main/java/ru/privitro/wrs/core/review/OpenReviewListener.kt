/*
 * Callback for a host that is asked to open the review dialog.
 */
package ru.privitro.wrs.core.review

interface OpenReviewListener {

    fun openReviewDialog()
}
