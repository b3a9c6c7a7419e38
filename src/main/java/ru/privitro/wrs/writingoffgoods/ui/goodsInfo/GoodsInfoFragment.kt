/*
 * Shows one product, loaded by the view model for the sap and local code passed as arguments, and
 * runs the write-off flow for it. Two LiveData streams drive the same views. goodsInfoLiveData
 * switches between progress, content and error, and writeOffState does the same while a write-off
 * request runs. The write-off button opens ReasonFragment. Its OK result passes count, id and name
 * to viewModel.writeOffGoods, and success there opens GoodsAddedFragment. That sheet's result code
 * then either goes back one screen or returns to the writing-off list.
 */
package ru.privitro.wrs.writingoffgoods.ui.goodsInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogGoodInfoBinding
import ru.privitro.wrs.writingoffgoods.ui.base.BaseFragment
import ru.privitro.wrs.writingoffgoods.ui.goodsAdded.GoodsAddedFragment
import ru.privitro.wrs.writingoffgoods.ui.reason.ReasonFragment
import ru.privitro.wrs.writingoffgoods.utils.argument
import ru.privitro.wrs.writingoffgoods.utils.getMessageUI
import ru.privitro.wrs.writingoffgoods.utils.truncateLeadingZero

class GoodsInfoFragment : BaseFragment(R.layout.fragment_wog_good_info) {

    private val sap by argument<String>(KEY_SAP)
    private val localCode by argument<String>(KEY_LOCAL_CODE)

    private val binding by viewBinding(FragmentWogGoodInfoBinding::bind)

    /**
     * Koin builds the view model with sap and localCode as parameters, so the arguments must
     * already be set through newInstance before viewModel is first read.
     */
    private val viewModel: GoodsInfoViewModel by viewModel {
        parametersOf(sap, localCode)
    }

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar

    override fun getTitle(): String = getString(R.string.wog_writing_off_goods)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry asks the view model to load again, and the observer below then switches the screen
        // back to the Loading views.
        binding.btnRetry.setOnClickListener {
            viewModel.loadData()
        }
        binding.btnWriteOff.setOnClickListener {
            ReasonFragment.newInstance(this, REQUEST_CODE_REASON)
                .show(requireFragmentManager(), ReasonFragment.TAG)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // For each result exactly one of the progress bar, the main group and the error group is
        // visible, matching Loading, Success or Error.
        viewModel.goodsInfoLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility =
                if (result is Result.Loading) View.VISIBLE else View.GONE
            binding.groupMain.visibility =
                if (result is Result.Success) View.VISIBLE else View.GONE
            binding.groupError.visibility =
                if (result is Result.Error) View.VISIBLE else View.GONE
            when (result) {
                Result.Loading -> {
                    binding.btnWriteOff.visibility = View.GONE
                }
                is Result.Success -> {
                    val goodsInfo = result.data.goodsInfo
                    binding.tvLocalCode.text = goodsInfo.localCode.truncateLeadingZero()
                    // A null or empty name shows the "not indicated" text. Leftover and price are
                    // turned into strings first, so for them only a null value or an empty string
                    // form falls back to that text.
                    binding.tvName.text = goodsInfo.name?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.wog_not_indicated)
                    binding.tvCount.text = goodsInfo.leftover?.toString()?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.wog_not_indicated)
                    binding.tvPrice.text = goodsInfo.price?.toString()?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.wog_not_indicated)
                    binding.btnWriteOff.visibility = View.VISIBLE
                    // Goods that are already written off keep the button visible but disabled,
                    // with the "already written off" label instead of the action label.
                    binding.btnWriteOff.isEnabled = !result.data.isGoodsWriteOff
                    binding.btnWriteOff.setText(
                        if (result.data.isGoodsWriteOff) R.string.wog_goods_already_write_off
                        else R.string.wog_write_off_goods
                    )
                }
                is Result.Error -> {
                    binding.tvError.text = result.exception.getMessageUI(requireContext())
                    binding.btnWriteOff.visibility = View.GONE
                }
            }
        }
        // SUCCESS opens the GoodsAddedFragment sheet, and its button choice comes back through
        // onActivityResult with REQUEST_CODE_GOODS_ADDED. ERROR keeps the main group and the
        // button visible and shows a toast.
        viewModel.writeOffState.observe(viewLifecycleOwner) { state ->
            binding.progressBar.visibility =
                if (state is NetworkState.LOADING) View.VISIBLE else View.GONE
            // While the request is LOADING, the content and the button are hidden, so the button
            // can't be pressed again until the state changes.
            binding.groupMain.visibility =
                if (state is NetworkState.LOADING) View.GONE else View.VISIBLE
            binding.btnWriteOff.visibility =
                if (state is NetworkState.LOADING) View.GONE else View.VISIBLE
            when (state) {
                NetworkState.LOADING -> {
                }
                NetworkState.SUCCESS -> {
                    GoodsAddedFragment.newInstance(this, REQUEST_CODE_GOODS_ADDED)
                        .show(requireFragmentManager(), GoodsAddedFragment.TAG)
                }
                is NetworkState.ERROR -> {
                    Toast.makeText(
                        requireContext(),
                        state.exception.getMessageUI(requireContext()),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result whose data ReasonFragment.getResult can read starts a write-off. A
        // cancelled sheet or null data leaves the screen unchanged.
        if (requestCode == REQUEST_CODE_REASON && resultCode == Activity.RESULT_OK) {
            data?.let { ReasonFragment.getResult(it) }?.let {
                viewModel.writeOffGoods(
                    it.reason.count,
                    it.reason.id,
                    it.reason.name
                )
            }
        } else if (requestCode == REQUEST_CODE_GOODS_ADDED) {
            // These result codes come from GoodsAddedFragment's buttons. ADD_GOODS goes back one
            // screen, GO_TO_LIST returns to the writing-off list through the router, and any other
            // code is ignored.
            when (resultCode) {
                GoodsAddedFragment.RESULT_CODE_ADD_GOODS -> {
                    this.onBackPressed()
                }
                GoodsAddedFragment.RESULT_CODE_GO_TO_LIST -> {
                    router.goBackToWritingOffList()
                }
            }
        }
    }

    companion object {

        val TAG = GoodsInfoFragment::class.java.simpleName

        private const val KEY_SAP = "keySap"
        private const val KEY_LOCAL_CODE = "keyLocalCode"

        private const val REQUEST_CODE_REASON = 77
        /**
         * With REQUEST_CODE_REASON set to 77, this becomes 78, so onActivityResult can tell the
         * reason sheet's result from the goods-added sheet's result.
         */
        private const val REQUEST_CODE_GOODS_ADDED = REQUEST_CODE_REASON + 1

        /**
         * The values are stored under KEY_SAP and KEY_LOCAL_CODE, the same keys the argument
         * delegates read back when the view model is created.
         */
        fun newInstance(sap: String, localCode: String): GoodsInfoFragment {
            return GoodsInfoFragment().apply {
                arguments = bundleOf(
                    KEY_SAP to sap,
                    KEY_LOCAL_CODE to localCode
                )
            }
        }
    }
}
