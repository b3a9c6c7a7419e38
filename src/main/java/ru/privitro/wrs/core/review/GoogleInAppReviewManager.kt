/*
 * Requests the Google Play in-app review by first asking for review info and then, once that
 * request succeeds, launching the review flow on the activity.
 */
package ru.privitro.wrs.core.review

import android.app.Activity
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory

class GoogleInAppReviewManager(activity: Activity) : InAppReviewManager(activity) {
    override fun requestReview() {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()

        // The flow is launched only after the request task succeeds, and a failure is only logged.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                // Completion is only logged, because the completed task does not report whether a
                // review was left.
                flow.addOnCompleteListener {
                    Log.e(TAG, "GoogleInAppReview flow completed")
                }
            } else {
                Log.e(TAG, task.exception.toString())
            }
        }
    }

    companion object {
        private val TAG = GoogleInAppReviewManager::class.java.simpleName
    }
}
