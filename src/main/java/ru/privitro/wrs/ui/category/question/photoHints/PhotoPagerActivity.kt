/*
 * Hosts PhotoHintsFragment under a translucent action bar with an up button and show/hide
 * animation. Callers build the launch Intent with one of the getIntent methods. onCreate then adds
 * the fragment, either reusing the one already restored under its tag or creating a new one from
 * the extras. The fragment calls setTitle to show the page number and calls hideOrShowToolbar on
 * taps.
 */
package ru.privitro.wrs.ui.category.question.photoHints

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import java.util.ArrayList
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.ui.LocalizedActivity

class PhotoPagerActivity : LocalizedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_layout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.translucent_color)))
        supportActionBar?.setShowHideAnimationEnabled(true)
        goToPagerFragment()
    }

    private fun goToPagerFragment() {
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so it keeps its own saved state instead of being rebuilt from the extras.
        var fragment = supportFragmentManager.findFragmentByTag(PhotoHintsFragment.TAG)
        if (fragment == null) {
            val position = intent.getIntExtra(POSITION, 0)
            // Missing ids default to 0, as they do when the activity was started with the short
            // getIntent.
            val questionId = intent.getLongExtra(QUESTION_ID, 0)
            val checklistId = intent.getLongExtra(CHECKLIST_ID, 0)
            @Suppress("UNCHECKED_CAST")
            val data = intent.getSerializableExtra(DATA) as List<PhotoHint>
            fragment = PhotoHintsFragment.getInstance(position, questionId, checklistId, data)
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.pager_container, fragment, PhotoHintsFragment.TAG)
                .commit()
    }

    fun setTitle(title: String) {
        supportActionBar?.title = title
    }

    fun hideOrShowToolbar() {
        // Comparing with true treats a missing action bar as hidden; the safe-call show() then
        // does nothing.
        if (supportActionBar?.isShowing == true) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    companion object {
        /**
         * These keys hold the same strings as PhotoHintsView's, but the activity reads its extras
         * by these names and copies the values into the fragment's arguments itself.
         */
        const val CHECKLIST_ID = "checklist_id"
        const val DATA = "data"
        const val POSITION = "position"
        const val QUESTION_ID = "question_id"

        @JvmStatic
        fun getIntent(context: Context, position: Int,
                      questionId: Long,
                      checklistId: Long,
                      data: List<PhotoHint>): Intent {
            return Intent(context, PhotoPagerActivity::class.java).apply {
                putExtra(POSITION, position)
                putExtra(QUESTION_ID, questionId)
                putExtra(CHECKLIST_ID, checklistId)
                putExtra(DATA, data as ArrayList<PhotoHint>)
            }
        }

        @JvmStatic
        fun getIntent(context: Context, position: Int, data: List<PhotoHint>): Intent {
            return Intent(context, PhotoPagerActivity::class.java).apply {
                putExtra(POSITION, position)
                putExtra(DATA, data as ArrayList<PhotoHint>)
            }
        }
    }
}
