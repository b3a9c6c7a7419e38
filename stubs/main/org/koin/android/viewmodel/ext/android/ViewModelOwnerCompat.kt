// Compat shim, see ViewModelDslCompat.kt: the owner parameter `from` of the old package's
// sharedViewModel/getSharedViewModel (a view model held by another owner, e.g. the parent
// fragment), over koin-androidx-viewmodel 2.1.6's ViewModelStoreOwner.getViewModel.
package org.koin.android.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel as axGet

inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    qualifier: Qualifier? = null, noinline from: () -> ViewModelStoreOwner,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy { from().axGet<T>(qualifier, parameters) }

inline fun <reified T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier? = null, noinline from: () -> ViewModelStoreOwner,
    noinline parameters: ParametersDefinition? = null
): T = from().axGet(qualifier, parameters)

fun <T : ViewModel> Fragment.getSharedViewModel(
    clazz: KClass<T>, qualifier: Qualifier? = null, from: () -> ViewModelStoreOwner,
    parameters: ParametersDefinition? = null
): T = from().axGet(clazz, qualifier, parameters)
