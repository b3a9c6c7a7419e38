/*
 * Lists the registrations for one SAP value taken from the arguments, with an empty-list view, a
 * toolbar with Up navigation and a button that starts a new registration. Koin builds the view
 * model with that SAP value. Row clicks, swipe deletes and the button all go to the view model.
 * Its registrations LiveData feeds the adapter, and its navigation event opens
 * RegisterCarHostFragment through the router. Observers are registered in onActivityCreated with
 * viewLifecycleOwner, after onViewCreated has attached the adapter.
 */
package ru.privitro.wrs.supplies.ui.localRegistartions

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.SuppliesRouter
import ru.privitro.wrs.supplies.databinding.SupFragmentRegistrationsBinding
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostFragment

class RegistrationsFragment : Fragment(R.layout.sup_fragment_registrations) {

    companion object {
        val TAG: String = RegistrationsFragment::class.java.simpleName
        private const val ARG_SAP = "ARG_SAP"

        /**
         * This is the only supported way to create the fragment: the lazy view model reads ARG_SAP
         * and throws IllegalArgumentException if it is missing.
         */
        fun newInstance(sap: String): RegistrationsFragment {
            return RegistrationsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SAP, sap)
                }
            }
        }
    }

    private val binding: SupFragmentRegistrationsBinding by viewBinding(SupFragmentRegistrationsBinding::bind)
    private val viewModel: RegistrationsViewModel by lazy {
        getViewModel<RegistrationsViewModel>(parameters = {
            val sap = arguments?.getString(ARG_SAP) ?: throw IllegalArgumentException("Use newInstance() fun!")
            parametersOf(sap)
        })
    }
    private val router: SuppliesRouter by lazy {
        getKoin().get<SuppliesRouter>()
    }
    /**
     * Created together with the fragment, before any view exists; its callbacks touch the lazy
     * viewModel only when invoked, so the view model is resolved on first use.
     */
    private val adapter = RegistrationsAdapter(onClick = {
        viewModel.onRegistrationClick(it)
    }, onDeleteClick = {
        viewModel.deleteItem(it)
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // empty list
        binding.vEmptyList.tvNotFound.setText(R.string.sup_empty_list)

        binding.rvRegistrations.adapter = adapter

        binding.btnNewRegistration.setOnClickListener {
            viewModel.startNewRegistration()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()

        viewModel.registrations.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            // The empty-list view is toggled on every emission, so it reappears after the last
            // registration is deleted.
            binding.vEmptyList.root.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.goToRegistrationEvent.observe(viewLifecycleOwner, EventObserver { sapToId ->
            activity?.let {
                // The pair's first and second go to RegisterCarHostFragment.newInstance in that
                // order; nothing happens if the fragment has no activity.
                router.goNext(it.supportFragmentManager, R.id.container, RegisterCarHostFragment.newInstance(sapToId.first, sapToId.second), true)
            }
        })
    }

    private fun setupToolbar() {
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.toolbar.materialToolbar)
            // Inside this apply block, setHasOptionsMenu resolves to the fragment, so
            // onOptionsItemSelected can receive the home item; the whole block is skipped if the
            // activity is not an AppCompatActivity.
            setHasOptionsMenu(true)
            supportActionBar?.apply {
                title = getString(R.string.sup_register_aut_title)
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }
}
