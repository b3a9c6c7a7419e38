/*
 * ViewModel that is itself a coroutine scope on the provider's main context, with launched
 * coroutines cancelled when it is cleared.
 */
package ru.privitro.barcode.ui.base

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

import ru.privitro.barcode.common.CoroutineContextProvider

abstract class ScopedViewModel(protected val contextProvider: CoroutineContextProvider) :
    ViewModel(),
    CoroutineScope {
    /**
     * A supervisor job, so one failing child does not cancel its siblings.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = contextProvider.main + job

    override fun onCleared() {
        super.onCleared()
        // Cancels only children; the job itself stays active.
        job.cancelChildren()
    }
}
