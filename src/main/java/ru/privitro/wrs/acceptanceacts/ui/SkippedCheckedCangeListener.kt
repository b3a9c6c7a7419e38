/*
 * Passes checked-state changes to the subclass callback unless skipNextChange is set, so code can
 * toggle a button without triggering it.
 */
package ru.privitro.wrs.acceptanceacts.ui

import android.widget.CompoundButton

abstract class SkippedCheckedCangeListener : CompoundButton.OnCheckedChangeListener {

    /**
     * While true, every change is dropped; nothing here resets it, so the caller must clear it.
     */
    var skipNextChange = false

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (skipNextChange) {
            return
        }
        onCheckedChange(isChecked)
    }

    abstract fun onCheckedChange(isChecked: Boolean)
}
