/*
 * Shows the answers a question received in earlier checks as a pull-to-refresh list, acting as the
 * passive view of a presenter. onCreate reads the shop, template and question ids that newInstance
 * stores, then builds the presenter, interactor and repositories inside the RestApiClient.checkApi
 * callback. onViewCreated needs that presenter to exist already: it wires the adapter's photo taps
 * and the refresh gesture to it and then attaches this view. The presenter then drives the screen
 * through showQuestions, setRefreshing, showError, the photo loaders and startPhotoPagerActivity,
 * until onDestroyView detaches it.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.data.HistoryCategoryRepo
import ru.privitro.wrs.data.HistoryChecklistRepo
import ru.privitro.wrs.data.HistoryPhotoRepo
import ru.privitro.wrs.data.HistoryQuestionRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.FragmentQuestionPrevCheckBinding
import ru.privitro.wrs.net.wrs.net.GlideApp
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.repository.QuestionPrevCheck.QuestionPrevCheckRepository
import ru.privitro.wrs.ui.category.question.photoHints.PhotoPagerActivity
import ru.privitro.wrs.ui.main.ChecklistsListActivity

class QuestionPrevCheckFragment : Fragment(R.layout.fragment_question_prev_check),
    QuestionPrevCheckContract.View {

    private val binding: FragmentQuestionPrevCheckBinding by viewBinding(FragmentQuestionPrevCheckBinding::bind)

    /**
     * Assigned in onViewCreated; the presenter callbacks that reach it must not run before then,
     * or the lateinit access throws.
     */
    private lateinit var adapter: QuestionPrevCheckAdapter
    /**
     * Assigned only inside the checkApi callback in onCreate, and read by every later lifecycle
     * method.
     */
    private lateinit var presenter: QuestionPrevCheckContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected would not receive the home (up) button press.
        setHasOptionsMenu(true)

        // -1 appears only when there is no arguments bundle at all; a bundle lacking the key makes
        // getLong return 0 instead.
        val shopId = arguments?.getLong(ARG_SHOP_ID) ?: -1L
        val templateId = arguments?.getLong(ARG_TEMPLATE_ID) ?: -1L
        val questionId = arguments?.getLong(ARG_QUESTION_ID) ?: -1L

        // Both the question repository and the photo repository use the same api object `it`; the
        // io scheduler is for work, the main thread for delivering results.
        RestApiClient.checkApi {
            presenter = QuestionPrevCheckPresenter(
                schedulerIo = Schedulers.io(),
                schedulerMain = AndroidSchedulers.mainThread(),
                interactor = QuestionPrevCheckInteractor(
                    QuestionPrevCheckRepository(
                        it,
                        HistoryChecklistRepo,
                        HistoryCategoryRepo,
                        HistoryQuestionRepo
                    ),
                    HistoryPhotoRepo(
                        it,
                        Schedulers.io(),
                        AndroidSchedulers.mainThread()
                    )
                ),
                shopId = shopId,
                templateId = templateId,
                questionId = questionId
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().setTitle(R.string.previous_checks)

        // Each listener passes the tapped position and that row's URL list to the presenter, which
        // answers through startPhotoPagerActivity.
        adapter = QuestionPrevCheckAdapter(
            GlideApp.with(this),
            authorPhotoListener = { position: Int, urls: List<String> ->
                presenter.onAuthorPhotoClick(
                    position,
                    urls
                )
            },
            executorPhotoListener = { position: Int, urls: List<String> ->
                presenter.onExecutorPhotoClick(
                    position,
                    urls
                )
            }

        )
        binding.questionRecycler.apply {
            setHasFixedSize(true)
            adapter = this@QuestionPrevCheckFragment.adapter
        }
        // The spinner stays visible until the presenter calls setRefreshing(false).
        binding.swipeRefresh.setOnRefreshListener { presenter.onRefresh() }

        // Attached last, so any immediate callback such as showQuestions finds the adapter and
        // listeners already in place.
        presenter.onAttachView(this)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // The presenter is told first, while the view and binding still exist, so it can stop its
        // work before teardown.
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun showQuestions(historyQuestions: List<QuestionPrevCheckResponse>) {
        adapter.setData(historyQuestions)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    /**
     * The snack is shown only when the host is a ChecklistsListActivity; any other host silently
     * drops the error.
     */
    override fun showError() {
        (requireActivity() as? ChecklistsListActivity)?.showSnack(R.string.network_error_msg)
    }

    /**
     * The checklist id tells the adapter which row the URLs belong to.
     */
    override fun loadAuthorPhotos(checkListId: Long, urls: List<String>) {
        adapter.loadAuthorPhotos(checkListId, urls)
    }

    override fun loadExecutorPhotos(checkListId: Long, urls: List<String>) {
        adapter.loadExecutorPhotos(checkListId, urls)
    }

    override fun startPhotoPagerActivity(position: Int, data: List<PhotoHint>) {
        startActivity(PhotoPagerActivity.getIntent(requireContext(), position, data))
    }

    companion object {
        private const val ARG_SHOP_ID = "ARG_SHOP_ID"
        private const val ARG_TEMPLATE_ID = "ARG_TEMPLATE_ID"
        private const val ARG_QUESTION_ID = "ARG_QUESTION_ID"

        /**
         * Lets Java callers use QuestionPrevCheckFragment.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(
            shopId: Long,
            templateId: Long,
            questionId: Long
        ): QuestionPrevCheckFragment {
            return QuestionPrevCheckFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_SHOP_ID, shopId)
                    putLong(ARG_TEMPLATE_ID, templateId)
                    putLong(ARG_QUESTION_ID, questionId)
                }
            }
        }
    }
}
