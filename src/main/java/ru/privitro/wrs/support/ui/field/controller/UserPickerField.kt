/*
 * Lets the user pick a person for a request field and turns the choice into an answer keyed by the
 * field's id. Tapping the user text calls openSelectUserScreen with this field's viewId. The
 * caller then passes the chosen user to setSelectedUser, which only updates state, so the shown
 * name and error background change on the next onViewCreated. onValidate treats an empty choice as
 * an error and paints the error background at once. getUserAnswer returns null while nothing is
 * chosen.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldUserPickerBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.User
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class UserPickerField(
    private val requestTypeField: RequestTypeField,
    private val openSelectUserScreen: (viewId: Int) -> Unit
) : AnswerableField<ConstraintLayout, FieldAnswer.User>(requestTypeField.required) {
    private val title: String
        get() = requestTypeField.name
    private val description: String
        get() = requestTypeField.description
    private var _binding: ViewFieldUserPickerBinding? = null
    val binding get() = _binding!!

    /**
     * These values outlive the binding, so a recreated view shows the same choice and error state.
     */
    private var isError: Boolean = false
    private var selectedUser: User? = null

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding = ViewFieldUserPickerBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            tvTitle.text = title
            tvDescription.text = description
            tvUser.text = getSelectedUserName(context, selectedUser)
            handleErrorBackground(tvUser, isError)
            tvUser.setOnClickListener { openSelectUserScreen.invoke(viewId) }
        }
    }

    override fun onValidate(): Boolean {
        isError = selectedUser == null
        if (isError) {
            handleErrorBackground(binding.tvUser, isError)
        }
        return !isError
    }

    fun setSelectedUser(selectedUser: User?) {
        // Passing null while nothing is chosen keeps the current error flag. Any other call clears
        // it. For example, picking a user after a failed validation resets isError to false.
        isError = if (selectedUser == null && this.selectedUser == null) isError else false
        this.selectedUser = selectedUser
    }

    private fun getSelectedUserName(context: Context, selectedUser: User?): String {
        return selectedUser?.displayName ?: context.getString(R.string.support_search_user)
    }

    private fun handleErrorBackground(view: View, isError: Boolean) {
        view.background = if (isError) {
            ContextCompat.getDrawable(view.context, R.drawable.support_background_field_error)
        } else {
            null
        }
    }

    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<FieldAnswer.User>? {
        return selectedUser?.let {
            // The answer carries the user's name, while displayName is used only for the label.
            FieldAnswer(requestTypeField.fieldId, FieldAnswer.User(it.name))
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
