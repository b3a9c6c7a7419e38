/*
 * Turns each kind of act details row into an inflated view and fills it from the row's model. The
 * list's adapter is expected to use TYPE to map a row to a view type, and to map the view type
 * back to the subclass to create. Info and Task format dates with a SimpleDateFormat passed in by
 * the caller. Task keeps the last bound task so its photo button reports the row now shown.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat

import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInfoBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInfoHeaderBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInfoTaskBinding
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoTask
import ru.privitro.wrs.acceptanceacts.ui.asOneLine
import ru.privitro.wrs.acceptanceacts.ui.format
import ru.privitro.wrs.acceptanceacts.ui.setTextOrGone
import ru.privitro.wrs.acceptanceacts.ui.visibleOrGone
import ru.privitro.wrs.acceptanceacts.ui.withTitle

sealed class ActDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class Info(private val binding: ItemActInfoBinding) :
        ActDetailsViewHolder(binding.root) {

        companion object {
            /**
             * Inflates with attachToRoot false because RecyclerView attaches item views itself.
             */
            fun create(parent: ViewGroup): Info {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemActInfoBinding.inflate(inflater, parent, false)
                return Info(binding)
            }
        }

        fun bind(item: ActDetailsListItem.Info, dateFormat: SimpleDateFormat) {
            val info = item.info
            val context = itemView.context
            binding.infoName.text = info.name
            binding.infoSap.setTextOrGone(info.shopSap.withTitle(context, R.string.act_info_store_header))
            binding.infoAddress.setTextOrGone(info.shopAddress.withTitle(context, R.string.act_info_address_header))
            binding.infoCreationDate.setTextOrGone(info.actCreateDate.format(dateFormat).withTitle(context, R.string.act_info_creation_date_header))
            binding.infoPlannedOpening.setTextOrGone(info.openPlanDate.format(dateFormat).withTitle(context, R.string.act_info_planned_opening_date_header))
            binding.infoFactOpening.setTextOrGone(info.openFactDate.format(dateFormat).withTitle(context, R.string.act_info_fact_opening_date_header))
            // The executor and acceptor pass ":\n" as the separator, where the other fields use
            // the default form of withTitle.
            binding.infoExecutor.setTextOrGone(info.executorInfo.withTitle(context, R.string.act_info_executor_header, ":\n"))
            binding.infoAcceptor.setTextOrGone(info.acceptorInfo.withTitle(context, R.string.act_info_acceptor_header, ":\n"))
        }
    }

    class Header(private val binding: ItemActInfoHeaderBinding) :
        ActDetailsViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): Header {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemActInfoHeaderBinding.inflate(inflater, parent, false)
                return Header(binding)
            }
        }

        fun bind(item: ActDetailsListItem.Header) {
            val header = binding.headerName
            // The section id is used as the title, joined to the name with ". ".
            header.text = item.section.name.withTitle(
                item.section.id,
                ". "
            )
        }
    }

    class Task(private val binding: ItemActInfoTaskBinding, onPhotoClick: (ActFullInfoTask) -> Unit) :
        ActDetailsViewHolder(binding.root) {
        /**
         * Written by bind and read by the click listener, so it is null until the first bind.
         */
        private var task: ActFullInfoTask? = null

        init {
            // The listener is set once per holder and reads the field when clicked, so a recycled
            // holder reports the task bound last; before any bind a click does nothing.
            binding.taskPhotoButton.setOnClickListener { task?.let(onPhotoClick) }
        }

        companion object {
            fun create(parent: ViewGroup, onPhotoClick: (ActFullInfoTask) -> Unit): Task {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemActInfoTaskBinding.inflate(inflater, parent, false)
                return Task(binding, onPhotoClick)
            }
        }

        fun bind(item: ActDetailsListItem.Task, dateFormat: SimpleDateFormat) {
            task = item.task
            // This local shadows the field so the rest of bind works with a non-null task.
            val task = item.task
            val context = itemView.context
            // The separator is empty when numberTaskId is null or blank, so a task without a
            // number gets no ": " before its name.
            binding.taskName.setTextOrGone(
                task.name.asOneLine().withTitle(
                    task.numberTaskId ?: "",
                    if (!task.numberTaskId.isNullOrBlank())
                        ": "
                    else
                        ""
                )
            )
            // standard always yields a string, but the fact part may come back null and is
            // replaced with "". TextUtils.concat keeps any spans of the joined parts.
            binding.taskStandardAndFact.setTextOrGone(TextUtils.concat(
                    task.standard.toString().withTitle(context, R.string.act_info_task_standard_header),
                    " ",
                    task.fact?.toString().withTitle(context, R.string.act_info_task_fact_header) ?: ""
                ))
            binding.taskVariation.setTextOrGone(task.variation?.toString()
                    .withTitle(context, R.string.act_info_task_variation_header))
            binding.taskInspection.setTextOrGone(task.inspectionDate.format(dateFormat)
                    .withTitle(context, R.string.act_info_task_acceptance_header))
            binding.taskDeadline.setTextOrGone(task.deadline.format(dateFormat)
                    .withTitle(context, R.string.act_info_task_deadline_header))
            binding.taskComment.setTextOrGone(task.comment
                    .withTitle(context, R.string.act_info_task_comment_header))
            // Visibility depends on photos being both non-null and non-empty.
            binding.taskPhotoButton.visibleOrGone(!task.photos.isNullOrEmpty())
        }
    }

    /**
     * intVal is the RecyclerView view type number for each kind of row.
     */
    enum class TYPE(val intVal: kotlin.Int) {
        INFO(0),
        HEADER(1),
        TASK(2);

        companion object {
            /**
             * The when has no else branch, so adding a subtype to ActDetailsListItem makes this
             * fail to compile until it is mapped.
             */
            fun viewType(actDetailsListItem: ActDetailsListItem) = when (actDetailsListItem) {
                is ActDetailsListItem.Task -> TASK
                is ActDetailsListItem.Header -> HEADER
                is ActDetailsListItem.Info -> INFO
            }

            /**
             * Any number that is not a TASK or HEADER value falls back to INFO, for example
             * forInt(7) gives INFO.
             */
            fun forInt(intVal: kotlin.Int) = when (intVal) {
                TASK.intVal -> TASK
                HEADER.intVal -> HEADER
                else -> INFO
            }
        }
    }
}
