/*
 * Runs a four-step car registration flow inside one fragment. The view model is built from the
 * arguments bundle and publishes the selected step, the step states and the toolbar subtitle. This
 * fragment reacts by swapping in a child fragment for each step and updating the steps view and
 * action bar. Taps on the steps view are sent back to the view model, so only selectedStep decides
 * which step is shown. A back-to-main event closes the activity through the router.
 */
package ru.privitro.wrs.supplies.ui.registerCar

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.SuppliesRouter
import ru.privitro.wrs.supplies.databinding.SupFragmentRegisterCarHostBinding
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.ui.registerCar.stepCarInfo.StepCarInfoFragment
import ru.privitro.wrs.supplies.ui.registerCar.stepPallets.StepPalletsFragment
import ru.privitro.wrs.supplies.ui.registerCar.stepSelectSupplies.StepSelectSuppliesFragment
import ru.privitro.wrs.supplies.ui.registerCar.stepTimesheet.StepTimesheetFragment

class RegisterCarHostFragment : Fragment(R.layout.sup_fragment_register_car_host) {

    private val binding by viewBinding(SupFragmentRegisterCarHostBinding::bind)
    /**
     * Arguments are read lazily on first view model access, so a fragment not created through
     * newInstance fails there. registrationId cannot be null at this point, because a null
     * arguments bundle already throws on the sap check.
     */
    private val viewModel: RegisterCarHostViewModel by viewModel {
        val sap = arguments?.getString(ARG_SAP)
            ?: throw IllegalArgumentException("Use newInstance() fun!")
        val registrationId = arguments?.getLong(ARG_REGISTRATION_ID)

        parametersOf(sap, registrationId)
    }
    private val router: SuppliesRouter by inject()

    companion object {
        private const val ARG_SAP = "ARG_SAP"
        private const val ARG_REGISTRATION_ID = "ARG_REGISTRATION_ID"

        val TAG = RegisterCarHostFragment::class.java.simpleName

        // When no registrationId is passed, EMPTY_REGISTRATION_ID is always stored, so the key is
        // present for every instance built here.
        fun newInstance(sap: String, registrationId: Long? = null) =
            RegisterCarHostFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SAP, sap)

                    // -1 marks a new registration
                    if (registrationId != null) putLong(ARG_REGISTRATION_ID, registrationId)
                    else putLong(ARG_REGISTRATION_ID, RegisterCarHostViewModel.EMPTY_REGISTRATION_ID)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The count of 4 matches the four step constants handled in the selectedStep observer, so
        // changing one means changing the other.
        binding.stepsView.initSteps(4)
        // The click does not swap fragments directly; the swap happens only after the view model
        // emits a new selectedStep.
        binding.stepsView.actionClick = {
            viewModel.selectStep(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item exists because setupToolbar enables the Up button, and it is handled as a
        // back press.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is set up before observing, so the subtitle observer finds the support
        // action bar already installed.
        setupToolbar()

        with(viewModel) {
            toolbarSubtitle.observe(viewLifecycleOwner) {
                (activity as? AppCompatActivity)?.supportActionBar?.subtitle = it
            }
            stepsState.observe(viewLifecycleOwner) { state ->
                binding.stepsView.setState(state)
            }
            // Any value other than the four constants is ignored, and the current child fragment
            // stays.
            selectedStep.observe(viewLifecycleOwner) {
                when (it) {
                    RegistrationsInteractor.STEP_SELECT_SUPPLIES -> {
                        changeStep(StepSelectSuppliesFragment.newInstance())
                    }
                    RegistrationsInteractor.STEP_CAR_INFO -> {
                        changeStep(StepCarInfoFragment.newInstance())
                    }
                    RegistrationsInteractor.STEP_TIMESHEET -> {
                        changeStep(StepTimesheetFragment.newInstance())
                    }
                    RegistrationsInteractor.STEP_PALLETS -> {
                        changeStep(StepPalletsFragment.newInstance())
                    }
                }
            }

            backToMainPageEvent.observe(viewLifecycleOwner, EventObserver {
                // If the fragment is detached and activity is null, the event does nothing.
                activity?.let { router.finish(it) }
            })
        }
    }

    private fun changeStep(fragment: Fragment) {
        // No back stack entry is added, so back press leaves the host instead of returning to the
        // previous step.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out,
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            .replace(binding.registerCarContainer.id, fragment)
            .commit()
    }

    private fun setupToolbar() {
        (activity as? AppCompatActivity)?.also { activity ->
            activity.setSupportActionBar(binding.toolbar.materialToolbar)
            // Without this call, onOptionsItemSelected would not receive the Up button press.
            setHasOptionsMenu(true)
            activity.supportActionBar?.also { actionBar ->
                actionBar.title = getString(R.string.sup_register_aut_title)
                actionBar.setHomeButtonEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }

    }
}
