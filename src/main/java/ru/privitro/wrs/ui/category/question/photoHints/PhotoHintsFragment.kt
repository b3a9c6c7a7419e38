/*
 * Shows a list of photo hints as swipeable pages inside PhotoPagerActivity and keeps the action
 * bar title in step with the page shown. The fragment builds a PhotoHintsPresenter from its
 * arguments or saved state, gives the presenter and pager to a PhotoPagerAdapter, and writes each
 * page change back into the presenter so the page is saved with it. Load progress comes through
 * the default EventBus only between onResume and onPause and is passed to the adapter. Taps come
 * back from the presenter through onTap and toggle the activity's toolbar.
 */
package ru.privitro.wrs.ui.category.question.photoHints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import de.greenrobot.event.EventBus
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.event.ProgressEvent
import ru.privitro.wrs.lib.R

class PhotoHintsFragment : Fragment(), PhotoHintsView {
    private lateinit var pager: ViewPager
    private lateinit var presenter: PhotoHintsPresenter
    private var adapter: PhotoPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the home (up) button press.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast requires pager_layout to have a ViewPager as its root view.
        val view = inflater.inflate(R.layout.pager_layout, container, false) as ViewPager
        pager = view
        view.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The new index goes into the presenter first so the title reads the updated position;
            // for example, selecting index 2 of 5 hints formats number_of with 3 and 5.
            override fun onPageSelected(position: Int) {
                presenter.setPosition(position)
                (activity as PhotoPagerActivity).setTitle(getString(R.string.number_of,
                    presenter.getPosition() + 1,
                    presenter.getData().size))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Built before init() because init() and the adapter read the position and data from it.
        presenter = PhotoHintsPresenter(savedInstanceState, arguments, this)
        init()
        return view
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishes the activity but still returns the superclass result, so this method does
            // not mark the event as handled.
            android.R.id.home -> activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter adds its model to outState, so the current page is restored when the next
        // presenter is built.
        presenter.onSavedInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    private fun init() {
        (activity as PhotoPagerActivity).setTitle(getString(R.string.number_of,
            presenter.getPosition() + 1, presenter.getData().size))
        // The adapter receives the presenter as well as the data, so it can load photos and
        // register subscriptions through the presenter.
        adapter = PhotoPagerAdapter(presenter.getData(), presenter, pager)
        pager.adapter = adapter
        // Set after the adapter is attached, because the pager has no pages to select before that.
        pager.currentItem = presenter.getPosition()
    }

    /**
     * Для передачи прогресса загрузки из событий
     *
     * @param event event
     */
    @Suppress("unused")
    fun onEvent(event: ProgressEvent) {
        // Passes the progress and the event's identifier to the adapter; the null check skips
        // events that arrive while no adapter exists.
        adapter?.setProgress(event.progress, event.identifier)
    }

    override fun onTap() {
        (activity as PhotoPagerActivity).hideOrShowToolbar()
    }

    companion object {
        /**
         * The activity uses this tag to find the fragment again after recreation.
         */
        const val TAG = "PHOTO_HINT_FRAGMENT"

        @JvmStatic
        fun getInstance(position: Int,
                        questionId: Long,
                        checklistId: Long,
                        data: List<PhotoHint>): Fragment {
            val fragment = PhotoHintsFragment()
            val bundle = Bundle()
            bundle.putInt(PhotoHintsView.POSITION, position)
            bundle.putLong(PhotoHintsView.QUESTION_ID, questionId)
            bundle.putLong(PhotoHintsView.CHECKLIST_ID, checklistId)
            // The cast requires data to be an ArrayList at runtime; the presenter reads it back
            // under the same DATA key.
            bundle.putSerializable(PhotoHintsView.DATA, data as ArrayList<PhotoHint>)
            fragment.arguments = bundle
            return fragment
        }
    }
}
