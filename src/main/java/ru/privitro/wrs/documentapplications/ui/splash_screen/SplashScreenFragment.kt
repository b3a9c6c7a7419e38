/*
 * Shows a splash screen until its view model picks the next step: either the application list
 * replaces it in the activity's container, or a feature-not-supported message appears.
 * onViewCreated wires the buttons, then subscribes to LiveData bound to the view lifecycle. The
 * view state switches between the loading logo and the not-supported view. A separate event passes
 * the isNeedUpdate flag to the list fragment. Send closes the host activity with RESULT_OK, and
 * back leaves closing to the router.
 */
package ru.privitro.wrs.documentapplications.ui.splash_screen

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.common.DocumentApplicationsRouter
import ru.privitro.wrs.documentapplications.databinding.DaFragmentSplashScreenBinding
import ru.privitro.wrs.documentapplications.ui.application_list.DocumentApplicationListFragment
import ru.privitro.wrs.documentapplications.ui.common.SplashScreenViewState
import ru.privitro.wrs.documentapplications.util.viewBinding

internal class SplashScreenFragment : Fragment(R.layout.da_fragment_splash_screen) {

    companion object {
        fun newInstance(): SplashScreenFragment {
            return SplashScreenFragment()
        }
    }

    private val binding by viewBinding(DaFragmentSplashScreenBinding::bind)
    private val router: DocumentApplicationsRouter by lazy { getKoin().get() }
    /**
     * The view model is created on first access in observe(), and its init block starts syncing at
     * that moment.
     */
    private val viewModel: SplashScreenViewModel by lazy { getViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSend.setOnClickListener {
            requireActivity().run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.buttonBack.setOnClickListener { router.finish(requireActivity()) }
        observe()
    }

    private fun observe() {
        viewModel.goToApplicationsEvent.observe(viewLifecycleOwner, EventObserver { isNeedUpdate ->
            activity?.run {
                router.goNext(
                    supportFragmentManager,
                    R.id.container,
                    DocumentApplicationListFragment.newInstance(isNeedUpdate),
                    false
                )
            }
        })
        // Both states are handled, so each emission leaves exactly one of the two views visible.
        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                SplashScreenViewState.FeatureNotSupported -> showFeatureNotSupported()
                SplashScreenViewState.Loading -> showLoading()
            }
        }
    }

    private fun showLoading() {
        binding.loadingLogo.isVisible = true
        binding.featureNotSupported.isVisible = false
    }

    private fun showFeatureNotSupported() {
        binding.loadingLogo.isVisible = false
        binding.featureNotSupported.isVisible = true
    }
}
