// Compat shim, see ViewModelDslCompat.kt
package org.koin.android.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel as axGetShared
import org.koin.androidx.viewmodel.ext.android.getViewModel as axGet
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as axShared
import org.koin.androidx.viewmodel.ext.android.viewModel as axViewModel

inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModel(
    qualifier: Qualifier? = null, noinline parameters: ParametersDefinition? = null
): Lazy<T> = axViewModel(qualifier, parameters)

inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(
    qualifier: Qualifier? = null, noinline parameters: ParametersDefinition? = null
): T = axGet(qualifier, parameters)

fun <T : ViewModel> ViewModelStoreOwner.getViewModel(
    clazz: kotlin.reflect.KClass<T>, qualifier: Qualifier? = null, parameters: ParametersDefinition? = null
): T = axGet(clazz, qualifier, parameters)

inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    qualifier: Qualifier? = null, noinline parameters: ParametersDefinition? = null
): Lazy<T> = axShared(qualifier, parameters)

inline fun <reified T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier? = null, noinline parameters: ParametersDefinition? = null
): T = axGetShared(qualifier, parameters)
