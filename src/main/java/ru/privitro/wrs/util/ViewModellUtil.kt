/*
 * Builds a ViewModelProvider.Factory that ignores the requested class and, on each create, returns
 * f()'s result through an unchecked cast.
 */
package ru.privitro.wrs.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <VM : ViewModel> viewModelFactory(f: () -> VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>) = f() as T
        }
