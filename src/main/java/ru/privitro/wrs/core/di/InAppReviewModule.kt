/*
 * Builds an in-app review manager for a given Activity, picking the Google or Huawei
 * implementation from the shared MobileServiceType singleton.
 */
package ru.privitro.wrs.core.di

import android.app.Activity
import org.koin.dsl.module
import ru.privitro.wrs.core.review.GoogleInAppReviewManager
import ru.privitro.wrs.core.review.HuaweiInAppReviewManager
import ru.privitro.wrs.core.review.InAppReviewManager
import ru.privitro.wrs.core.util.MobileServiceType

val inAppReviewModule = module {
    // The Activity is passed as a parameter at each lookup, and factory scope gives a new manager
    // per request.
    factory { (activity: Activity) ->
        activity.getReviewManager(get())
    }
}

private fun Activity.getReviewManager(mobileServiceType: MobileServiceType): InAppReviewManager {
    return if (mobileServiceType == MobileServiceType.GOOGLE) {
        GoogleInAppReviewManager(this)
    } else {
        // Only the Huawei manager needs initialize() before use; any type other than GOOGLE lands
        // here.
        HuaweiInAppReviewManager(this).also {
            it.initialize()
        }
    }
}
