/*
 * States for a paged list: refreshing, empty, loaded, or failed with an optional retry callback.
 */
package ru.privitro.wrs.acceptanceacts.ui

sealed class PagedLoadingState {
	object Refreshing : PagedLoadingState()
	object Empty : PagedLoadingState()
	object Loaded : PagedLoadingState()
	data class Exception(val exception: Throwable, var retry: (() -> Unit)? = null) : PagedLoadingState()
}
