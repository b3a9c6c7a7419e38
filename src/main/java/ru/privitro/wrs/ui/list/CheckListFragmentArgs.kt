/*
 * Moves CheckListItem rows in and out of a fragment Bundle as a Parcelable array under one key; a
 * null list comes back as null.
 */
package ru.privitro.wrs.ui.list

import android.os.Bundle

class CheckListFragmentArgs(val items: List<CheckListItem>?) {

    constructor(args: Bundle?) : this(args?.getParcelableArray(KEY_ITEMS)?.map { it as CheckListItem })

    fun toBundle(): Bundle {
        return Bundle().also {
            it.putParcelableArray(KEY_ITEMS, items?.toTypedArray())
        }
    }

    companion object {

        private const val KEY_ITEMS = "items"
    }
}
