/*
 * Shows a searchable list of request types and opens request creation for the one the user picks.
 * The view model feeds three observed streams. The load result toggles the progress, error and
 * search views and fills the adapter once. The searching-mode flag switches the adapter and resets
 * the search field. The query is passed to the adapter's search, after which the empty-state
 * message is recomputed. Focus, typing, the cancel button and back presses feed the view model,
 * and its streams drive the view back.
 */
package ru.privitro.wrs.support.ui.selectRequest

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentSelectRequestBinding
import ru.privitro.wrs.support.ui.common.BaseFragment
import ru.privitro.wrs.support.util.getMessageUI
import ru.privitro.wrs.support.util.hideKeyboard

class SelectRequestFragment : BaseFragment(R.layout.fragment_select_request) {
    private val binding by viewBinding(FragmentSelectRequestBinding::bind)
    private val viewModel by viewModel<SelectRequestViewModel>()

    private lateinit var adapter: CustomRequestTypeAdapter
    /**
     * Lives with the fragment instance, not its view. After the first Success is submitted it
     * stays false, so a Success that LiveData re-delivers to a new view observer does not resubmit
     * the list.
     */
    private var needFillAdapter = true

    override val toolbarTitle: String get() = getString(R.string.support_select_category)
    override val toolbar: Toolbar get() = binding.toolbar.materialToolbar

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback only intercepts back
        // presses while this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A null value, meaning the mode was never set, counts as not searching, so
                    // back then pops the screen.
                    if (viewModel.isSearchingModeLiveData().value == true) {
                        viewModel.setSearchingMode(false)
                    } else {
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance and reused when the view is recreated,
        // keeping its list and search state.
        if (!::adapter.isInitialized) {
            adapter = CustomRequestTypeAdapter()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Focus only turns searching mode on. Losing focus never turns it off; only cancel and
            // back do that here.
            etSearch.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) viewModel.setSearchingMode(hasFocus)
            }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit reaches the view model's search. This includes the reset to null
                    // text when searching ends, which arrives as an empty string.
                    s?.toString()?.let { viewModel.search(it) }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })

            btnCancel.setOnClickListener { viewModel.setSearchingMode(false) }
            btnRetry.setOnClickListener { viewModel.loadingData() }

            adapter.onRequestTypeSelected = { id, title ->
                router.goToCreateRequestFragment(id, title)
            }
            adapter.onExpandedItemPositionListener = {
                recyclerView.smoothScrollToPosition(it)
            }

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and do not
        // stack up across view recreations.
        viewModel.getCustomRequestTypeLiveData()
            .observe(viewLifecycleOwner) { result ->
                with(binding) {
                    ilSearch.isVisible = result is Result.Success
                    progressBar.isVisible = result is Result.Loading
                    tvMessage.isVisible = result is Result.Error
                    btnRetry.isVisible = result is Result.Error

                    when (result) {
                        Result.Loading -> {
                            etSearch.clearFocus()
                        }

                        is Result.Success -> {
                            // For example, a first Success fills the list and sets the flag. A
                            // later Success after a retry or view recreation leaves the adapter's
                            // current, possibly filtered, list alone.
                            if (needFillAdapter) {
                                needFillAdapter = false
                                adapter.submitList(result.data)
                            }
                        }

                        is Result.Error -> {
                            tvMessage.text = result.exception.getMessageUI(requireContext())
                        }

                        else -> Unit
                    }
                }
            }

        viewModel.isSearchingModeLiveData().observe(viewLifecycleOwner) { isSearchingMode ->
            with(binding) {
                // This must be set before handleEmptyAdapter, which reads the adapter's flag
                // rather than the LiveData value.
                adapter.isSearchingMode = isSearchingMode

                btnCancel.isVisible = isSearchingMode
                handleEmptyAdapter()

                if (!isSearchingMode) {
                    etSearch.clearFocus()
                    // Clearing the text fires the TextWatcher, so an empty query is sent and the
                    // filter is reset.
                    etSearch.text = null

                    hideKeyboard()
                }
            }
        }

        viewModel.getQueryLiveData()
            .observe(viewLifecycleOwner) { query ->
                adapter.search(query) {
                    handleEmptyAdapter()
                }
            }
    }

    /**
     * This can override the visibility of tvMessage set by the result observer, except that it
     * stays visible while the result is an error, so the error message is kept showing. While
     * searching with no items it shows a prompt for an empty query and "not found" otherwise,
     * replacing any error text.
     */
    private fun handleEmptyAdapter() {
        with(binding) {
            // For example, searching with 0 items under Success makes it visible. Not searching
            // under Error keeps it visible. Not searching under Success hides it.
            tvMessage.isVisible = (adapter.isSearchingMode && adapter.itemCount == 0) ||
                viewModel.getCustomRequestTypeLiveData().value is Result.Error
            if (adapter.isSearchingMode && adapter.itemCount == 0) {
                tvMessage.setText(
                    if (etSearch.text.isNullOrEmpty()) R.string.support_start_enter_text_request
                    else R.string.support_query_not_found
                )
            }
        }
    }

    companion object {
        /**
         * Holds the class's simple name, computed once when the companion is loaded.
         */
        val TAG: String = SelectRequestFragment::class.java.simpleName

        fun newInstance() = SelectRequestFragment()
    }
}
