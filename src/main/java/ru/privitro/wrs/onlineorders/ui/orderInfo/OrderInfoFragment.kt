/*
 * Displays one online order, picked by the order number in its arguments, and runs the completion
 * flow for it. newInstance stores that number and a target fragment, and the view model gets the
 * same number and loads the order. onActivityCreated renders the view model's state and reacts to
 * its two navigation events. When the completion screen returns RESULT_OK, onActivityResult asks
 * the view model to go back. That reports RESULT_OK to this fragment's own target and leaves the
 * screen.
 */
package ru.privitro.wrs.onlineorders.ui.orderInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.getFormattedDate
import ru.privitro.wrs.onlineorders.common.toMoneyFormat
import ru.privitro.wrs.onlineorders.databinding.OoFragmentOrderInfoBinding
import ru.privitro.wrs.onlineorders.domain.model.OrderInfo
import ru.privitro.wrs.onlineorders.ui.BaseFragment
import ru.privitro.wrs.onlineorders.ui.completeOrder.CompleteOrderFragment

class OrderInfoFragment : BaseFragment(R.layout.oo_fragment_order_info) {

    companion object {
        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        /**
         * Request code given to the completion screen, so that onActivityResult can tell its
         * result apart from others.
         */
        private const val REQUEST_COMPLETE_ORDER = 506
        /**
         * Fragment manager tag of the completion screen. It is also checked before showing the
         * screen, so at most one copy with this tag is added.
         */
        private const val TAG_COMPLETE_ORDER = "TAG_COMPLETE_ORDER"

        val TAG: String = OrderInfoFragment::class.java.simpleName

        fun newInstance(targetFragment: Fragment, targetRequestCode: Int, orderNumber: String)
                : OrderInfoFragment {
            val newFragment = OrderInfoFragment()
            newFragment.setTargetFragment(targetFragment, targetRequestCode)
            val args = Bundle()
            args.putString(ARG_ORDER_NUMBER, orderNumber)
            newFragment.arguments = args
            return newFragment
        }
    }

    private val binding by viewBinding(OoFragmentOrderInfoBinding::bind)

    /**
     * The order number goes to the view model as a Koin constructor parameter, so the view model
     * and the title read the same argument.
     */
    private val viewModel: OrderInfoViewModel by viewModel {
        parametersOf(arguments?.getString(ARG_ORDER_NUMBER))
    }

    /**
     * Throws if the fragment was built without the order number argument. For number 123 the
     * result is the oo_order_number string, a space, then 123.
     */
    override val title: String
        get() = getString(R.string.oo_order_number) + " " + (arguments?.getString(ARG_ORDER_NUMBER)
                ?: throw IllegalArgumentException("Use newInstance() fun!"))

    private val goodsAdapter = GoodsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvGoods.adapter = goodsAdapter
        binding.vErrorRetry.btnRetry.setOnClickListener { viewModel.loadOrderInfo() }
        binding.vErrorRetry.tvError.text = getString(R.string.oo_error_loading_order_info)
        binding.btnCompleteOrder.setOnClickListener { viewModel.completeOrder() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.materialToolbar)

        // Each branch sets all four areas (progress bar, data, complete button, error view), so
        // nothing from the previous state stays visible. The complete button appears only together
        // with loaded data.
        viewModel.orderInfo.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> {
                    binding.pbLoading.visibility = View.VISIBLE
                    binding.clData.visibility = View.GONE
                    binding.btnCompleteOrder.visibility = View.GONE
                    binding.vErrorRetry.root.visibility = View.GONE
                }
                is Result.Success -> {
                    binding.clData.visibility = View.VISIBLE
                    binding.btnCompleteOrder.visibility = View.VISIBLE
                    binding.vErrorRetry.root.visibility = View.GONE
                    binding.pbLoading.visibility = View.GONE

                    val info: OrderInfo = result.data
                    goodsAdapter.submitList(info.goods)
                    binding.tvCustomer.text = info.customer
                    binding.tvPhone.text = info.phone
                    binding.tvDate.text = getFormattedDate(info.date)
                    // A null comment hides both the label and the text rather than showing an
                    // empty field.
                    if (info.comment != null) {
                        binding.tvCommentLabel.visibility = View.VISIBLE
                        binding.tvComment.visibility = View.VISIBLE
                        binding.tvComment.text = info.comment
                    } else {
                        binding.tvCommentLabel.visibility = View.GONE
                        binding.tvComment.visibility = View.GONE
                    }
                    // The count is passed twice: once to pick the plural form and once as the
                    // format argument, so 1 and 5 goods get different wording.
                    binding.tvGoodsCount.text = resources.getQuantityString(
                        R.plurals.oo_goods_plurals,
                        info.goods.size,
                        info.goods.size
                    )
                    binding.tvSum.text = info.sum.toMoneyFormat() + " " +
                            getString(R.string.oo_rub)
                }
                is Result.Error -> {
                    binding.vErrorRetry.root.visibility = View.VISIBLE
                    binding.clData.visibility = View.GONE
                    binding.btnCompleteOrder.visibility = View.GONE
                    binding.pbLoading.visibility = View.GONE
                }
            }
        }

        viewModel.goToCompleteOrderEvent.observe(
            viewLifecycleOwner,
            EventObserver { orderNumber: String ->
                activity?.let { activity ->
                    val fragmentManager = activity.supportFragmentManager
                    // Skips showing a second completion screen if one is already attached under
                    // the tag, for example after a quick second tap.
                    if (fragmentManager.findFragmentByTag(TAG_COMPLETE_ORDER) == null) {
                        CompleteOrderFragment.newInstance(
                            this,
                            REQUEST_COMPLETE_ORDER,
                            orderNumber
                        ).show(
                            fragmentManager,
                            TAG_COMPLETE_ORDER
                        )
                    }
                }
            }
        )

        // The target is notified first, then navigation goes back. With no activity nothing
        // happens, and with no target fragment only the back navigation runs.
        viewModel.goBackToOrdersEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { activity ->
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                val fragmentManager = activity.supportFragmentManager
                router.goBack(fragmentManager, activity)
            }
        })
    }

    /**
     * Only RESULT_OK from the completion screen triggers leaving; any other request code or result
     * is ignored and the order stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_COMPLETE_ORDER -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.goBackToOrders()
                    }
                }
            }
        }
    }
}
