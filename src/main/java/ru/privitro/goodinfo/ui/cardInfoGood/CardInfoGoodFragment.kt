/*
 * Shows the details of one good, driven by CardInfoGoodViewModel. The fragment observes the view
 * model's goodInfo result. Loading shows the spinner, Success hides it and copies the good's
 * fields into the layout, and Error picks a message resource and hands it back to the view model,
 * which returns it as showErrorEvent. That event opens a blocking dialog whose OK button leaves
 * the screen. A separate button embeds the shop availability list as a child fragment on demand.
 */
package ru.privitro.goodinfo.ui.cardInfoGood

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.viewModel
import retrofit2.HttpException
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.FragmentCardInfoGoodBinding
import ru.privitro.goodinfo.domain.models.Good
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.ui.availabilityShop.AvailabilityShopFragment
import ru.privitro.goodinfo.ui.base.BaseFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import java.net.UnknownHostException

class CardInfoGoodFragment : BaseFragment(R.layout.fragment_card_info_good) {

    companion object {
        fun newInstance() = CardInfoGoodFragment()
    }

    /**
     * Obtained through Koin's viewModel delegate, scoped to this fragment.
     */
    private val viewModel: CardInfoGoodViewModel by viewModel()
    private val binding by viewBinding(FragmentCardInfoGoodBinding::bind)

    override fun getToolbar(): Toolbar = binding.toolbar.materialToolbar

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed with viewLifecycleOwner, so callbacks stop once the view is destroyed and
        // binding is not touched without a view.
        viewModel.goodInfo.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                Result.Loading -> binding.loading.root.visibility = VISIBLE
                is Result.Error -> {
                    val throwable = result.throwable
                    // Retrofit raises HttpException for unsuccessful HTTP responses, and
                    // UnknownHostException comes from failed host lookup; the spinner stays
                    // visible until the dialog's OK hides it.
                    when (throwable) {
                        is UnknownHostException -> viewModel.showErrorDialog(R.string.network_error_msg)
                        is HttpException -> viewModel.showErrorDialog(R.string.common_server_error)
                        else -> viewModel.showErrorDialog(R.string.occurred_error)
                    }
                }
                is Result.Success -> {
                    binding.loading.root.visibility = GONE
                    val good = result.data
                    // When data is null the spinner is still hidden, and every field keeps its
                    // layout default.
                    good?.let {
                        fillInfo(it)
                    }
                }
            }
        })

        // Because the dialog is not cancelable, the user must press OK, which hides the spinner
        // and navigates up, so a failed load ends by leaving this screen.
        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver {
            AlertDialog.Builder(requireContext())
                .setMessage(it)
                .setPositiveButton(R.string.word_ok) { dialogInterface, _ ->
                    binding.loading.root.visibility = GONE
                    findNavController().navigateUp()
                    dialogInterface.dismiss()
                }
                .setCancelable(false)
                .show()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hiding the tapped button right after the add keeps it to one AvailabilityShopFragment in
        // availabilityLayout per view.
        binding.btnAvailability.setOnClickListener { value ->
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.availabilityLayout,
                    AvailabilityShopFragment.newInstance()
                ).commit()

            value.visibility = GONE
        }
    }

    private fun fillInfo(result: Good) {
        // Each block either fills a value view or hides its whole row layout, so absent data
        // leaves no empty label. Strings count as absent when null or empty, numbers only when
        // null. For the code, a 15-character local code shows just its last 4 characters.
        if (result.name?.isNotEmpty() == true) binding.tvGoodName.text =
            result.name
        else binding.lGoodName.visibility = GONE
        // Codes longer than 11 characters are shown without their first 11 characters
        if (result.localCode.length > 11) binding.tvGoodLocalCode.text =
            result.localCode.substring(11)
        else binding.tvGoodLocalCode.text = result.localCode
        if (result.country?.isNotEmpty() == true) binding.tvCountryOfOrigin.text =
            result.country
        else binding.lCountryOfOrigin.visibility = GONE
        if (result.quantity != null) binding.tvMultiplicityBox.text =
            result.quantity.toString()
        else binding.lMultiplicityBox.visibility = GONE

        if (result.leftover != null) binding.tvNumberOfGoods.text =
            result.leftover.toString()
        else binding.lGoodNumberOfGoods.visibility = GONE
        if (result.price != null) binding.tvPrice.text = result.price.toString()
        else binding.lPrice.visibility = GONE
        if (result.storageConditions?.isNotEmpty() == true) binding.tvTemperatureCondition.text =
            result.storageConditions
        else binding.lTemperatureCondition.visibility = GONE
    }
}
