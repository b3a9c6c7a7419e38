/*
 * Base for view models that expose a single LiveData state of type S and can use Koin.
 */
package ru.privitro.wrs.documentapplications.ui.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import org.koin.core.KoinComponent

abstract class BaseViewModel<S> : ViewModel(), KoinComponent {

    abstract val viewState: LiveData<S>
}
