/*
 * Finishes the observed activity when another part of the app posts ReauthRequired. On create it
 * stores the owner and registers with EventBus. A matching event then finishes the activity. On
 * destroy it unregisters, detaches from the lifecycle and drops the reference, so the activity is
 * not held afterwards.
 */
package ru.privitro.wrs.core.util

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import de.greenrobot.event.EventBus

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired

class ReAuthLifecycleObserver : LifecycleObserver {
    private var activity : Activity? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // Only an Activity can be finished, so any other owner fails at once.
        if (owner !is Activity) throw IllegalStateException("Use it only with activity!")
        activity = owner
        EventBus.getDefault().register(this)
    }

    // Dispatched on the main thread by EventBus through the method name convention
    fun onEventMainThread(event: ReauthRequired) {
        activity?.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
        owner.lifecycle.removeObserver(this)
        activity = null
    }
}
