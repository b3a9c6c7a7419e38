/*
 * Contract for view holders that run their own add and remove animations, each split into a
 * preparation step and an animation step that takes an optional listener.
 */
package ru.privitro.wrs.ui.view.recylerView.animators

import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView

interface AnimateViewHolder {
    fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder?)
    fun animateRemoveImpl(holder: RecyclerView.ViewHolder?, listener: ViewPropertyAnimatorListener?)
    fun preAnimateAddImpl(holder: RecyclerView.ViewHolder?)
    fun animateAddImpl(holder: RecyclerView.ViewHolder?, listener: ViewPropertyAnimatorListener?)
}
