/*
 * Lets the user pick one or more valid values for a form field, then reports the choice back to
 * the target fragment. newInstance packs every input into arguments, and the getters below read
 * them again on each access. onViewCreated builds the ValueAdapter with the preselected items. A
 * back press sends the adapter's selection, the fieldId and any parentValue to the target's
 * onActivityResult, then pops the back stack. The receiving side unpacks that Intent with
 * getResult.
 */
package ru.privitro.wrs.support.ui.createRequest.selectValue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentSelectValueBinding
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.common.BaseFragment

class SelectValueFragment : BaseFragment(R.layout.fragment_select_value) {

    private val binding: FragmentSelectValueBinding by viewBinding(FragmentSelectValueBinding::bind)

    private lateinit var adapter: ValueAdapter

    override val toolbar: Toolbar
        get() = binding.toolbar.materialToolbar

    override val toolbarTitle: String
        get() = title

    /**
     * A missing argument throws, which means the fragment was not created through newInstance.
     */
    private val title: String
        get() = arguments?.getString(KEY_TITLE)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val values: List<ValidValue>
        get() = arguments?.getParcelableArrayList(KEY_VALUES)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * Selected ids are matched against each value's value field, and ids with no match are
     * dropped. For example, values 1, 2 and 3 with ids [2, 5] yield only the item with value 2.
     */
    private val selectedValues: List<ValidValue>
        get() = arguments?.getIntegerArrayList(KEY_SELECTED_VALUES)?.let { ids ->
            values.filter { it.value in ids }
        } ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val parentValue: Int?
        get() {
            // A null parent value is read back as the default -1 and becomes null. A real parent
            // value of -1 therefore also reads as null.
            val value = arguments?.getInt(KEY_PARENT_VALUE, -1) ?: -1
            return if (value != -1) value else null
        }

    /**
     * This throws only when arguments are absent. A missing key reads as 0.
     */
    private val fieldId: Int
        get() = arguments?.getInt(KEY_FIELD_ID)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * Defaults to single choice when the flag is absent.
     */
    private val isSingleChoice: Boolean
        get() = arguments?.getBoolean(KEY_SINGLE_CHOICE, true) ?: true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so it goes away
        // with the fragment. While the callback is active, it intercepts every back press.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Without a target fragment, nothing is delivered, but the screen still
                    // closes.
                    targetFragment?.apply {
                        onActivityResult(this@SelectValueFragment.targetRequestCode, Activity.RESULT_OK, Intent().apply {
                            putParcelableArrayListExtra(KEY_RESULT, adapter.getSelectedItemList())
                            putExtra(KEY_FIELD_ID, fieldId)
                            parentValue?.let {
                                putExtra(KEY_PARENT_VALUE, it)
                            }
                        })
                    }
                    // Pops the latest entry of the parent manager's back stack.
                    parentFragmentManager.popBackStack()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvEmptyList.isVisible = values.isEmpty()
            // The back-press callback reads this adapter, so it must be assigned here.
            adapter = ValueAdapter(isSingleChoice, values, selectedValues)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }
    }

    /**
     * Holds the result that getResult unpacks on the receiving side.
     */
    data class Result(
        val fieldId: Int,
        val selectedValues: List<ValidValue>,
        val parentValue: Int?,
    )

    companion object {

        val TAG = SelectValueFragment::class.java.simpleName

        /**
         * KEY_FIELD_ID and KEY_PARENT_VALUE are used both in the arguments and in the result
         * Intent.
         */
        private const val KEY_FIELD_ID = "fieldId"
        private const val KEY_PARENT_VALUE = "parentValue"
        private const val KEY_TITLE = "title"
        private const val KEY_VALUES = "values"
        private const val KEY_RESULT = "result"
        private const val KEY_SELECTED_VALUES = "selectedValues"
        private const val KEY_SINGLE_CHOICE = "isSingleChoice"

        fun newInstance(
            targetFragment: Fragment,
            targetRequestCode: Int,
            fieldId: Int,
            title: String,
            isSingleChoice: Boolean,
            values: List<ValidValue>,
            selectedValues: List<Int>,
            parentValue: Int?,
        ): SelectValueFragment {
            return SelectValueFragment().apply {
                // The back press later calls this target's onActivityResult with
                // targetRequestCode.
                setTargetFragment(targetFragment, targetRequestCode)
                // The values go in as a Parcelable list: bundleOf would store the list as a
                // Serializable, which ValidValue is not, and saving the state would then fail.
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_SINGLE_CHOICE to isSingleChoice,
                    KEY_SELECTED_VALUES to ArrayList(selectedValues),
                    KEY_PARENT_VALUE to parentValue,
                    KEY_FIELD_ID to fieldId,
                ).apply { putParcelableArrayList(KEY_VALUES, ArrayList(values)) }
            }
        }

        /**
         * Missing extras become fieldId -1, a null parentValue and an empty selection. For
         * example, a parentValue extra of 7 gives 7, and no extra gives null.
         */
        fun getResult(data: Intent): Result {
            return Result(
                fieldId = data.getIntExtra(KEY_FIELD_ID, -1),
                parentValue = data.getIntExtra(KEY_PARENT_VALUE, -1).let { if (it == -1) null else it },
                selectedValues = data.getParcelableArrayListExtra(KEY_RESULT) ?: emptyList(),
            )
        }

    }

}
