/*
 * Serves the unsold goods screen by forwarding count, comment, photo, sending and loading calls to
 * UnsoldGoodsRepository, and by turning stored entities into domain models. The goods list is
 * reactive and emits again when the stored goods or the days-without-sale system property change.
 * Each emission marks at most one item as expanded, matched by id. The property is parsed
 * leniently and falls back to zero.
 */
package ru.privitro.wrs.unsoldgoods.domain.interactor

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import java.io.File
import java.io.FileNotFoundException
import ru.privitro.wrs.core.model.SystemProperty
import ru.privitro.wrs.unsoldgoods.data.UnsoldGoodsRepository
import ru.privitro.wrs.unsoldgoods.domain.model.NotAllRequiredDataFilled
import ru.privitro.wrs.unsoldgoods.domain.model.ShopNotFoundException
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGood
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldReason

class UnsoldGoodsInteractor(private val unsoldGoodsRepo: UnsoldGoodsRepository) {

    fun getUnsoldGoods(taskId: Int, expandedItem: UnsoldGood?): LiveData<List<UnsoldGood>> {
        // Each new goods list starts a fresh property subscription, so items are re-mapped with
        // the current day count. The server address is read again at each mapping. For example, an
        // expandedItem with id 7 expands only the entity with id 7, and null expands none.
        return unsoldGoodsRepo.getUnsoldGoods(taskId).switchMap { unsoldGoodsLocal ->
            getDaysWithoutSaleProperty().map { daysWithoutSale ->
                unsoldGoodsLocal.map { unsoldGoodsEntity ->
                    UnsoldGood.mapFromLocal(
                        unsoldGoodsEntity,
                        expandedItem != null && unsoldGoodsEntity.id == expandedItem.id,
                        unsoldGoodsRepo.getFullServerAddress(),
                        daysWithoutSale
                    )
                }
            }
        }
    }

    suspend fun updateCount(id: Int, taskId: Int, count: Int) {
        unsoldGoodsRepo.updateCount(id, taskId, count)
    }

    /**
     * This overload passes a direction, not an absolute count; the repository decides the step.
     */
    suspend fun updateCount(id: Int, taskId: Int, increase: Boolean) {
        unsoldGoodsRepo.updateCount(id, taskId, increase)
    }

    fun getDaysWithoutSaleProperty(): LiveData<Int> {
        return unsoldGoodsRepo.getDaysWithoutSalesPropertyLiveData()
            .map { property: SystemProperty? ->
                var result = 0
                // A missing property, a null value or non-numeric text such as "abc" all give 0,
                // while "30" gives 30.
                try {
                    result = property?.value?.toInt()
                        ?: 0
                } catch (e: NumberFormatException) { }

                result
            }
    }

    fun getUnsoldReasons(): LiveData<List<UnsoldReason>> {
        return unsoldGoodsRepo.getUnsoldReasons().map { list ->
            list.map { UnsoldReason.mapFromLocal(it) }
        }
    }

    suspend fun updateComment(unsoldGoodId: Int, taskId: Int, reason: String) {
        unsoldGoodsRepo.updateComment(unsoldGoodId, taskId, reason)
    }

    suspend fun createTempPhotoFile(): Pair<File, Uri> {
        return unsoldGoodsRepo.createTempPhotoFile()
    }

    fun isCameraPermissionGranted(): Boolean {
        return unsoldGoodsRepo.isCameraPermissionGranted()
    }

    suspend fun deleteAttachment(unsoldGoodId: Int, taskId: Int): Int? {
        return unsoldGoodsRepo.deleteAttachment(unsoldGoodId, taskId)
    }

    suspend fun savePhotoFromGallery(unsoldGoodId: Int, taskId: Int, uri: Uri) {
        unsoldGoodsRepo.savePhotoFromGallery(unsoldGoodId, taskId, uri)
    }

    suspend fun savePhotoFromCamera(unsoldGoodId: Int, taskId: Int, file: File) {
        unsoldGoodsRepo.savePhotoFromCamera(unsoldGoodId, taskId, file)
    }

    /**
     * These declarations matter only to Java callers; Kotlin callers get no compile-time check and
     * must catch the exceptions themselves.
     */
    @Throws(FileNotFoundException::class, NotAllRequiredDataFilled::class, ShopNotFoundException::class)
    suspend fun sendToSap(taskId: Int, shopId: Long) {
        unsoldGoodsRepo.sendToSap(taskId, shopId)
    }

    suspend fun loadOnlineUnsoldGoods(taskId: Int, manualTaskId: Int) {
        unsoldGoodsRepo.loadOnlineUnsoldGoods(taskId, manualTaskId)
    }
}
