/*
 * Lets the user search for a user and sends the chosen one back to a target fragment. newInstance
 * stores the title, view id and field id in arguments and sets the target. The field id
 * parameterizes the view model, the search text feeds viewModel.search, and the Result stream
 * drives the progress, retry, message and list visibility. On selection, an Intent with the view
 * id, name and display name goes to the target's onActivityResult, and getResult turns that Intent
 * back into a UserResult.
 */
package ru.privitro.wrs.support.ui.createRequest.selectUser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentSelectUserBinding
import ru.privitro.wrs.support.domain.model.User
import ru.privitro.wrs.support.ui.common.BaseFragment
import ru.privitro.wrs.support.util.getMessageUI

class SelectUserFragment: BaseFragment(R.layout.fragment_select_user) {

    companion object {
        val TAG = SelectUserFragment::class.java.simpleName
        private const val KEY_TITLE = "title"
        private const val KEY_VIEW_ID = "viewId"
        private const val KEY_FIELD_ID = "fieldId"
        private const val KEY_NAME = "name"
        private const val KEY_DISPLAY_NAME = "displayName"

        fun newInstance(targetFragment: Fragment, targetRequestCode: Int, title: String,
                        viewId: Int, fieldId: String): SelectUserFragment {
            return SelectUserFragment().apply {
                setTargetFragment(targetFragment, targetRequestCode)
                arguments = bundleOf(KEY_TITLE to title, KEY_VIEW_ID to viewId, KEY_FIELD_ID to fieldId)
            }
        }

        /**
         * Returns null if either the name or the display-name extra is missing. The view id falls
         * back to -1 when it is absent.
         */
        fun getResult(data: Intent): UserResult? {
            val name = data.getStringExtra(KEY_NAME)
            if (name != null) {
                val displayName = data.getStringExtra(KEY_DISPLAY_NAME)
                if (displayName != null) {
                    return UserResult(data.getIntExtra(KEY_VIEW_ID, -1),
                        User(
                            name,
                            displayName
                        )
                    )
                }
            }
            return null
        }
    }

    /**
     * Pairs the chosen user with the view id given to newInstance, so the caller can match the
     * result to the view id it supplied.
     */
    data class UserResult(val viewId: Int, val user: User)

    private val binding by viewBinding(FragmentSelectUserBinding::bind)
    override val toolbar: Toolbar
        get() = binding.toolbar.materialToolbar
    override val toolbarTitle: String
        get() = title

    /**
     * fieldId is read from arguments when the view model is first created, so the fragment must
     * have been built through newInstance by then.
     */
    private val viewModel: SelectUserViewModel by viewModel { parametersOf(fieldId) }
    private val adapter = UserAdapter()

    /**
     * These getters throw only when arguments is null. If the bundle exists but a key is missing,
     * getString returns null and also throws, while getInt quietly yields 0.
     */
    private val title
        get() = arguments?.getString(KEY_TITLE) ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val viewId
        get() = arguments?.getInt(KEY_VIEW_ID) ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val fieldId
        get() = arguments?.getString(KEY_FIELD_ID) ?: throw IllegalArgumentException("Use newInstance() fun!")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Shows the enter-text prompt before the first result arrives.
            tvMessage.visibility = View.VISIBLE
            tvMessage.text = getString(R.string.support_start_enter_text_user)
            btnRetry.setOnClickListener { viewModel.loadUsers() }
            etSearch.addTextChangedListener(object : TextWatcher {

                // Every edit, including clearing the field to empty, sends the full current text
                // to the view model.
                override fun afterTextChanged(s: Editable?) {
                    s?.let { text ->
                        viewModel.search(text.toString())
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // Without a target fragment, nothing is delivered, but the screen is still popped.
            adapter.onUserSelected = { user ->
                val target = targetFragment
                if (target != null) {
                    val targetRequestCode = targetRequestCode
                    val intent = Intent()
                        .putExtra(KEY_VIEW_ID, viewId)
                        .putExtra(KEY_NAME, user.name)
                        .putExtra(KEY_DISPLAY_NAME, user.displayName)
                    // Calls the target's onActivityResult directly, so it receives the result
                    // before popBackStack runs.
                    target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                }
                requireFragmentManager().popBackStack()
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops the updates once this fragment's view is
        // destroyed.
        viewModel.userListLiveData.observe(viewLifecycleOwner) {
            with(binding) {
                progressCircular.visibility = if (it is Result.Loading) View.VISIBLE else View.GONE
                btnRetry.visibility = if (it is Result.Error) View.VISIBLE else View.GONE
                tvMessage.visibility = if (it is Result.Error) View.VISIBLE else View.GONE
                // INVISIBLE, unlike GONE, keeps the list's layout space while loading or on error.
                recyclerView.visibility = if (it is Result.Success) View.VISIBLE else View.INVISIBLE
                when (it) {
                    is Result.Loading -> {}
                    is Result.Success -> adapter.submitList(it.data) {
                        // An empty list with empty search text shows the enter-text prompt, an
                        // empty list with text shows the empty-list message, and a non-empty list
                        // hides the message.
                        if (adapter.itemCount == 0) {
                            if (etSearch.text.isNullOrEmpty()) {
                                tvMessage.text = getString(R.string.support_start_enter_text_user)
                            } else {
                                tvMessage.text = getString(R.string.support_empty_list)
                            }
                        } else {
                            tvMessage.text = getString(R.string.support_empty_list)
                        }
                        tvMessage.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    }
                    is Result.Error -> {
                        // Visibility for this case was already set above, so only the text from
                        // getMessageUI changes here.
                        tvMessage.text = it.exception.getMessageUI(requireContext())
                    }
                }
            }
        }
    }
}
