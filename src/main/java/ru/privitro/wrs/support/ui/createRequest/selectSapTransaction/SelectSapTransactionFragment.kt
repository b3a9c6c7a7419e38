/*
 * Lets the user search and pick one SAP transaction from a paged list, then hands the choice to
 * the target fragment through its onActivityResult and pops the back stack. Each text change goes
 * to the view model, whose network-state and paged-list LiveData feed the adapter. newInstance()
 * must create the fragment, since the title and field id come from its arguments. getResult()
 * unpacks the returned Intent.
 */
package ru.privitro.wrs.support.ui.createRequest.selectSapTransaction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentSelectSapBinding
import ru.privitro.wrs.support.ui.common.BaseFragment

class SelectSapTransactionFragment() : BaseFragment(R.layout.fragment_select_sap) {

    private val binding by viewBinding(FragmentSelectSapBinding::bind)

    /**
     * The view model receives the page size of 20 as its construction parameter.
     */
    private val viewModel: SelectSapTransactionViewModel by viewModel { parametersOf(PAGE_SIZE) }

    /**
     * The adapter lives as long as the fragment, not its view, so each recreated view attaches
     * this same adapter to its new RecyclerView.
     */
    private val adapter = SapTransactionAdapter()

    override val toolbar: Toolbar
        get() = binding.toolbar.materialToolbar

    override val toolbarTitle: String
        get() = title

    private val title: String
        get() = arguments?.getString(KEY_TITLE) ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * getInt gives 0 when the key is absent, so this throws only when the arguments are missing.
     * The title property also throws when its key is absent.
     */
    private val fieldId: Int
        get() = arguments?.getInt(KEY_FIELD_ID) ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * Toggles the empty-list message on inserted and removed ranges only. It reads binding, so it
     * is registered in onViewCreated and removed in onDestroyView.
     */
    private val emptyAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            handleEmptyMessage()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            handleEmptyMessage()
        }

        private fun handleEmptyMessage() {
            // With itemCount 0 the message stays visible, and any positive count hides it.
            binding.tvMessage.isGone = adapter.itemCount != 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvMessage.text = getString(R.string.support_empty_list)

        binding.etSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                viewModel.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        adapter.apply {
            // The field id goes back with the chosen string so the receiver can match the result
            // to the field it passed in newInstance().
            onItemSelected = {
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(KEY_FIELD_ID, fieldId)
                        putExtra(KEY_SAP_TRANSACTION, it)
                    }
                )

                requireFragmentManager().popBackStack()
            }

            retryCallback = {
                viewModel.retry()
            }

            registerAdapterDataObserver(emptyAdapterDataObserver)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SelectSapTransactionFragment.context)
            adapter = this@SelectSapTransactionFragment.adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner stops these updates when the view is destroyed.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) {
            adapter.networkState = it
        }

        viewModel.pagedListLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun onDestroyView() {
        adapter.unregisterAdapterDataObserver(emptyAdapterDataObserver)
        super.onDestroyView()
    }

    data class Result(val fieldId: Int, val sapTransaction: String)

    companion object {
        val TAG: String = SelectSapTransactionFragment::class.java.simpleName

        private const val KEY_TITLE = "title"
        private const val KEY_FIELD_ID = "fieldId"
        private const val KEY_SAP_TRANSACTION = "sapTransaction"

        private const val PAGE_SIZE = 20

        fun newInstance(targetFragment: Fragment, targetRequestCode: Int, title: String, fieldId: Int): SelectSapTransactionFragment {
            return SelectSapTransactionFragment().apply {
                setTargetFragment(targetFragment, targetRequestCode)
                arguments = bundleOf(KEY_TITLE to title, KEY_FIELD_ID to fieldId)
            }
        }

        /**
         * Returns null when the Intent carries no transaction. A missing field id becomes -1.
         */
        fun getResult(data: Intent): Result? {
            val sapTransaction = data.getStringExtra(KEY_SAP_TRANSACTION) ?: return null
            return Result(data.getIntExtra(KEY_FIELD_ID, -1), sapTransaction)
        }
    }
}
