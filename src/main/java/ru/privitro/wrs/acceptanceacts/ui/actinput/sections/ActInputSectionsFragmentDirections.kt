/*
 * Builds the navigation action from the sections screen to a section's tasks. The bundle uses the
 * keys "actUid" and "sectionId". With the private constructor, the companion factory is the only
 * entry point.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.sections

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.acceptanceacts.R

class ActInputSectionsFragmentDirections private constructor() {
	private data class SectionToTasks(
		val actUid: String,
		val sectionId: String
	) : NavDirections {
		override val actionId: Int
			get() = R.id.sectionToTasks
		/**
		 * A new Bundle is built on each read of this property.
		 */
		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putString("actUid", this.actUid)
				result.putString("sectionId", this.sectionId)
				return result
			}
	}
	
	companion object {
		fun sectionToTasks(actUid: String, sectionId: String): NavDirections =
			SectionToTasks(actUid, sectionId)
	}
}
