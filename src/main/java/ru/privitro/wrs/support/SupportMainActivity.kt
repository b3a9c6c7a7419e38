/*
 * Hosts the support screens: onCreate reads launch Args from the intent, either the extra set by
 * getIntent or an issue key carried by deep-link data, and passes them to the injected router,
 * which is built with the support fragment manager. Review requests from fragments arrive through
 * OpenReviewListener and go to the injected review manager, which is built with this activity.
 */
package ru.privitro.wrs.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import kotlinx.parcelize.Parcelize

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.review.InAppReviewManager
import ru.privitro.wrs.core.review.OpenReviewListener
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.support.router.IRouter
import ru.privitro.wrs.support.worker.CacheCleanWorker

internal class SupportMainActivity:
    AppCompatActivity(R.layout.activity_support_main),
    OpenReviewListener {

    private val inAppReviewManager by inject<InAppReviewManager> { parametersOf(this) }
    private val router: IRouter by inject { parametersOf(supportFragmentManager) }

    /**
     * Read from the intent on every access, not cached. A push or deep link (scheme
     * support/list or support/card) carries the issue key under "id" instead of an Args extra.
     * Throws when the activity was started with neither, so launch it only through getIntent.
     */
    private val args: Args
        get() = intent.extras?.getParcelable(KEY_ARGS)
            ?: intent.data?.let { Args(issueId = intent.getStringExtra(KEY_ISSUE_ID)) } ?: throw
            IllegalArgumentException("Use getIntent() fun")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(ReAuthLifecycleObserver())

        // The args getter runs twice here and parses the intent each time; the callback handed to
        // the router schedules the periodic cache-cleaning job, but only when the router invokes
        // it.
        router.setInitialFragment(
            issueId = args.issueId,
            openApplicationCreation = args.openApplicationCreation,
            firstInitCallback = { CacheCleanWorker.enqueuePeriodic(this) }
        )
    }

    override fun openReviewDialog() {
        inAppReviewManager.requestReview()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow is handled as Back, yet the result of super is still returned, so the event
        // is not reported as consumed here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both fields have defaults, issueId null and openApplicationCreation false; the nullable flag
     * reaches the router unchanged.
     */
    @Parcelize
    data class Args (
        val issueId: String? = null,
        val openApplicationCreation: Boolean? = false,
    ): Parcelable

    companion object {

        private const val KEY_ARGS = "arguments"
        private const val KEY_ISSUE_ID = "id"

        @JvmStatic
        fun getIntent(context: Context, args: Args) =
            Intent(
                context,
                SupportMainActivity::class.java
            ).apply { putExtra(KEY_ARGS, args) }

    }
}
