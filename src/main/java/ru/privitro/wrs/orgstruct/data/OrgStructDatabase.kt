/*
 * Defines a Room database that holds only the Store table, and builds it through one factory that
 * always passes the application context.
 */
package ru.privitro.wrs.orgstruct.data

import android.app.Application
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import ru.privitro.wrs.orgstruct.data.dao.StoreDao
import ru.privitro.wrs.orgstruct.domain.model.entity.Store

@Database(
    entities = [Store::class],
    version = OrgStructDatabase.DATABASE_VERSION
)
abstract class OrgStructDatabase : RoomDatabase() {

    abstract val storeDao: StoreDao

    companion object {

        /**
         * Raising this tells Room the schema changed, and this builder adds no migration for an
         * existing older file.
         */
        const val DATABASE_VERSION = 8

        private const val DATABASE_NAME = "org_struct"
        fun create(context: Context): OrgStructDatabase {
            // Using the application context keeps the database from holding a shorter-lived
            // context alive.
            val applicationContext = if (context is Application) context else context.applicationContext
            return Room
                .databaseBuilder(applicationContext, OrgStructDatabase::class.java, DATABASE_NAME)
                .build()
        }
    }
}
