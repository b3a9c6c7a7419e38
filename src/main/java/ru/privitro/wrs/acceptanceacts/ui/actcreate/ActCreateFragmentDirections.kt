/*
 * Builds the navigation action from the create screen to the input screen, packing the act uid
 * into the arguments Bundle under "actUid".
 */
package ru.privitro.wrs.acceptanceacts.ui.actcreate

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.privitro.wrs.acceptanceacts.R

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
class ActCreateFragmentDirections private constructor() {
    private data class CreateToInput(
      val actUid: String
    ) : NavDirections {
        override val actionId: Int = R.id.createToInput

        /**
         * A new Bundle is built on each read of arguments.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("actUid", this.actUid)
            return result
        }
    }

    companion object {
        fun createToInput(actUid: String): NavDirections = CreateToInput(actUid)
    }
}
