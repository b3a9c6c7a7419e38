/*
 * Closed two-state set: loading, or the feature is not supported.
 */
package ru.privitro.wrs.documentapplications.ui.common

sealed class SplashScreenViewState {
    object Loading : SplashScreenViewState()
    object FeatureNotSupported : SplashScreenViewState()
}
