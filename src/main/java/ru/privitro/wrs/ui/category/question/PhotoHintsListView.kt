/*
 * Callbacks the photo hints presenter uses to update the list screen, plus Bundle keys for the
 * question and checklist ids.
 */
package ru.privitro.wrs.ui.category.question

import ru.privitro.wrs.core.model.PhotoHint

interface PhotoHintsListView {

    fun notifyItemInserted(position: Int)

    fun notifyItemRemoved(position: Int)

    fun stopLoading()

    fun errorLoading()

    fun startInit()

    fun initData()

    fun openPhotoHint(position: Int, data: List<PhotoHint>)

    companion object {
        const val QUESTION_ID = "question_id"
        const val CHECKLIST_ID = "checklist_id"
    }
}
