/*
 * Hosts the recount-goods flow as a nested navigation graph and forwards this fragment's own
 * arguments to it. newInstance packs shop id, response id and two task flags into a Bundle under
 * private keys, which lazy properties read back. onViewCreated passes them to the graph as
 * RecountGoodListFragmentArgs. Back presses and the toolbar home button first pop within the
 * NavController that findNavController resolves here, and reach the activity only when nothing is
 * left to pop.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList.RecountGoodListFragmentArgs

class RecountGoodsFragment : Fragment(R.layout.rg_fragment_recount_goods) {

    /**
     * Each value is read once, on first access, falling back to -1 (ids) or false (flags) when
     * arguments or the key are absent.
     */
    private val shopId: Long by lazy {
        arguments?.getLong(ARG_SHOP_ID, -1) ?: -1
    }
    private val responseId: Long by lazy {
        arguments?.getLong(ARG_RESPONSE_ID, -1) ?: -1
    }
    private val isManualTask: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_MANUAL_TASK, false) ?: false
    }
    private val isClosedTask: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_CLOSED_TASK, false) ?: false
    }

    /**
     * Created enabled, so it takes back presses before the activity's default handling while
     * registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if(findNavController().navigateUp().not()) {
                // Disabling first is required: the activity's onBackPressed dispatches to enabled
                // callbacks again, so leaving this one on would re-enter this handler instead of
                // reaching the activity.
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to viewLifecycleOwner removes the callback when the view is destroyed, so it
        // never calls findNavController without a view.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the graph with this bundle gives its start destination the same ids and flags
        // this fragment received.
        val args = RecountGoodListFragmentArgs(
            shopId = shopId,
            responseId = responseId,
            isManualTask = isManualTask,
            isClosedTask = isClosedTask
        )
        findNavController()
                .setGraph(R.navigation.nav_graph_recount_goods, args.toBundle())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Routed through the activity so the dispatcher reaches backPressedCallback and
                // pops the nested graph before leaving the screen.
                requireActivity().onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        private const val ARG_SHOP_ID = "ARG_SHOP_ID"
        private const val ARG_RESPONSE_ID = "ARG_RESPONSE_ID"
        private const val ARG_IS_MANUAL_TASK = "ARG_IS_MANUAL_TASK"
        private const val ARG_IS_CLOSED_TASK = "ARG_IS_CLOSED_TASK"

        @JvmStatic
        fun newInstance(
                shopId: Long,
                responseId: Long,
                isManualTask: Boolean,
                isClosedTask: Boolean
        ) = RecountGoodsFragment().apply {
            // Keys must match the ones the lazy properties read, or they silently fall back to
            // their defaults.
            arguments = Bundle().apply {
                putLong(ARG_SHOP_ID, shopId)
                putLong(ARG_RESPONSE_ID, responseId)
                putBoolean(ARG_IS_MANUAL_TASK, isManualTask)
                putBoolean(ARG_IS_CLOSED_TASK, isClosedTask)
            }
        }

        @JvmField
        val TAG = RecountGoodsFragment::class.simpleName
    }
}
