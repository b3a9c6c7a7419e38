/*
 * Builds the navigation action from the SAP entry sheet to the act preview, putting the entered
 * string in the argument bundle under the key "sap".
 */
package ru.privitro.wrs.acceptanceacts.ui.sapenter

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.acceptanceacts.R

class SapEnterBottomSheetDialogDirections private constructor() {
  companion object {
    fun sapEnteToActPreview(sap: String): NavDirections = SapEnteToActPreview(sap)
  }

  private data class SapEnteToActPreview(
      val sap: String
  ) : NavDirections {
    override val actionId: Int = R.id.sapEnteToActPreview

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("sap", this.sap)
        return result
      }
  }
}
