/*
 * Shows the sections of one act in a list, opens a section's tasks on tap and queues the act for
 * upload. The view model is built from the act uid in the navigation arguments. Two LiveData
 * streams drive the screen: the section list goes to the adapter, and the act/service state
 * decides which layout and button show. Because onResume calls checkIsCorrect each time the screen
 * comes back, the send button is re-evaluated after a section is edited.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.sections

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.background.SendActWorker
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputSectionsBinding
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.invisible
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.core.util.viewBinding

class ActInputSectionsFragment : BaseFragment(R.layout.fragment_act_input_sections) {
	
	private val binding by viewBinding(FragmentActInputSectionsBinding::bind)
	
	private val args by navArgs<ActInputSectionsFragmentArgs>()
	/**
	 * The factory needs a context and the arguments, so the model is created lazily on first
	 * access after the fragment is attached.
	 */
	private val model by viewModels<ActInputSectionsViewModel> {
		ActInputSectionsViewModel.Factory(requireContext(), args.actUid)
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		
		val adapter = LocalSectionsAdapter(::onSectionClick)
		
		binding.run {
			materialToolbar.setNavigationOnClickListener { onNavigationBackPressed() }
			
			recyclerView.layoutManager = LinearLayoutManager(requireContext())
			recyclerView.adapter = adapter
			
			model.sections.observe(viewLifecycleOwner, adapter::submitList)
			
			sendActButton.hide()
			
			// Here state.first is the act and state.second a flag. The sending layout wins only
			// when the act is sending and the flag is true. For example, with isCorrect true,
			// isSending true and the flag false, the button shows and the list stays visible
			// unless the act is blocked.
			model.actAndServiceState.observe(viewLifecycleOwner) { state ->
				state ?: return@observe

				state.first?.run {

					if (this.isCorrect) {
						if (this.isSending && state.second) {
							sendActButton.hide()
						} else {
							sendActButton.show()
						}
					} else {
						sendActButton.hide()
					}

					if (this.isSending && state.second) {
						blockedLayout.gone()
						sendingLayout.visible()
						recyclerView.invisible()
					} else if (this.isBlocked) {
						blockedLayout.visible()
						sendingLayout.gone()
						recyclerView.invisible()
					} else {
						blockedLayout.gone()
						sendingLayout.gone()
						recyclerView.visible()
					}

					// A null or blank name falls back to the default header text.
					materialToolbar.title = name?.ifBlank { null } ?: getText(R.string.act_input_tasks_header)
				}
			}
			
			sendActButton.setOnClickListener { send() }
		}
	}
	
	override fun onResume() {
		super.onResume()
		model.checkIsCorrect()
	}
	
	fun onSectionClick(item: LocalActSection) {
		val direction = ActInputSectionsFragmentDirections.sectionToTasks(
			actUid = args.actUid,
			sectionId = item.sectionTaskId
		)
		findNavController().navigate(direction)
	}
	
	private fun send() {
		SendActWorker.startUpload(requireContext(), args.actUid)
		
		// The screen closes right after the upload is queued, without waiting for the worker to
		// finish.
		findNavController().popBackStack()
	}
	
}
