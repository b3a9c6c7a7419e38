/*
 * Hosts a nested navigation graph for picking goods and hands the final list back to the target
 * fragment. The goods from the arguments seed the view model, the child screens change its
 * selectedGoods, and a back press first pops the nested back stack. Only when that stack is empty
 * is the list sent through onActivityResult and the activity's own back handling run.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.domain.model.Good

/**
 * Goods for a new recount task: the chosen list and the search that adds to it. Leaving the list
 * hands the goods back to the target fragment (extra "ARG_SELECTED_GOODS").
 */
class GoodsSelectFragment : Fragment(R.layout.rg_fragment_goods_select) {

    private lateinit var viewModel: GoodsSelectViewModel

    private val navController
        get() = (childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!navController.popBackStack()) {
                // The callback is disabled first so that the onBackPressed call below skips this
                // handler and falls through to the activity's default back handling, instead of
                // reaching here again.
                isEnabled = false
                returnSelectedGoods()
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val goods = arguments?.getParcelableArrayList<Good>(ARG_SELECTED_GOODS).orEmpty()
        // Koin resolves the view model with the argument goods as its constructor parameter.
        viewModel = get { parametersOf(goods) }
        // The shared instance outlives this screen, so a new opening starts from the goods
        // passed in.
        if (savedInstanceState == null) viewModel.setGoods(goods)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The graph is set only on first creation; after recreation the NavHostFragment restores
        // its own graph and back stack.
        if (savedInstanceState == null) navController.setGraph(R.navigation.nav_graph_goods_select)
    }

    private fun returnSelectedGoods() {
        // A null value gives an empty list, and the copy into an ArrayList is the type the Intent
        // extra takes.
        val goods = ArrayList(viewModel.selectedGoods.value.orEmpty())
        // With no target fragment, nothing is delivered and the selection is dropped.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(ARG_SELECTED_GOODS, goods)
        )
    }

    companion object {
        private const val ARG_SELECTED_GOODS = "ARG_SELECTED_GOODS"

        @JvmField
        val TAG = GoodsSelectFragment::class.simpleName

        @JvmStatic
        fun newInstance(targetFragment: Fragment, requestCode: Int, selectedGoods: List<Good>) =
            GoodsSelectFragment().apply {
                setTargetFragment(targetFragment, requestCode)
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_SELECTED_GOODS, ArrayList(selectedGoods))
                }
            }
    }
}
