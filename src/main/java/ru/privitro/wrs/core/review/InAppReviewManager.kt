/*
 * Base class for store-specific review requesters bound to one activity, with an optional setup
 * step.
 */
package ru.privitro.wrs.core.review

import android.app.Activity

abstract class InAppReviewManager(protected val activity: Activity) {

    protected open fun initialize() {
        // default no-op implementation
    }

    abstract fun requestReview()
}
