/*
 * Shows a fixed summary row with the issue key, title and status chip as one field view.
 * onCreateView inflates the layout and keeps its binding, onViewCreated copies the three
 * constructor strings into it, and onDestroyView drops the binding, so binding throws if read
 * before creation or after destruction.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.privitro.wrs.support.databinding.ViewFieldSummaryBinding
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class SummaryField(
    private val issueKey: String,
    private val title: String,
    private val status: String
) : JiraField<ConstraintLayout>() {
    private var _binding: ViewFieldSummaryBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding = ViewFieldSummaryBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            tvIssueKey.text = issueKey
            tvTitle.text = title
            chipStatus.text = status
        }
    }

    override fun onDestroyView() {
        _binding = null
    }

}
