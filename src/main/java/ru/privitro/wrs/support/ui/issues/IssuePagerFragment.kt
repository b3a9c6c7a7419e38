/*
 * Shows one IssueListFragment page per IssueType in a ViewPager2, with tabs titled by each type,
 * and a button that routes to request selection. The TabLayoutMediator linking tabs to pages is
 * built and attached in onViewCreated and detached in onDestroyView. From outside, the companion's
 * refreshList finds this fragment by TAG in the given FragmentManager and hands the type to
 * refreshOpenedList, which finds the matching page and reloads it. Either lookup missing makes the
 * call a no-op.
 */
package ru.privitro.wrs.support.ui.issues

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import ru.privitro.wrs.core.review.OpenReviewListener
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentIssuePagerBinding
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.ui.common.BaseFragment

internal class IssuePagerFragment : BaseFragment(R.layout.fragment_issue_pager) {

    private val binding by viewBinding(FragmentIssuePagerBinding::bind)

    private lateinit var tabLayoutMediator: TabLayoutMediator

    override val toolbar: Toolbar
        get() = binding.toolbar.materialToolbar

    override val toolbarTitle: String
        get() = getString(R.string.support_support)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            btnAddIssue.setOnClickListener {
                router.goToSelectRequestFragment()
            }
            // Page count and order come from IssueType.values(), so position n is the n-th enum
            // constant. The tab titles below use the same indexing, which keeps each tab and its
            // page in step.
            viewPager.adapter = object : FragmentStateAdapter(this@IssuePagerFragment) {
                override fun getItemCount(): Int = IssueType.values().size

                override fun createFragment(position: Int): Fragment =
                    IssueListFragment.newInstance(IssueType.values()[position])
            }
            // Assigned only here, so onDestroyView depends on onViewCreated having run first.
            tabLayoutMediator =
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.setText(IssueType.values()[position].title)
                }
            tabLayoutMediator.attach()
        }
    }

    override fun onDestroyView() {
        // Drops the mediator's link between this view's tab layout and pager, and a new view gets
        // a fresh mediator.
        tabLayoutMediator.detach()
        super.onDestroyView()
    }

    /**
     * The default item id is the position, and the position is the enum ordinal, so the second
     * type is tagged "f1". Pages the pager has not yet created are not found and are skipped.
     */
    private fun refreshOpenedList(type: IssueType) {
        // FragmentStateAdapter tags its pages as "f" + item id
        (childFragmentManager.findFragmentByTag("f${type.ordinal}") as? IssueListFragment)?.refreshList()
    }

    fun openReview() {
        (requireActivity() as OpenReviewListener).openReviewDialog()
    }

    companion object {
        val TAG: String = IssuePagerFragment::class.java.simpleName

        fun newInstance(): IssuePagerFragment = IssuePagerFragment()

        /**
         * Finds the pager only if it was added under TAG.
         */
        fun refreshList(fm: FragmentManager, type: IssueType) {
            (fm.findFragmentByTag(TAG) as? IssuePagerFragment)?.refreshOpenedList(type)
        }
    }
}
