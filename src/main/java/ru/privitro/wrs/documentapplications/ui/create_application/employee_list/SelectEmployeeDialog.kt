/*
 * Shows a bottom sheet where the user searches for and picks one employee. The host attaches a
 * SelectEmployeeListener, which is told in onStart that it may push data, and then calls
 * submitEmployees and setEmployee. Typing in the search view filters the adapter. The apply button
 * passes the pending choice, which may be null, to the listener and then dismisses the sheet.
 */
package ru.privitro.wrs.documentapplications.ui.create_application.employee_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.FragmentSelectEmployeeBinding
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI
import ru.privitro.wrs.documentapplications.util.viewBinding

class SelectEmployeeDialog : BottomSheetDialogFragment() {

    interface SelectEmployeeListener {
        fun onDialogReady()
        fun onEmployeeSelected(employee: EmployeeUI?)
    }

    /**
     * This is set only through attachDelegate. While it is null, the ready callback and the apply
     * result are skipped without notice.
     */
    private var delegate: SelectEmployeeListener? = null
    private var selectedEmployee: EmployeeUI? = null
    private val binding by viewBinding(FragmentSelectEmployeeBinding::bind)

    /**
     * Each click in the list overwrites the pending choice. Nothing reaches the delegate until
     * apply is pressed.
     */
    private val employeesAdapter = EmployeesAdapter { selectedEmployee = it }

    companion object {
        private val TAG: String = SelectEmployeeDialog::class.java.simpleName
        fun newInstance(): SelectEmployeeDialog = SelectEmployeeDialog()
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //To avoid half expanded dialog
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val behavior = bottomSheetDialog.behavior
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return inflater.inflate(R.layout.fragment_select_employee, container, false)
    }

    fun attachDelegate(delegate: SelectEmployeeListener) {
        this.delegate = delegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            val itemDecorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            recyclerEmployees.addItemDecoration(itemDecorator)
            recyclerEmployees.adapter = employeesAdapter

            employeeSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(newText: String?): Boolean {
                    return false
                }

                // Each keystroke runs the adapter's filter, which finds matches off the main
                // thread and then replaces the rows on screen. Returning false leaves the default
                // handling in place.
                override fun onQueryTextChange(newText: String?): Boolean {
                    employeesAdapter.filter.filter(newText)
                    return false
                }
            })

            searchApply.setOnClickListener {
                delegate?.onEmployeeSelected(selectedEmployee)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This fires on every start, so the host can resubmit its data each time the dialog
        // becomes visible again.
        delegate?.onDialogReady()
    }

    fun submitEmployees(list: List<EmployeeUI>) {
        employeesAdapter.submitList(list)
    }

    /**
     * A null employee is stored as the choice but clears no highlight. Only a non-null employee is
     * marked in the list.
     */
    fun setEmployee(employee: EmployeeUI?) {
        selectedEmployee = employee
        if (employee != null)
            employeesAdapter.setSelectedEmployee(employee)
    }
}
