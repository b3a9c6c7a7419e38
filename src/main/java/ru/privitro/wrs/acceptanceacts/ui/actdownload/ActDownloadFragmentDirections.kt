/*
 * Builds the navigation directions from the download screen to the input screen. The act uid is
 * packed into a Bundle under the key "actUid" for the downloadToInput action.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdownload

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.acceptanceacts.R

class ActDownloadFragmentDirections private constructor() {
    private data class DownloadToInput(val actUid: String) : NavDirections {

        override val actionId: Int = R.id.downloadToInput

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("actUid", this.actUid)
            return result
        }
    }

    companion object {
        fun downloadToInput(actUid: String): NavDirections = DownloadToInput(actUid)
    }
}
