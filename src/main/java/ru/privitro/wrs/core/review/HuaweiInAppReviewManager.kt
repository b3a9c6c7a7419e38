/*
 * Requests a review through the Huawei app store by launching its comment intent through an
 * activity result launcher. initialize must run first to register the launcher on the activity,
 * which must be an AppCompatActivity. requestReview then starts the intent, and the result code
 * that comes back is only logged.
 */
package ru.privitro.wrs.core.review

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class HuaweiInAppReviewManager(activity: Activity) : InAppReviewManager(activity) {

    private var huaweiCommentService: ActivityResultLauncher<Intent>? = null

    /**
     * AndroidX requires this registration to happen before the activity reaches the started state,
     * and an activity that is not an AppCompatActivity throws ClassCastException here.
     */
    public override fun initialize() {
        huaweiCommentService = (activity as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Log.d(TAG, "result code = ${result.resultCode}")
        }
    }

    override fun requestReview() {
        val huaweiIntent = Intent(INTENT_ACTION)
        huaweiIntent.setPackage(INTENT_PACKAGE)
        // This throws NullPointerException if initialize was not called first.
        huaweiCommentService!!.launch(huaweiIntent)
    }

    private fun showToast(string: String) {
        Toast.makeText(activity, string, Toast.LENGTH_LONG).show()
    }

    companion object {
        private val TAG = HuaweiInAppReviewManager::class.java.simpleName

        // это константы результатов запроса отзыва
        const val UNKNOWN_ERROR = 0
        const val APP_NOT_RELEASED = 101
        const val INVALID_HUAWEI_ID = 104
        const val CANNOT_DISPLAY_COMMENT = 105
        const val COMMENT_DISABLED = 106
        const val COMMENT_NOT_SUPPORTED = 107

        // это константы для запуска отзыва
        private const val INTENT_ACTION = "com.huawei.appmarket.intent.action.guidecomment"
        private const val INTENT_PACKAGE = "com.huawei.appmarket"
    }
}
