/*
 * Binds one previous-check response to a list row: its date, checklist id, a status label and
 * colour worked out from the director-acceptance fields, comments, two collapsible photo strips,
 * and a description that is cut to the layout's maxLines behind a "more" control. The open and
 * expanded states are written to the question model (isPhotosAuthorOpen, isPhotosExecutorOpen,
 * textExpanded), so binding the same model again restores them. Each strip has one PhotoAdapter,
 * created with the holder and given new URLs on every bind. create inflates the row without
 * attaching it to the parent.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.ItemQuestionPrevCheckBinding
import ru.privitro.wrs.net.wrs.net.GlideRequests
import ru.privitro.wrs.util.DateUtil

/**
 * Класс вью-холдера для модели списка элементов [QuestionPrevCheckResponse].
 */
class QuestionPrevCheckViewHolder(
    private val binding: ItemQuestionPrevCheckBinding,
    glide: GlideRequests,
    authorPhotoListener: ((Int, List<String>) -> Unit)? = null,
    executorPhotoListener: ((Int, List<String>) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Photo click listeners given to the holder go straight to these adapters. The holder itself
     * never calls them.
     */
    private val authorPhotoAdapter: PhotoAdapter = PhotoAdapter(glide, authorPhotoListener)
    private val executorPhotoAdapter: PhotoAdapter = PhotoAdapter(glide, executorPhotoListener)

    /**
     * This is read once from the inflated layout. bind resets to it so that a recycled row does
     * not keep the Integer.MAX_VALUE set for an expanded text.
     */
    private val defaultMaxLines: Int = binding.descriptionTv.maxLines

    fun bind(
        historyPrevCheckResponse: QuestionPrevCheckResponse
    ) {
        val question = historyPrevCheckResponse.question

        this.binding.let {
            it.run {
                //{dateTv, idTv, statusTv}
                val context = root.context

                dateTv.text = DateUtil.getOnlyDayAndMonth(historyPrevCheckResponse.finishDate)
                idTv.text = context.getString(R.string.id_checklist, historyPrevCheckResponse.checklistId)
                // info.first is a string resource id and info.second is a colour resource id.
                getStatusInfo(question).let { info ->
                    statusTv.setText(info.first)
                    statusTv.setTextColor(ContextCompat.getColor(context, info.second))
                }

                //{dirCommTv, execCommTv, exec/authPhotoRv}
                execCommTv.text = question.commentsSupervisor
                dirCommTv.setHtmlText(question.commentsDirector)

                authorPhotoRv.setHasFixedSize(true)
                authorPhotoRv.adapter = authorPhotoAdapter
                // A null photo list is passed to the adapter as an empty list.
                authorPhotoAdapter.setUrls(question.photosAuthor ?: emptyList())

                executorPhotoRv.setHasFixedSize(true)
                executorPhotoRv.adapter = executorPhotoAdapter
                executorPhotoAdapter.setUrls(question.photosExecutor ?: emptyList())

                //{exec/authorPhotoTv}
                if (question.hasPhotos == true) {
                    // Each tap flips the flag on the model and updates the view at once, so the
                    // flag outlives recycling.
                    authorPhotoTv.setOnClickListener {
                        question.isPhotosAuthorOpen = !question.isPhotosAuthorOpen
                        setAuthorPhotosVisible(question.isPhotosAuthorOpen)
                    }

                    executorPhotoTv.setOnClickListener {
                        question.isPhotosExecutorOpen = !question.isPhotosExecutorOpen
                        setExecutorPhotosVisible(question.isPhotosExecutorOpen)
                    }
                } else {
                    // Rows without photos are forced closed and their listeners cleared, so a
                    // recycled holder keeps no toggles from an earlier row.
                    question.isPhotosAuthorOpen = false
                    question.isPhotosExecutorOpen = false
                    executorPhotoTv.setOnClickListener(null)
                    authorPhotoTv.setOnClickListener(null)
                }
                // This runs after both branches, so the visibility matches the model flags on
                // every bind.
                setAuthorPhotosVisible(question.isPhotosAuthorOpen)
                setExecutorPhotosVisible(question.isPhotosExecutorOpen)

                //{descriptionTv, moreTv}
                descriptionTv.maxLines = defaultMaxLines
                // The text layout exists only after measuring, so the check runs in pre-draw. The
                // listener removes itself and runs once per bind. It sees question.name because
                // the text is set before the next draw. Example: with maxLines 3 and a text
                // needing 5 lines, lineCount is 3 and the last line has an ellipsis count, so
                // moreTv shows unless the text is already expanded.
                descriptionTv.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        descriptionTv.viewTreeObserver.removeOnPreDrawListener(this)
                        val lineCount: Int = descriptionTv.layout.lineCount
                        if (lineCount > 0) {
                            val ellipsisCount: Int = descriptionTv.layout.getEllipsisCount(lineCount - 1)
                            if (ellipsisCount > 0) {
                                // A question expanded earlier is opened again on rebind, and the
                                // "more" control stays hidden.
                                if (question.textExpanded) {
                                    descriptionTv.maxLines = Integer.MAX_VALUE
                                    moreTv.visibility = View.GONE
                                } else {
                                    moreTv.visibility = View.VISIBLE
                                }
                            } else {
                                moreTv.visibility = View.GONE
                            }
                        } else {
                            moreTv.visibility = View.GONE
                        }

                        // Returning true lets the current draw go ahead.
                        return true
                    }
                })

                descriptionTv.text = question.name

                // Setting the flag on the model keeps the text expanded when the row is bound
                // again.
                moreTv.setOnClickListener {
                    question.textExpanded = true

                    descriptionTv.maxLines = Integer.MAX_VALUE

                    moreTv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The camera icon stays on the left, and the right-hand arrow points up when the strip is open
     * and down when it is closed.
     */
    private fun setAuthorPhotosVisible(visible: Boolean) {
        this.binding.run {
            if (visible) {
                authorPhotoRv.visibility = View.VISIBLE
                authorPhotoTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera, 0, R.drawable.ic_arrow_up_pc, 0)
            } else {
                authorPhotoRv.visibility = View.GONE
                authorPhotoTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera, 0, R.drawable.ic_arrow_down_pc, 0)
            }
        }
    }

    private fun setExecutorPhotosVisible(visible: Boolean) {
        this.binding.run {
            if (visible) {
                executorPhotoRv.visibility = View.VISIBLE
                executorPhotoTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera, 0, R.drawable.ic_arrow_up_pc, 0)
            } else {
                executorPhotoRv.visibility = View.GONE
                executorPhotoTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera, 0, R.drawable.ic_arrow_down_pc, 0)
            }
        }
    }

    private enum class ChecklistHistory {
        ACCEPTED,
        NOT_ACCEPTED,
        NOT_ACCEPTED_OK,
        NOT_AUDITED,
        WITHOUT_ANSWER
    }
    /**
     * Traced mapping: acceptedByDirector 0 with change false gives WITHOUT_ANSWER when answer is
     * exactly 100.0 and NOT_ACCEPTED_OK otherwise. acceptedByDirector above 0 with change true
     * gives ACCEPTED. Every other case, such as null with false, 0 with true, or 2 with false,
     * gives NOT_ACCEPTED.
     */
    private fun isQuestionAcceptedByDirector(historyQuestion: HistoryQuestion): ChecklistHistory {
        val acceptedByDirector = historyQuestion.acceptedByDirector
        val change = historyQuestion.change

        return if (acceptedByDirector == 0 && change == false) {
            if (historyQuestion.answer == 100.0) {
                ChecklistHistory.WITHOUT_ANSWER
            } else {
                ChecklistHistory.NOT_ACCEPTED_OK
            }
        } else if ((acceptedByDirector ?: 0) > 0 && change == true) {
            // исправлено и принято
            ChecklistHistory.ACCEPTED
        } else {
            // не исправлено и не принято
            ChecklistHistory.NOT_ACCEPTED
        }
    }

    /**
     * The when covers every enum constant, so no else branch is needed.
     */
    private fun getStatusInfo(questionPrevCheckResponse: HistoryQuestion): Pair<Int, Int> {
        return when (isQuestionAcceptedByDirector(questionPrevCheckResponse)) {
            ChecklistHistory.ACCEPTED -> Pair(R.string.previous_checklist_with_comments_fixed, R.color.wrs_question_positive)
            ChecklistHistory.NOT_ACCEPTED -> Pair(R.string.previous_checklist_with_comments_not_fixed, R.color.wrs_question_negative)
            ChecklistHistory.NOT_ACCEPTED_OK -> Pair(R.string.status_without_comments, R.color.wrs_question_positive)
            ChecklistHistory.NOT_AUDITED -> Pair(R.string.previous_checklist_not_audited, R.color.wrs_question_neutral)
            ChecklistHistory.WITHOUT_ANSWER -> Pair(R.string.status_without_answer, R.color.wrs_question_neutral)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup, glide: GlideRequests,
            authorPhotoListener: ((Int, List<String>) -> Unit)? = null,
            executorPhotoListener: ((Int, List<String>) -> Unit)? = null
        ): QuestionPrevCheckViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            val binding = ItemQuestionPrevCheckBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)

            return QuestionPrevCheckViewHolder(binding, glide, authorPhotoListener, executorPhotoListener)
        }
    }
}
