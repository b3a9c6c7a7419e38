/*
 * Closed set of load states: loading, successful load, or failure carrying the throwable.
 */
package ru.privitro.wrs.documentapplications.ui.common

sealed class ApplicationOverviewViewState {
    object Loading : ApplicationOverviewViewState()
    object SuccessfulLoad : ApplicationOverviewViewState()
    class Failure(val error: Throwable) : ApplicationOverviewViewState()
}
