/*
 * Defines the Room database that holds locally saved document applications together with the
 * lookup tables they refer to, and hands out one DAO per table. Callers get an instance through
 * the companion's create, then read and write only through the abstract DAO properties, whose
 * implementations Room generates. The Date converter registered on the class lets Date fields and
 * Date query parameters pass through SQLite as milliseconds.
 */
package ru.privitro.wrs.documentapplications.data.room

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.privitro.wrs.documentapplications.data.room.dao.ApplicationStatusDAO
import ru.privitro.wrs.documentapplications.data.room.dao.DateTypeConverter
import ru.privitro.wrs.documentapplications.data.room.dao.DistributionCenterDAO
import ru.privitro.wrs.documentapplications.data.room.dao.DocumentApplicationDAO
import ru.privitro.wrs.documentapplications.data.room.dao.DocumentPurposeDAO
import ru.privitro.wrs.documentapplications.data.room.dao.DocumentReceiveTypeDAO
import ru.privitro.wrs.documentapplications.data.room.dao.DocumentTypeDAO
import ru.privitro.wrs.documentapplications.data.room.entity.ApplicationStatusEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DistributionCenterEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentApplicationEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentPurposeEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentReceiveTypeEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentTypeEntity

/**
 * Room keeps the schema version in the database file; raising it without a migration or fallback
 * on the builder makes opening an existing file fail.
 */
@Database(
    entities = [DocumentTypeEntity::class,
        DocumentPurposeEntity::class,
        DocumentReceiveTypeEntity::class,
        DocumentApplicationEntity::class,
        ApplicationStatusEntity::class,
        DistributionCenterEntity::class], version = DocumentApplicationsDatabase.DATABASE_VERSION, exportSchema = false
)
@TypeConverters(DateTypeConverter::class)
abstract class DocumentApplicationsDatabase : RoomDatabase() {

    abstract val documentPurposeDAO: DocumentPurposeDAO
    abstract val documentApplicationDAO: DocumentApplicationDAO
    abstract val receiveTypeDAO: DocumentReceiveTypeDAO
    abstract val documentTypeDAO: DocumentTypeDAO
    abstract val applicationStatusDAO: ApplicationStatusDAO
    abstract val distributionCenterDAO: DistributionCenterDAO

    companion object {

        const val DATABASE_VERSION = 1

        private const val DATABASE_NAME = "document_applications"

        /**
         * The application context is used so the database never holds on to a shorter-lived
         * Activity context; each call builds a new instance, so callers should keep and reuse one.
         */
        fun create(context: Context): DocumentApplicationsDatabase =
            Room.databaseBuilder(
                if (context is Application) context else context.applicationContext,
                DocumentApplicationsDatabase::class.java,
                DATABASE_NAME
            ).build()

    }

}
