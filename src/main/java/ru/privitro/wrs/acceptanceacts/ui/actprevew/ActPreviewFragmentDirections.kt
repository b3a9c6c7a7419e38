/*
 * Builds the navigation action from the preview screen to the create screen, putting `sap` under
 * the same "sap" key that the preview's argument class reads.
 */
package ru.privitro.wrs.acceptanceacts.ui.actprevew

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.acceptanceacts.R

class ActPreviewFragmentDirections private constructor() {
  private data class PreviewToCreate(
    val sap: String
  ) : NavDirections {
    override val actionId: Int = R.id.previewToCreate

    /**
     * A fresh `Bundle` is built on each read of `arguments`.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("sap", this.sap)
        return result
      }
  }

  companion object {
    fun previewToCreate(sap: String): NavDirections = PreviewToCreate(sap)
  }
}
