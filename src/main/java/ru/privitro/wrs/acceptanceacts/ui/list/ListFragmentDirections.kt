/*
 * Builds navigation directions for the four actions that leave the list screen. Actions without
 * arguments use ActionOnlyNavDirections, while the two that carry an act id use private data
 * classes that pack the id into a Bundle under a fixed key. The private constructor leaves the
 * companion factories as the only entry point.
 */
package ru.privitro.wrs.acceptanceacts.ui.list

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.privitro.wrs.acceptanceacts.R

class ListFragmentDirections private constructor() {
  /**
   * The id is stored under the key "actUid", and arguments builds a new Bundle on each read.
   */
  private data class ListToDetails(
    val actUid: String
  ) : NavDirections {
    override val actionId: Int = R.id.listToDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("actUid", this.actUid)
        return result
      }
  }

  /**
   * Same pattern as ListToDetails, but the key here is "uid".
   */
  private data class ListToDownload(
    val uid: String
  ) : NavDirections {
    override val actionId: Int = R.id.listToDownload

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("uid", this.uid)
        return result
      }
  }

  companion object {
    fun listToFilters(): NavDirections = ActionOnlyNavDirections(R.id.listToFilters)

    fun listToDetails(actUid: String): NavDirections = ListToDetails(actUid)

    fun listToSapEnter(): NavDirections = ActionOnlyNavDirections(R.id.listToSapEnter)

    fun listToDownload(uid: String): NavDirections = ListToDownload(uid)
  }
}
