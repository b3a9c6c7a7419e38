/*
 * Shows a scanned product's name, local code and its group's attributes, lets the user pick
 * attribute values to request a label, and turns the view model's results into navigation or
 * dialogs. onViewCreated fills the header, installs an empty ProductAttributesAdapter, subscribes
 * to every view-model stream, then asks for the group's attributes, which come back through
 * attributesData and fill that adapter. The Get label button reads the adapter's selected
 * parameters and passes them with the local code to sendCode. Pull-to-refresh starts a group sync
 * in WorkManager and watches its unique work until it ends, reloading the attributes on success.
 */
package ru.privitro.barcode.ui.attributes

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.getSimpleDialog
import ru.privitro.barcode.databinding.FragmentAttributesBinding
import ru.privitro.barcode.models.view.GroupWithAttributes
import ru.privitro.barcode.models.view.ProductInfo
import ru.privitro.barcode.sync.GroupsSyncWorker
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

/**
 * Must be created through getInstance, because onViewCreated reads productInfo from the arguments
 * it sets; router comes from the host in BaseFragment.onAttach too.
 */
class ProductInfoFragment : BaseFragment(R.layout.fragment_attributes) {

    private val binding: FragmentAttributesBinding by viewBinding { FragmentAttributesBinding.bind(it) }
    private val viewModel: ProductInfoViewModel by viewModel()
    /**
     * Resolved on first use, so it must not be read before arguments are set; a missing entry
     * fails the non-null cast and throws.
     */
    private val productInfo by lazy { requireArguments().getSerializable(ARG_PRODUCT_INFO) as ProductInfo }

    /**
     * Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var router: BarcodeRouter

    override val titleId: Int
        get() = R.string.title_new_label

    companion object {
        private const val ARG_PRODUCT_INFO = "productInfo"

        fun getInstance(router: BarcodeRouter, productInfo: ProductInfo): ProductInfoFragment {
            val fragment = ProductInfoFragment()
            fragment.router = router
            // bundleOf stores productInfo as a Serializable, which is what the getSerializable
            // read in productInfo expects.
            fragment.arguments = bundleOf(ARG_PRODUCT_INFO to productInfo)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding) {
            val tb = toolbar.toolbar
            setupToolbar(tb, true)
            tvName.text = String.format(getString(R.string.attributes_name), productInfo.name)
            tvLocalcode.text = productInfo.localCode
            // This single adapter instance is later cast back both to fill it in
            // initAttributesRecycler and to read selections in the button handler, so swapping in
            // another adapter type would break both casts.
            attributesRecycler.adapter = ProductAttributesAdapter()
        }
        initSwipe()
        observeAttributesData()
        observeLabelRequestErrors()
        observeLabelRequest()
        observeApplicationAssignmentRequest()
        // Observing at creation also catches a sync that is already running or finished; a
        // SUCCEEDED state left by an earlier run triggers one extra attributes reload.
        observeSyncStatus()
        observeNeedSyncEvent()

        // Requested only after all observers are attached, so the result reaches attributesData's
        // observer.
        viewModel.getAttributesData(productInfo.groupId)
        binding.btnGetLabel.setOnClickListener {
            val adapter = binding.attributesRecycler.adapter as ProductAttributesAdapter
            val attributes = adapter.selectedParams
            viewModel.sendCode(productInfo.localCode, attributes)
        }
        // The dialog shown here offers sendBarcodeRequest as a second path when the local code is
        // not accepted.
        viewModel.barcodeRequestDialog.observe(viewLifecycleOwner) {
            showNotExistLocalcodeDialog()
        }
        viewModel.barcodeRequestSuccess.observe(viewLifecycleOwner) {
            showBarcodeRequestSuccessDialog()
        }
    }

    private fun initSwipe() {
        with (binding) {
            refreshLayout.setOnRefreshListener {
                GroupsSyncWorker.Starter.startSync()
                // Each pull adds a fresh observer, which detaches itself once the work reaches a
                // terminal state.
                observeSyncStatus()
            }
        }
    }

    private fun observeSyncStatus() {
        val syncLiveData = WorkManager.getInstance().getWorkInfosForUniqueWorkLiveData(GroupsSyncWorker.Starter.TAG)
        // An object expression rather than a lambda, so that this inside onChanged is the observer
        // itself and can be passed to removeObserver.
        val o = object : Observer<List<WorkInfo?>?> {
            override fun onChanged(workInfo: List<WorkInfo?>?) {
                // Only the first WorkInfo is checked; a null or empty list and the ENQUEUED,
                // RUNNING and BLOCKED states fall to else and keep the spinner running.
                when (workInfo?.firstOrNull()?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        this@ProductInfoFragment
                            .binding
                            .refreshLayout
                            .isRefreshing = false
                        syncLiveData.removeObserver(this)
                        viewModel.getAttributesData(productInfo.groupId)
                    }
                    WorkInfo.State.FAILED,
                    WorkInfo.State.CANCELLED -> {
                        this@ProductInfoFragment
                            .binding
                            .refreshLayout
                            .isRefreshing = false
                        syncLiveData.removeObserver(this)
                        // No reload on failure, so the attributes already shown stay in place.
                        showSnack(R.string.sync_error_text)
                    }
                    else -> {}
                }
            }
        }
        syncLiveData.observe(viewLifecycleOwner, o)
    }

    private fun observeAttributesData() {
        viewModel.attributesData.observe(viewLifecycleOwner) {
            // A null value is skipped, leaving the previous list and category on screen.
            if (it != null) {
                initAttributesRecycler(it)
            }
        }
    }

    private fun observeApplicationAssignmentRequest(){
        viewModel.applicationAssignmentRequest.observe(viewLifecycleOwner) {
            // The emitted value is ignored; any emission navigates.
            router.goMain(getString(R.string.sap_store_title))
        }
    }

    private fun observeLabelRequest() {
        viewModel.labelRequest.observe(viewLifecycleOwner) {
            if (it != null) router.goToPreview(it)
        }
    }

    private fun observeLabelRequestErrors() {
        viewModel.labelRequestError.observe(viewLifecycleOwner) {
            // The message may still be empty; showNotExistDialog then falls back to the default
            // invalid-localcode text.
            if (it != null) showNotExistDialog(it)
        }
    }

    private fun observeNeedSyncEvent() {
        viewModel.needSyncEvent.observe(viewLifecycleOwner) {
            showSnack(R.string.product_info_sync_error)
        }
    }

    private fun initAttributesRecycler(attr: GroupWithAttributes) {
        with (binding) {
            tvCategory.text = String.format(getString(R.string.attributes_category), attr.name)
            val adapter = attributesRecycler.adapter as ProductAttributesAdapter
            // The category header and the list both come from the same GroupWithAttributes, so
            // they always change together.
            adapter.updateData(attr.attributes)
        }
    }

    /**
     * cancelable(false) blocks back and outside taps, so the positive button is the only way to
     * close it.
     */
    private fun showNotExistDialog(message: String?) {
        MaterialDialog.Builder(requireContext())
            .title(R.string.dialog_title_invalid_localcode)
            .content(
                if (message.isNullOrEmpty()) getText(R.string.dialog_text_invalid_localcode)
                else message
            )
            .positiveText(R.string.dialog_negative_invalid_barcode)
            .onPositive { dialog, _ ->
                dialog.cancel()
            }
            .cancelable(false)
            .show()
    }

    private fun showBarcodeRequestSuccessDialog() {
        getSimpleDialog(
            context = requireContext(),
            titleId = R.string.dialog_text_request_applied,
            positiveTextId = R.string.dialog_positive_request_applied,
            positiveListener = { _, _ -> router.goToScanner() }
        ).show()
    }

    private fun showNotExistLocalcodeDialog() {
        getSimpleDialog(
            context = requireContext(),
            titleId = R.string.dialog_title_invalid_localcode,
            textId = R.string.dialog_text_invalid_localcode,
            positiveTextId = R.string.dialog_positive_invalid_barcode,
            negativeTextId = R.string.dialog_negative_invalid_barcode,
            positiveListener = { _, _-> viewModel.sendBarcodeRequest() },
            negativeListener = { dialog, _ -> dialog.cancel() }
        ).show()
    }
}
