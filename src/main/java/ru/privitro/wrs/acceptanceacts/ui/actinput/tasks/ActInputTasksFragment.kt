/*
 * Shows the tasks of one section of an act as a list and forwards each edit to the view model. The
 * model is built from the actUid and sectionId navigation arguments. Its task list feeds the
 * adapter and its section sets the toolbar title. Fact, comment and dpAccept edits from the
 * adapter go to the model, while adding a photo navigates to the photos screen. Tasks are read
 * again on every resume.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.tasks

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputTasksBinding
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

class ActInputTasksFragment : BaseFragment(
    R.layout.fragment_act_input_tasks
) {

    private val binding by viewBinding(FragmentActInputTasksBinding::bind)

    private val args by navArgs<ActInputTasksFragmentArgs>()

    /**
     * The factory reads the navigation arguments when the lazy delegate first creates the model,
     * which happens in onActivityCreated.
     */
    private val model by viewModels<ActInputTasksViewModel> {
        ActInputTasksViewModel.Factory(
            args.actUid,
            args.sectionId
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The four handlers are passed positionally in the order fact, comment, dpAccept, photo,
        // so this order must match the adapter's constructor.
        val adapter = LocalTaskAdapter(
            ::onUpdateTaskFact,
            ::onUpdateTaskComment,
            ::onUpdateTaskDpAccept,
            ::onAddPhoto,
        )

        binding.apply {
            materialToolbar.setNavigationOnClickListener {
                onNavigationBackPressed()
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
        // Each emitted list replaces the adapter's content, and binding to viewLifecycleOwner
        // stops delivery once the view is destroyed.
        model.tasks.observe(viewLifecycleOwner, adapter::submitList)
        model.section.observe(viewLifecycleOwner) { section ->
            section?.let {
                // For example, sectionTaskId "3" and sectionTaskName "Walls" give the title "3.
                // Walls".
                binding.materialToolbar.title = TextUtils.concat(
                    it.sectionTaskId,
                    ". ",
                    it.sectionTaskName
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list each time the screen returns to the foreground,
        // including after coming back from the photos screen.
        model.reloadTasks()
    }

    private fun onUpdateTaskFact(task: LocalActTask, fact: Long?) {
        model.updateTaskFact(task, fact)
    }

    private fun onUpdateTaskComment(task: LocalActTask, comment: String?) {
        model.updateTaskComment(task, comment)
    }

    private fun onUpdateTaskDpAccept(task: LocalActTask, dpAccept: Boolean) {
        model.updateTaskDpAccept(task, dpAccept)
    }

    private fun onAddPhoto(task: LocalActTask) {
        // The destination receives the task's own actUid and sectionId rather than this fragment's
        // arguments, along with its taskNumberId.
        findNavController().navigate(
            ActInputTasksFragmentDirections.taskToPhotos(
                actUid = task.actUid,
                sectionId = task.sectionId,
                taskNumberId = task.taskNumberId
            )
        )
    }
}
