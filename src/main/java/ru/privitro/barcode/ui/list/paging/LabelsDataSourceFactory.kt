/*
 * Hands the paging library a new LabelsDataSource on each create() call, giving every instance the
 * same repo and error callback.
 */
package ru.privitro.barcode.ui.list.paging

import androidx.paging.DataSource
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.repo.LabelsRepo

internal class LabelsDataSourceFactory(
    private val labelsRepo: LabelsRepo,
    private val errorCallback: ((Throwable) -> Unit)?
) : DataSource.Factory<Int, Label>() {
    override fun create(): LabelsDataSource = LabelsDataSource(labelsRepo, errorCallback)
}
