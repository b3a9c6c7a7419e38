/*
 * Shows a bottom sheet where the user picks a write-off reason from a list and sets a count, then
 * returns the confirmed choice to the fragment that opened it. newInstance stores the target
 * fragment, request code, starting count, optional preselected reason id and an opaque payload
 * bundle, and the view model is built from that reason id. Edits to the count field and clicks on
 * list items are passed to ReasonViewModel. Its LiveData switches between the loading, content and
 * error views and enables the confirm button. On the confirm event the fragment calls the target's
 * onActivityResult with a ConfirmResult, which the caller reads back through getResult.
 */
package ru.privitro.wrs.writingoffgoods.ui.reason

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogReasonBinding
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ConfirmWriteOffReason
import ru.privitro.wrs.writingoffgoods.utils.argument
import ru.privitro.wrs.writingoffgoods.utils.getMessageUI
import ru.privitro.wrs.writingoffgoods.utils.truncateLeadingZero

private const val KEY_REASON_ID = "keyReasonId"
private const val KEY_PAYLOAD = "keyPayload"
private const val KEY_RESULT = "keyResult"
private const val KEY_INITIAL_COUNT = "keyInitialCount"

class ReasonFragment : BottomSheetDialogFragment() {

	override fun getTheme(): Int = R.style.WritingOffGoods_RoundedCornerBottomSheetDialog

	/**
	 * Keeps the sheet fully expanded. It cannot be hidden or dragged, and skipCollapsed stops it
	 * from settling in the collapsed state.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		val behavior = dialog.behavior
		behavior.isHideable = false
		behavior.skipCollapsed = true
		behavior.isDraggable = false
		behavior.state = BottomSheetBehavior.STATE_EXPANDED
		return dialog
	}

	private val binding: FragmentWogReasonBinding by viewBinding(FragmentWogReasonBinding::bind)

	/**
	 * The view model is built with selectedReasonId as its parameter, which is -1 when no reason
	 * was preselected.
	 */
	private val viewModel: ReasonViewModel by viewModel { parametersOf(selectedReasonId) }

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_wog_reason, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


		binding.btnConfirm.setOnClickListener { viewModel.confirmWriteOff() }
		binding.btnRetry.setOnClickListener { viewModel.loadData() }

		// Plus and minus both read the count through getInputCount, so an empty or unparsable
		// field counts as 0. Pressing minus at 0 writes -1, and the text watcher below clamps it
		// back to 0. setSelection keeps the cursor at the end of the text.
		binding.btnPlus.setOnClickListener {
			binding.etCount.setText((binding.etCount.getInputCount() + 1).toString())
			binding.etCount.setSelection(binding.etCount.text.length)
		}
		binding.btnMinus.setOnClickListener {
			binding.etCount.setText((binding.etCount.getInputCount() - 1).toString())
			binding.etCount.setSelection(binding.etCount.text.length)
		}
		binding.etCount.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {
				// Null text, empty text, non-numeric text and numbers too large for Int all become
				// 0. Negative numbers are clamped to 0. The normalized number is then written back
				// into the field.
				val newCount = editable.parseInt().validateInput()
				// Detach while normalizing the text so the replacement does not re-trigger this watcher
				binding.etCount.removeTextChangedListener(this)
				editable?.replace(0, editable.length, newCount.toString())
				binding.etCount.addTextChangedListener(this)
				// The view model gets the normalized count on every edit, including the first
				// setText below.
				viewModel.setWriteOffCount(newCount)
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})
		// The field is set only after the watcher is attached, so the initial count is normalized
		// and reaches the view model like a typed value.
		binding.etCount.setText(initialCount.toString())

		binding.recyclerView.run {
			layoutManager = LinearLayoutManager(requireContext())
			adapter = this@ReasonFragment.adapter
			isNestedScrollingEnabled = false
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		viewModel.reasonLiveData.observe(viewLifecycleOwner) { result ->
			binding.progressBar.isVisible = result is Result.Loading
			binding.groupMain.isVisible = result is Result.Success
			binding.groupError.isVisible = result is Result.Error

			if (result != Result.Loading) {
				when (result) {
					is Result.Success -> adapter.submitList(result.data) {
						// This runs after submitList has applied the new list. It scrolls to the
						// first selected reason so that a preselected reason is visible.
						val item = result.data.firstOrNull { it.isSelected }
						if (item != null)
							binding.recyclerView.scrollToPosition(result.data.indexOf(item))
					}
					is Result.Error -> binding.tvError.text =
						result.exception.getMessageUI(requireContext())
					else -> {
					}
				}
			}
		}

		viewModel.isConfirmEnabled.observe(viewLifecycleOwner) {
			binding.btnConfirm.isEnabled = it
		}

		// The result goes only to targetFragment and is dropped if none is set. The sheet is
		// dismissed in both cases.
		viewModel.confirmEvent.observe(viewLifecycleOwner, EventObserver {
			targetFragment?.onActivityResult(targetRequestCode, RESULT_OK, createResult(it))
			dismiss()
		})
	}

	/**
	 * Clicking a reason passes it to setSelectedReason.
	 */
	private val adapter: ReasonAdapter = ReasonAdapter { viewModel.setSelectedReason(it) }

	/**
	 * The payload from the arguments is returned unchanged, so the caller gets back the context it
	 * passed to newInstance.
	 */
	private fun createResult(data: ConfirmWriteOffReason) =
		Intent().putExtra(KEY_RESULT, ConfirmResult(data, arguments?.getBundle(KEY_PAYLOAD)))

	/**
	 * newInstance stores this key only for a non-null id, so both a missing key and missing
	 * arguments give -1.
	 */
	private val selectedReasonId: Int
		get() = arguments?.getInt(KEY_REASON_ID, -1) ?: -1
	private val initialCount by argument<Int>(KEY_INITIAL_COUNT)

	private fun EditText.getInputCount(): Int {
		return text.parseInt()
	}

	/**
	 * truncateLeadingZero may leave an empty string, which is mapped to "0" before parsing.
	 */
	private fun Editable?.parseInt(): Int {
		return this?.toString()
			?.truncateLeadingZero()
			?.let { if (it.isEmpty()) "0" else it }
			?.toIntOrNull() ?: 0
	}

	/**
	 * Clamps only at the lower end. There is no upper limit.
	 */
	private fun Int.validateInput(): Int {
		return if (this < 0) 0 else this
	}


	/**
	 * Made Parcelable so it can travel as an Intent extra under KEY_RESULT.
	 */
	@Parcelize
	data class ConfirmResult(val reason: ConfirmWriteOffReason, val payload: Bundle?) : Parcelable

	companion object {

		/**
		 * The initial count is always stored and defaults to 0. The reason id and payload are
		 * stored only when they are given.
		 */
		fun newInstance(
			targetFragment: Fragment,
			targetRequestCode: Int,
			initialCount: Int = 0,
			selectedReasonId: Int? = null,
			payload: Bundle? = null
		): ReasonFragment =
			ReasonFragment().apply {
				setTargetFragment(targetFragment, targetRequestCode)
				arguments = Bundle().apply {
					payload?.let { putBundle(KEY_PAYLOAD, it) }
					selectedReasonId?.let { putInt(KEY_REASON_ID, it) }
					putInt(KEY_INITIAL_COUNT, initialCount)
				}
			}

		val TAG: String = ReasonFragment::class.java.simpleName

		/**
		 * Returns null when the Intent has no extra under KEY_RESULT.
		 */
		fun getResult(data: Intent): ConfirmResult? {
			return data.getParcelableExtra(KEY_RESULT)
		}
	}
}
