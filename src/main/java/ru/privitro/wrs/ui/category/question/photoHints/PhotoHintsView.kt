/*
 * Lets the presenter report taps to its screen and names the argument keys that the fragment and
 * presenter share.
 */
package ru.privitro.wrs.ui.category.question.photoHints

interface PhotoHintsView {
    fun onTap()

    companion object {
        const val QUESTION_ID = "question_id"
        const val CHECKLIST_ID = "checklist_id"
        const val POSITION = "position"
        const val DATA = "data"
    }
}
