/*
 * Shows a good's availability per shop from the Result stream of AvailabilityShopViewModel.
 * Loading shows a spinner, Error hides the content and reports a message, and Success shows either
 * the list or a not-found text. Error messages go through the view model and come back as
 * showErrorEvent, which is shown as a short Toast. onViewCreated attaches the adapter before
 * onActivityCreated subscribes, so data never arrives before the list has its adapter.
 */
package ru.privitro.goodinfo.ui.availabilityShop

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.viewModel
import retrofit2.HttpException
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.FragmentAvailabilityShopBinding
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.ui.availabilityShop.adapter.AvailabilityShopAdapter
import ru.privitro.goodinfo.ui.base.BaseFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import java.net.UnknownHostException

class AvailabilityShopFragment : BaseFragment(R.layout.fragment_availability_shop) {

    private val binding: FragmentAvailabilityShopBinding by viewBinding(
        FragmentAvailabilityShopBinding::bind
    )

    private val viewModel: AvailabilityShopViewModel by viewModel()
    private val adapter = AvailabilityShopAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed,
        // while the adapter field lives as long as the fragment.
        viewModel.getAvailabilityShop().observe(viewLifecycleOwner, { result ->
            when (result) {
                is Result.Loading -> binding.progressBar.isVisible = true
                is Result.Error -> {
                    binding.apply {
                        progressBar.isVisible = false
                        availabilityLayout.isVisible = false
                    }

                    // UnknownHostException, raised when a host name cannot be resolved, maps to
                    // the network message. A Retrofit HttpException for a non-2xx response maps to
                    // the server message, and anything else maps to the generic one.
                    when (result.throwable) {
                        is UnknownHostException -> viewModel.showErrorDialog(R.string.network_error_msg)
                        is HttpException -> viewModel.showErrorDialog(R.string.common_server_error)
                        else -> viewModel.showErrorDialog(R.string.occurred_error)
                    }
                }
                is Result.Success -> {
                    binding.apply {
                        progressBar.isVisible = false
                        availabilityLayout.isVisible = true
                    }

                    // A null or empty list shows only the not-found text and does not call
                    // submitList, so the adapter keeps whatever it held before.
                    if (result.data.isNullOrEmpty()) {
                        binding.rvAvailability.isVisible = false
                        binding.tvAvailabilityNotFound.isVisible = true
                    } else {
                        binding.tvAvailabilityNotFound.isVisible = false
                        binding.rvAvailability.isVisible = true
                        adapter.submitList(result.data)
                    }
                }
            }
        })

        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvAvailability.adapter = adapter
    }

    companion object {
        fun newInstance() = AvailabilityShopFragment()
    }
}
