/*
 * Shows one task of an acceptance act as a list row in a RecyclerView and writes the user's edits
 * back into the bound LocalActTask. bind fills the views from a task and then stores it in task,
 * and every listener works on whatever task is stored there. Text edits go through two delayed
 * watchers. Radio buttons and the checkbox report at once. Every programmatic view update sets the
 * matching listener's skipNextChange flag first and clears it afterwards, so that filling the row
 * does not look like a user edit. After each change, recheck refreshes the comment error and the
 * status chip.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.tasks

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputTaskBinding
import ru.privitro.wrs.acceptanceacts.domain.common.checkIsCorrect
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.TaskType
import ru.privitro.wrs.acceptanceacts.ui.SkippedCheckedCangeListener
import ru.privitro.wrs.acceptanceacts.ui.ThresholdTextWatcher
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.acceptanceacts.ui.withBoldTitle

class LocalTaskViewHolder(
    private val binding: ItemActInputTaskBinding,
    private val onFactChanged: (LocalActTask, Long?) -> Unit,
    private val onCommentChanged: (LocalActTask, String?) -> Unit,
    private val onDpAcceptChanged: (LocalActTask, Boolean) -> Unit,
    private val onShowPhotos: (LocalActTask) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind. While it is null, every listener below does nothing.
     */
    private var task: LocalActTask? = null

    private val factTextWatcher: ThresholdTextWatcher =
        object: ThresholdTextWatcher(DATA_FLUSH_THRESHOLD_MS) {
            // Reports the fact already stored by beforeDelay rather than parsing s again.
            override fun onTextChanged(s: Editable?) {
                task?.let {
                    onFactChanged(it, it.fact)
                }
            }

            // Parses the text into task.fact. Blank text gives null. Any text toLong rejects also
            // gives null, such as "abc", " 42" or a value beyond Long range like
            // "99999999999999999999". For example, "42" gives 42.
            override fun beforeDelay(s: Editable?) {
                task?.let {
                    it.fact = try {
                        s?.takeIf { !it.isBlank() }?.toString()?.toLong()
                    } catch (ignore: Throwable) {
                        null
                    }
                    recheck(it)
                }
            }
        }

    private val commentTextWatcher: ThresholdTextWatcher =
        object: ThresholdTextWatcher(DATA_FLUSH_THRESHOLD_MS) {
            override fun onTextChanged(s: Editable?) {
                task?.let {
                    onCommentChanged(it, it.comment)
                }
            }

            // Stores blank or whitespace-only text as a null comment, so recheck treats it as
            // missing.
            override fun beforeDelay(s: Editable?) {
                task?.let {
                    it.comment = s?.takeIf { !it.isBlank() }?.toString()
                    recheck(it)
                }
            }
        }

    private val positiveOnCheckedListener: SkippedCheckedCangeListener =
        object:
            SkippedCheckedCangeListener() {
            // Only the checked event does anything. Unchecking is ignored, so fact keeps its
            // value. The opposite button is cleared with its skip flag raised, so that button's
            // listener does not store 0 back over the 1 set here.
            override fun onCheckedChange(isChecked: Boolean) {
                if (isChecked) {
                    negativeOnCheckedListener.skipNextChange = true
                    binding.falseRadioButton.isChecked = false
                    negativeOnCheckedListener.skipNextChange = false

                    task?.let {
                        it.fact = 1
                        onFactChanged(it, 1)
                        recheck(it)
                    }
                }
            }
        }

    private val negativeOnCheckedListener: SkippedCheckedCangeListener =
        object:
            SkippedCheckedCangeListener() {
            // Mirror of the positive listener: choosing the false button stores fact 0 and clears
            // the true button without triggering its listener.
            override fun onCheckedChange(isChecked: Boolean) {
                if (isChecked) {
                    positiveOnCheckedListener.skipNextChange = true
                    binding.trueRadioButton.isChecked = false
                    positiveOnCheckedListener.skipNextChange = false

                    task?.let {
                        it.fact = 0
                        onFactChanged(it, 0)
                        recheck(it)
                    }
                }
            }
        }

        /**
         * Unlike the radio listeners, this one reports both checking and unchecking.
         */
        private val dpAcceptCheckedChangeListener =
            object: SkippedCheckedCangeListener() {
                override fun onCheckedChange(isChecked: Boolean) {
                    task?.let {
                        it.dpAccept = isChecked
                        onDpAcceptChanged(it, isChecked)
                    }
                }
            }

    /**
     * Both photo buttons share one click listener, because at most one of them is visible for a
     * given photo requirement.
     */
    init {
        val onClickListener = View.OnClickListener {
            task?.let(onShowPhotos)
        }
        binding.taskPhotoButton.setOnClickListener(onClickListener)
        binding.taskPhotoButtonRequired.setOnClickListener(onClickListener)
        binding.digitFactTextInput.editText?.addTextChangedListener(factTextWatcher)
        binding.commentTextInput.editText?.addTextChangedListener(commentTextWatcher)
        binding.trueRadioButton.setOnCheckedChangeListener(positiveOnCheckedListener)
        binding.falseRadioButton.setOnCheckedChangeListener(negativeOnCheckedListener)
        binding.dpAcceptCheckBox.setOnCheckedChangeListener(dpAcceptCheckedChangeListener)
    }

    fun bind(localTask: LocalActTask) {
        // Pending text is flushed while task still refers to the previously bound task, so any
        // value it reports belongs to that task and not the new one.
        factTextWatcher.flush()
        commentTextWatcher.flush()
        val context = binding.root.context
        binding.nameText.text = localTask.taskName.withBoldTitle(localTask.taskSectionNumber)
        // Task types other than BINARY and DIGITAL leave the fact views as they are.
        when(localTask.taskType) {
            TaskType.BINARY -> displayBinary(context, localTask.standard, localTask.fact)
            TaskType.DIGITAL -> displayDigital(context, localTask.standard, localTask.fact)
            else -> {}
        }
        when(localTask.needPhoto) {
            PhotoRequirement.FORBIDDEN -> displayPhotoForbidden()
            PhotoRequirement.MAY_ADD -> displayPhotoAllowed(context, localTask.photoCount)
            PhotoRequirement.REQUIRED -> displayPhotoRequired(context, localTask.photoCount)
            else -> {}
        }
        commentTextWatcher.skipNextChange = true
        binding.commentTextInput.editText?.text =
            SpannableStringBuilder(localTask.comment ?: "")
        commentTextWatcher.skipNextChange = false
        dpAcceptCheckedChangeListener.skipNextChange = true
        binding.dpAcceptCheckBox.isChecked = localTask.dpAccept
        dpAcceptCheckedChangeListener.skipNextChange = false
        // Uses localTask directly, because task is only replaced on the next line.
        recheck(localTask)
        // Assigned last, so listeners that still fire during bind cannot act on the new task.
        task = localTask
    }

    /**
     * Example: standard 5, fact 3 and a null comment set the comment error. Adding the comment
     * "x", or setting fact to 5 or to null, clears it.
     */
    private fun recheck(task: LocalActTask) {
        // A comment is required once the fact differs from the standard
        binding
            .commentTextInput
            .error =
            if (task.fact != null &&
                task.standard != task.fact &&
                task.comment.isNullOrBlank()
            ) {
                binding.root.context.getString(R.string.act_input_tasks_comment_required)
            } else {
                null
            }

        // The chip state comes only from checkIsCorrect. The comment error above does not feed
        // into it.
        if (task.checkIsCorrect()) {
            displayCorrect()
        } else {
            displayIncorrect()
        }
    }

    private fun displayBinary(context: Context, standard: Long, fact: Long?) {
        binding.digitFactTextInput.gone()
        binding.factBinaryLayout.visible()

        // Any standard above zero is labelled as true, so 0 and negative values show as false.
        binding.standardText.text =
            context
                .getText(
                    if (standard > 0) R.string.act_input_tasks_true
                    else R.string.act_input_tasks_false
                )
                .toString()
                .uppercase(Locale.getDefault())
                .withBoldTitle(context, R.string.act_input_tasks_standard)

        // Both flags are raised before either button changes, so neither listener stores a fact or
        // reports a change while the row is being filled.
        positiveOnCheckedListener.skipNextChange = true
        negativeOnCheckedListener.skipNextChange = true
        // Example: fact 1 checks the true button, fact 0 or a negative value checks the false
        // button, and a null fact leaves both unchecked.
        binding.trueRadioButton.isChecked = fact != null && fact > 0
        binding.falseRadioButton.isChecked = fact != null && fact <= 0
        positiveOnCheckedListener.skipNextChange = false
        negativeOnCheckedListener.skipNextChange = false
    }

    private fun displayDigital(context: Context, standard: Long, fact: Long?) {
        binding.standardText.text =
            standard.toString().withBoldTitle(context, R.string.act_input_tasks_standard)
        binding.digitFactTextInput.visible()
        binding.factBinaryLayout.gone()

        // Replacing the whole text counts as a change for the watcher, so the flag keeps bind from
        // writing the fact back or reporting it.
        factTextWatcher.skipNextChange = true
        binding.digitFactTextInput.editText?.text =
            SpannableStringBuilder(fact?.toString() ?: "")
        factTextWatcher.skipNextChange = false
    }

    private fun displayPhotoForbidden() {
        binding.taskPhotoButton.gone()
        binding.taskPhotoButtonRequired.gone()
    }

    /**
     * Example: with 0 photos the button shows the add-photo text. With 3 photos it shows "3", a
     * space and the photo suffix.
     */
    private fun displayPhotoAllowed(context: Context, photoCount: Long) {
        binding.taskPhotoButton.visible()
        binding.taskPhotoButtonRequired.gone()
        binding.taskPhotoButton.text =
            if (photoCount == 0L) {
                context.getText(R.string.act_input_tasks_add_photo)
            } else {
                TextUtils.concat(
                    photoCount.toString(),
                    " ",
                    context.getText(R.string.act_input_tasks_photo_suffix)
                )
            }
    }

    private fun displayPhotoRequired(context: Context, photoCount: Long) {
        // Only while no photo is attached does the separate required button replace the normal
        // one. After the first photo the row looks the same as MAY_ADD.
        if (photoCount == 0L) {
            binding.taskPhotoButton.gone()
            binding.taskPhotoButtonRequired.visible()
        } else {
            displayPhotoAllowed(context, photoCount)
        }
    }

    /**
     * Background, text and icon are all set on every call, so a recycled row never keeps part of
     * the other state.
     */
    private fun displayCorrect() =
        binding.correctChip.also {
            it.setChipBackgroundColorResource(R.color.status_positive)
            it.setText(R.string.filled)
            it.setChipIconResource(R.drawable.ic_check_circle_black_24dp)
        }

    private fun displayIncorrect() =
        binding.correctChip.also {
            it.setChipBackgroundColorResource(R.color.status_negative)
            it.setText(R.string.not_filled)
            it.setChipIconResource(R.drawable.ic_error_black_24dp)
        }

    companion object {
        /**
         * Delay passed to both text watchers.
         */
        private const val DATA_FLUSH_THRESHOLD_MS: Long = 700

        /**
         * Inflates without attaching to parent, because RecyclerView adds the item view itself.
         */
        fun create(
            parent: ViewGroup,
            onFactChanged: (LocalActTask, Long?) -> Unit,
            onCommentChanged: (LocalActTask, String?) -> Unit,
            onDpAcceptChanged: (LocalActTask, Boolean) -> Unit,
            onShowPhotos: (LocalActTask) -> Unit
        ) = LocalTaskViewHolder(
            ItemActInputTaskBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onFactChanged,
            onCommentChanged,
            onDpAcceptChanged,
            onShowPhotos
        )
    }
}
