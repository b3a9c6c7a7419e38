/*
 * Suspending extension that only delegates to the view model's requestApplicationDraft.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

internal suspend fun CreateDocumentApplicationViewModelImpl.requestDraft() {
    requestApplicationDraft()
}
