package ru.privitro.wrs.unsoldgoods.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import de.greenrobot.event.EventBus
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.repository.ShopRepo
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo
import ru.privitro.wrs.core.legacy.eventbus.NeedSyncTaskEvent
import ru.privitro.wrs.core.model.SystemProperty
import ru.privitro.wrs.core.util.date.getStringDate
import ru.privitro.wrs.core.util.files.FileUtil
import ru.privitro.wrs.core.util.files.resizeImage
import ru.privitro.wrs.unsoldgoods.data.local.model.DeletePhotoEntity
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldReasonEntity
import ru.privitro.wrs.unsoldgoods.data.remote.UnsoldGoodsApi
import ru.privitro.wrs.unsoldgoods.data.remote.model.request.SendToSapRequest
import ru.privitro.wrs.unsoldgoods.data.remote.model.request.UnsoldGoodRequest
import ru.privitro.wrs.unsoldgoods.di.UnsoldGoodsDb
import ru.privitro.wrs.unsoldgoods.domain.model.NotAllRequiredDataFilled
import ru.privitro.wrs.unsoldgoods.domain.model.ShopNotFoundException
import ru.privitro.wrs.unsoldgoods.domain.worker.DeleteRemotePhotosWorker
import ru.privitro.wrs.unsoldgoods.domain.worker.UploadPhotosWorker

/**
 * Репозиторий для задач с нереализованными товарами.
 */
class UnsoldGoodsRepository(
    private val api: UnsoldGoodsApi,
    internal val db: UnsoldGoodsDb,
    private val context: Context,
    private val systemPropertyRepo: SystemPropertyRepo,
    private val shopRepo: ShopRepo,
    private val appSettings: AppSettings,
) {
    /**
     * Сохранить список товаров в БД.
     * @param taskIdToUnsoldGoods: Map<Int, List<UnsoldGoodEntity>> key = идентификатор задачи
     */
    suspend fun saveUnsoldGoods(taskIdToUnsoldGoods: Map<Int, List<UnsoldGoodEntity>>) {
        db.withTransaction {
            taskIdToUnsoldGoods.forEach { (taskId, unsoldGoods) ->
                unsoldGoods.forEach { unsoldGood ->
                    // An upsert keyed by good id and task. Existing rows get only name, localcode
                    // and daysWithoutSales, so values entered on the device are kept.
                    val current = db.unsoldGoodsDao.getUnsoldGood(unsoldGood.id, taskId)
                    if (current == null) {
                        // New rows are stored under the map's task id.
                        db.unsoldGoodsDao.insert(unsoldGood.copy(taskId = taskId))
                    } else {
                        db.unsoldGoodsDao.update(current.copy(name = unsoldGood.name, localcode = unsoldGood.localcode,
                            daysWithoutSales = unsoldGood.daysWithoutSales))
                    }
                }
            }
        }
    }

    /**
     * Получить и сохранить список причин.
     */
    suspend fun fetchUnsoldReasons() {
        // The fetch runs before the transaction starts. If it throws, the stored reasons are left
        // untouched.
        val unsoldReasonsRemote = api.getUnsoldReasons()
        db.withTransaction {
            val dao = db.unsoldReasonsDao
            // Delete and insert share one transaction, so the reasons are replaced in a single
            // step.
            dao.deleteAll()
            dao.insert(unsoldReasonsRemote.map { UnsoldReasonEntity.mapFromRemote(it) })
        }
    }

    /**
     * Удалить товары задач, которых больше нет на сервере.
     * @param serverManualTaskIds идентификаторы задач, пришедшие с сервера.
     * Товары локальных задач, отсутствующих на сервере, будут удалены.
     */
    suspend fun deleteGoodsOfDeletedTasks(serverManualTaskIds: HashSet<Int>) {
        // Ids go to the DAO at most 100 per call. For example, 250 outdated tasks become calls of
        // 100, 100 and 50.
        db.withTransaction {
            // Идентификаторы локальных задач
            val allLocalManualTaskIds = db.unsoldGoodsDao.getUniqueManualTaskIdsOfUnsoldGoods()
            // Идентификаторы задач, которых нет на сервере
            val outdatedTaskIds = allLocalManualTaskIds.filter { serverManualTaskIds.contains(it).not() }
            // Идентификаторы устаревших задач удаляем кусками по SIZE_OF_CHUNK
            outdatedTaskIds.chunked(SIZE_OF_CHUNK).forEach { chunkOfOutDatedTaskIds ->
                db.unsoldGoodsDao.deleteGoodsOfDeletedTasks(chunkOfOutDatedTaskIds)
            }
        }
    }

    /**
     * Получить список товаров к задаче.
     */
    fun getUnsoldGoods(taskId: Int): LiveData<List<UnsoldGoodEntity>> {
        return db.unsoldGoodsDao.getUnsoldGoodsLiveData(taskId)
    }

    /**
     * Изменить количество нереализованного товара.
     * @param unsoldGoodId: идентификатор товара
     * @param taskId: идентификатор задачи
     * @param count: количество
     */
    suspend fun updateCount(
        unsoldGoodId: Int,
        taskId: Int,
        count: Int,
    ) {
        db.withTransaction {
            // If no record matches the good and task, nothing changes. The same applies to the
            // other single-field updates.
            db.unsoldGoodsDao.getUnsoldGood(unsoldGoodId, taskId)?.let { unsoldGoodEntity ->
                db.unsoldGoodsDao.update(unsoldGoodEntity.copy(recount = count))
            }
        }
    }

    /**
     * Увеличить или уменьшить количество нереализованного товара.
     * @param unsoldGoodId: идентификатор товара
     * @param taskId: идентификатор задачи
     * @param increase: True, если увеличить, false, если уменьшить
     */
    suspend fun updateCount(
        unsoldGoodId: Int,
        taskId: Int,
        increase: Boolean,
    ) {
        db.withTransaction {
            db.unsoldGoodsDao.getUnsoldGood(unsoldGoodId, taskId)?.let { unsoldGoodEntity ->
                val recountOrig = unsoldGoodEntity.recount
                val recount = if (increase) {
                    // A null recount counts as zero, so an increase gives 1 and a decrease gives
                    // 0. Increases stop at 99999 and decreases stop at 0: 99999 plus one stays
                    // 99999, and 0 minus one stays 0.
                    recountOrig?.let { if (it < 99999) it + 1 else it } ?: 1
                } else {
                    recountOrig?.let { if (it > 0) it - 1 else it } ?: 0
                }
                db.unsoldGoodsDao.update(unsoldGoodEntity.copy(recount = recount))
            }
        }
    }

    /**
     * Получить список причин.
     */
    fun getUnsoldReasons(): LiveData<List<UnsoldReasonEntity>> {
        return db.unsoldReasonsDao.getUnsoldReasons()
    }

    /**
     * Назначить причину отсутствия товара.
     * @param unsoldGoodId: идентификатор товара
     * @param taskId: идентификатор задачи
     * @param reason: причина
     */
    suspend fun updateComment(
        unsoldGoodId: Int,
        taskId: Int,
        reason: String,
    ) {
        db.withTransaction {
            db.unsoldGoodsDao.getUnsoldGood(unsoldGoodId, taskId)?.let { unsoldGoodEntity ->
                db.unsoldGoodsDao.update(unsoldGoodEntity.copy(comment = reason))
            }
        }
    }

    /**
     * Создать временный файл для фотографии к текущей записи.
     * @return Пару из файла для фотографии и uri для camera activity.
     */
    suspend fun createTempPhotoFile(): Pair<File, Uri> {
        return FileUtil.createTempPhotoFile(context, UNSOLD_GOODS_TEMP_PHOTO_FOLDER)
    }

    /**
     * Обновить путь к временной фотографии к текущей записи.
     * @param unsoldGoodId: идентификатор товара
     * @param taskId: идентификатор задачи
     * @param localAttachment: путь к вложению
     */
    private suspend fun updateLocalAttachment(
        unsoldGoodId: Int,
        taskId: Int,
        localAttachment: String,
    ) {
        db.withTransaction {
            db.unsoldGoodsDao.getUnsoldGood(unsoldGoodId, taskId)?.let { unsoldGoodEntity ->
                db.unsoldGoodsDao.update(unsoldGoodEntity.copy(localAttachment = localAttachment))
            }
        }
    }

    /**
     * Проверка на предоставленность разрешения на работу с камерой.
     */
    fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
    }


    /**
     * Удалить фотографию к текущей записи.
     *
     * Если была загруженая фотография, то она отправляется на удаление.
     * Локальный файл, если он был, также будет удалён.
     * В любом случае, вложение в записи удаляется.
     *
     * @param unsoldGoodId: идентификатор товара
     * @param taskId: идентификатор задачи
     * @return результат записи в лог об удалении локального файла или null
     */
    suspend fun deleteAttachment(
        unsoldGoodId: Int,
        taskId: Int,
    ): Int? {
        // The remote photo is queued for deletion before its uid is wiped from the record. The
        // queue insert and the record update share this transaction.
        return db.withTransaction {
            var result: Int? = null
            db.unsoldGoodsDao.getUnsoldGood(unsoldGoodId, taskId)?.let { unsoldGoodEntity ->
                // Фотографию, загруженную на сервер отправим на отложенное удаление.
                unsoldGoodEntity.remoteAttachmentUid?.let {
                    addPhotoToDeleteQueue(taskId, it)
                }
                val localTempPhotoPath = unsoldGoodEntity.localAttachment
                // В записи стираем и путь к временной фотографии и путь на сервере.
                db.unsoldGoodsDao.update(
                    unsoldGoodEntity.copy(
                        localAttachment = null,
                        remoteAttachment = null,
                        remoteAttachmentUid = null,
                    ),
                )
                // The result is the Int returned by whichever Log.e call ran. It is null when the
                // record is missing or has no local path. A failed file delete is logged and does
                // not undo the cleared record.
                result = localTempPhotoPath?.let {
                    try {
                        val pathFile = File(it)
                        FileUtil.deleteFilesRecursive(pathFile)
                        Log.e(TAG_DELETE_FILE, "File $it deleted")
                    } catch (e: RuntimeException) {
                        Log.e(TAG_DELETE_FILE, "Delete file $it error: ${e.localizedMessage}")
                    }
                }
            }
            result
        }
    }

    /**
     * Сохранить фотографию к записи.
     */
    suspend fun savePhotoFromGallery(
        unsoldGoodId: Int,
        taskId: Int,
        uri: Uri,
    ) {
        withContext(Dispatchers.IO) {
            // If the resolver returns no stream, nothing is copied, stored or enqueued.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val tempPhotoFile = FileUtil.createTempPhotoFile(context, UNSOLD_GOODS_TEMP_PHOTO_FOLDER)
                FileUtil.copyFile(inputStream, tempPhotoFile.first)
                resizeImage(tempPhotoFile.first)
                // The path is stored before the worker is enqueued, so the record already holds
                // the photo path when the worker is started.
                updateLocalAttachment(unsoldGoodId, taskId, tempPhotoFile.first.absolutePath)
                startUploadPhotosWorker(taskId)
            }
        }
    }

    /**
     * Запуск воркера для выгрузки фото.
     * @param taskId идентификатор задачи
     */
    private fun startUploadPhotosWorker(taskId: Int) {
        UploadPhotosWorker.enqueue(context, taskId)
    }

    /**
     * Сохранить фотографию к записи.
     */
    suspend fun savePhotoFromCamera(
        unsoldGoodId: Int,
        taskId: Int,
        file: File,
    ) {
        resizeImage(file)
        // The image is resized in place before its path is recorded and the upload worker is
        // started.
        updateLocalAttachment(unsoldGoodId, taskId, file.absolutePath)
        startUploadPhotosWorker(taskId)
    }

    /**
     * Отправить задачу на SAP.
     * @param taskId идентификатор задачи
     * @param shopId идентификатор магазина
     */
    @Throws(FileNotFoundException::class, NotAllRequiredDataFilled::class, ShopNotFoundException::class)
    suspend fun sendToSap(taskId: Int, shopId: Long) {
        // Photos go first. A missing photo file throws FileNotFoundException before any goods data
        // is sent.
        uploadPhotos(taskId)
        uploadUnsoldGoods(taskId, shopId)
    }

    @Throws(FileNotFoundException::class)
    suspend fun uploadPhotos(taskId: Int) {
        // Goods that already have a remote attachment are skipped. Goods without a local path are
        // skipped inside uploadPhoto.
        db.unsoldGoodsDao.getUnsoldGoods(taskId).forEach { unsoldGoodEntity ->
            if (unsoldGoodEntity.remoteAttachment == null) {
                uploadPhoto(unsoldGoodEntity)
            }
        }
    }

    /**
     * Выгрузить данные по нереализованным товарам.
     * @param taskId идентификатор задачи
     * @param shopId идентификатор магазина
     */
    @Throws(NotAllRequiredDataFilled::class, ShopNotFoundException::class)
    private suspend fun uploadUnsoldGoods(taskId: Int, shopId: Long) {
        // Получим магазин
        val shop = shopRepo.getShopById(shopId) ?: throw ShopNotFoundException
        // Получим список нереализованных товаров.
        val unsoldGoods = db.unsoldGoodsDao.getUnsoldGoods(taskId)
        // A missing or unparseable setting gives 0. With 0, every good whose daysWithoutSales is
        // above zero needs a recount, comment and local photo before anything is sent.
        val maxDaysWithoutSale = getDaysWithoutSalesProperty()
        // В списке должны быть только товары, по которым заполнены recount, comments, photo
        // Если хоть один "нереализованый" товар не имеет заполнение каких-то из полей,
        // которое того требует, нельзя отправить на SAP.
        if (unsoldGoods.any { it.daysWithoutSales > maxDaysWithoutSale &&
                (it.recount == null || it.comment == null || it.localAttachment == null)
            }
        ) {
            // When this throws, nothing has been sent and no local goods have been deleted.
            throw NotAllRequiredDataFilled
        }
        // Вычисляем список товаров, которые будут выгружены на сервер
        // recount и comments - обязатеьные
        val uploadItems = unsoldGoods.filter {
            // Goods lacking a recount or comment are not sent. They are still deleted locally
            // below.
            it.recount != null && it.comment != null
        }
        // Если товары есть, отправим их на сервер.
        if (uploadItems.isNotEmpty()) {
            val sendToSapRequest = SendToSapRequest(
                shop.sap,
                getStringDate(Date(), "dd-MM-yyyy"),
                uploadItems.map { UnsoldGoodRequest.mapFromLocal(it) },
            )
            // If this call throws, the local goods stay, no remote-photo deletion is started and
            // no event is posted.
            api.sendToSap(sendToSapRequest)
        }
        // Запустим воркер для удаления фото с удаленного сервера.
        DeleteRemotePhotosWorker.enqueue(context)
        // Удалим нереализованые товары локально
        db.unsoldGoodsDao.deleteGoodsOTask(taskId)
        // The event is sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(NeedSyncTaskEvent(taskId))
    }

    /**
     * Загрузить фото на сервер.
     * @param unsoldGood объект по которому идет загрузка
     */
    @Throws(FileNotFoundException::class)
    private suspend fun uploadPhoto(unsoldGood: UnsoldGoodEntity) {
        unsoldGood.localAttachment?.let { localAttachment ->
            val file = File(localAttachment)
            if (file.exists().not()) {
                Log.e(TAG_UPLOAD_FILE, "file not found: $localAttachment")
                throw FileNotFoundException()
            }
            // If the media type cannot be determined, the photo is silently not uploaded and the
            // record keeps its local path.
            FileUtil.getMediaType(context, file)?.let { mediaType ->
                val requestBody = RequestBody.create(mediaType, file)
                val part = MultipartBody.Part.createFormData(
                    "attachments[0][value]",
                    file.name,
                    requestBody,
                )
                val response = api.uploadPhoto(unsoldGood.taskId, part)
                // The server uid and url are stored in the same transaction that deletes the local
                // file; the local path stays, so the good still counts as photographed. The
                // network upload itself runs outside the transaction.
                db.withTransaction {
                    finishPhotoUpload(response, unsoldGood, localAttachment)
                    File(localAttachment).let { file ->
                        Log.d(TAG_UPLOAD_FILE, "Loaded file ${file.absolutePath} exists: ${file.exists()}")
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    FileUtil.deleteFilesRecursive(file)
                }
            }
        }
    }

    /**
     * Добавить в очередь на удаление загруженное на сервер фото.
     *
     * @param taskId: идентификатор задачи
     * @param uid: идентификатор фото на сервере.
     */
    internal suspend fun addPhotoToDeleteQueue(taskId: Int, uid: String) {
        // The worker is enqueued after each insert and performs the actual remote deletion.
        db.deletePhotoQueueDao.insert(DeletePhotoEntity(uid, taskId))
        Log.d(TAG_UPLOAD_FILE, "Photo added to the deletion queue (uid = $uid)")
        DeleteRemotePhotosWorker.enqueue(context)
    }

    /**
     * Получить на системную настройку для дней без продаж.
     */
    fun getDaysWithoutSalesPropertyLiveData(): LiveData<SystemProperty?> {
        // This key must stay the same as the one in getDaysWithoutSalesProperty.
        return systemPropertyRepo.getIntegerPropertyLiveData("tasks.manual.goods.withoutsale.days")
    }

    /**
     * Получить системное значение для дней без продаж.
     */
    private suspend fun getDaysWithoutSalesProperty(): Int {
        val property = "tasks.manual.goods.withoutsale.days"
        return try {
            // A null value or a NumberFormatException both fall back to 0.
            systemPropertyRepo.getIntegerProperty(property) ?: 0
        } catch (@Suppress("SwallowedException") e: NumberFormatException) {
            0
        }
    }

    /**
     * Получить полный путь адрес
     */
    fun getFullServerAddress(): String = appSettings.fullyServer

    /**
     * Получить список локальный путей к временным фотографиям (те, которые не загрузились)
     */
    suspend fun getLocalPhotos(): List<String> {
        return db.unsoldGoodsDao.getLocalPhotos()
    }

    /**
     * Удалить фотографии с удалённого сервера.
     */
    suspend fun deleteRemotePhotos() {
        // Each entry is removed only after its delete call returns. If a call throws, that entry
        // and the ones after it stay queued.
        db.deletePhotoQueueDao.getPhotosToDelete().forEach { deque ->
            api.deletePhoto(deque.taskId, deque.uid)
            db.deletePhotoQueueDao.delete(deque)
            Log.d(TAG_UPLOAD_FILE, "Remote photo deleted (taskId = ${deque.taskId}, uid = ${deque.uid})")
        }
    }

    /**
     * Получить список существующих нереализованных товаров
     */
    suspend fun loadOnlineUnsoldGoods(taskId: Int, manualTaskId: Int) {
        // If the task already has local goods, the server is not queried, so local entries are not
        // overwritten from there.
        if (db.unsoldGoodsDao.getUnsoldGoods(taskId).isNotEmpty()) return
        // Each task in the response replaces the stored goods of that task.
        api.getOnlineUnsoldGoods(listOf(taskId)).forEach { task ->
            db.withTransaction {
                replaceOnlineUnsoldGoods(task, manualTaskId)
            }
        }
    }

    companion object {
        const val TAG_DELETE_FILE = "TAG_DELETE_FILE"
        const val TAG_UPLOAD_FILE = "TAG_UPLOAD_FILE"
        const val SIZE_OF_CHUNK = 100
        const val UNSOLD_GOODS_TEMP_PHOTO_FOLDER = "unsoldGoodsTempPhotos"
    }
}
