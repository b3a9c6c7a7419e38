/*
 * Base lifecycle for a form field controller: createView calls onCreateView, gives the view the
 * fixed viewId, then calls onViewCreated. destroyView hands off to onDestroyView. Subclasses keep
 * their state on the controller, so the view can be rebuilt.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal abstract class JiraField<V : View> {

    /**
     * Generated once per controller and reused for every view it creates.
     */
    val viewId = ViewCompat.generateViewId()

    protected var isViewFirstInit = true
        private set

    fun createView(context: Context, parent: FieldViewContainer): V {
        val view = onCreateView(context, parent)
        view.id = viewId
        onViewCreated(context)
        // Set only after onViewCreated returns, so subclasses see true during their first setup
        // only.
        isViewFirstInit = false
        return view
    }

    protected abstract fun onCreateView(context: Context, parent: FieldViewContainer): V

    protected abstract fun onViewCreated(context: Context)

    fun destroyView() {
        onDestroyView()
    }

    protected abstract fun onDestroyView()
}
