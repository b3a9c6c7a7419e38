/*
 * Runs the start-up sync screen: it shows the current sync step reported by the view model, and
 * shows a retry button only when the sync has failed. Navigation happens through two one-shot
 * events, to store selection or straight to order selection for a known shop, and in both cases
 * the router is asked not to add this screen to the back stack. The click listener is set in
 * onViewCreated, while the observers are attached in onActivityCreated to the view lifecycle, so
 * they stop when the view is destroyed.
 */
package ru.privitro.wrs.acceptancegoods.ui.splashScreen

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsRouter
import ru.privitro.wrs.acceptancegoods.databinding.FragmentSplashScreenBinding
import ru.privitro.wrs.acceptancegoods.domain.model.SyncState
import ru.privitro.wrs.acceptancegoods.ui.selectOrder.SelectOrderFragment
import ru.privitro.wrs.acceptancegoods.ui.splashScreen.SplashScreenViewModel.Companion.SyncStep
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class SplashScreenFragment : Fragment(R.layout.fragment_splash_screen) {

    companion object {
        val TAG: String = SplashScreenFragment::class.java.simpleName

        fun newInstance(): SplashScreenFragment = SplashScreenFragment()
    }

    /**
     * Binds to the layout the Fragment constructor has already inflated instead of inflating a new
     * one.
     */
    private val binding: FragmentSplashScreenBinding by viewBinding(FragmentSplashScreenBinding::bind)

    private val router: AcceptanceGoodsRouter by inject()
    /**
     * Obtained through Koin, so the same view model instance survives configuration changes of
     * this fragment.
     */
    private val viewModel: SplashScreenViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button is visible only in the Failed state, so a click always means retrying the
        // sync.
        binding.btnPositive.setOnClickListener { viewModel.runSync() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.syncState.observe(viewLifecycleOwner) {
            // Loading and Success both hide the button, so a retry cannot start while a sync is
            // running.
            binding.btnPositive.visibility = if (it == SyncState.Failed) {
                View.VISIBLE
            } else {
                View.GONE
            }

            when (it) {
                is SyncState.Loading -> {
                    // REASONS and RULES share one message, and any step not listed here falls back
                    // to the default text.
                    binding.tvSyncState.text = when (it.data) {
                        SyncStep.SHOPS -> getString(R.string.ag_sync_step_shops)
                        SyncStep.REASONS,
                        SyncStep.RULES -> getString(R.string.ag_sync_step_reasons)
                        SyncStep.CLEARING -> getString(R.string.ag_sync_step_clearing)
                        SyncStep.OFFLINE -> getString(R.string.ag_sync_step_offline)
                        else -> getString(R.string.ag_sync_step_default)
                    }
                }
                is SyncState.Failed -> {
                    binding.tvSyncState.text =
                        getString(R.string.ag_sync_step_error)
                }
                is SyncState.Success -> {
                    binding.tvSyncState.text = getString(R.string.ag_sync_step_success)
                }
            }
        }

        // shouldUpdate is passed through unchanged to the store picker; if the fragment has no
        // activity at that moment, the navigation is silently skipped.
        viewModel.goToSelectShopsEvent.observe(
            viewLifecycleOwner,
            EventObserver { shouldUpdate ->
                activity?.supportFragmentManager
                    ?.let {
                        router.goNext(
                            it,
                            R.id.container,
                            SelectStoreFragment.newInstance(
                                getString(R.string.ag_acceptance_goods_title),
                                shouldUpdate,
                                internalToolbar = true
                            ),
                            addToBackStack = false
                        )
                    }
            }
        )

        viewModel.goToOrdersEvent.observe(
            viewLifecycleOwner,
            EventObserver { shop ->
                activity?.supportFragmentManager
                    ?.let {
                        // Only the shop's sap and locality are handed to order selection.
                        router.goNext(
                            it,
                            R.id.container,
                            SelectOrderFragment.newInstance(
                                shop.sap,
                                shop.locality
                            ),
                            addToBackStack = false
                        )
                    }
            }
        )
    }
}
