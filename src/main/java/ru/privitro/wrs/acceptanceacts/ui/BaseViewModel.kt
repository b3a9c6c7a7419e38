/*
 * Base view model that also implements KoinComponent, so subclasses can resolve dependencies
 * through Koin.
 */
package ru.privitro.wrs.acceptanceacts.ui

import androidx.lifecycle.ViewModel

import org.koin.core.KoinComponent

open class BaseViewModel : ViewModel(), KoinComponent
