/*
 * Stores, lists and deletes the locally saved document applications. All four list queries share
 * one shape: each application row is left-joined to its document type, purpose, receive type and
 * distribution center so the display names come back alongside the stored ids, newest create_date
 * first; they differ only in the create_date filter. Because dates are stored as milliseconds, the
 * filters compare plain numbers.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.Date
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentApplicationEntity
import ru.privitro.wrs.documentapplications.data.room.model.Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter

@Dao
interface DocumentApplicationDAO {

    /**
     * An id of 0 lets Room generate a new id, which is returned as the row id; an existing nonzero
     * id replaces that application, so the same call serves both create and update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(application: DocumentApplicationEntity): Long

    /**
     * Left joins keep applications whose lookup ids are null or unmatched; their name columns then
     * come back null. Aliases such as doc_type_name are the column names Room matches to fields of
     * the result type.
     */
    @Query(
        value =
        "select distinct a.*, dt.name doc_type_name, dp.name purpose_name, rt.name receiver_type_name, dc.id d_c_id, dc.name d_c_name " +
                "from documents_applications a " +
                "left join documents_types dt on dt.id = a.doc_type_id " +
                "left join documents_purpose dp on dp.id = a.purpose_id " +
                "left join documents_receiver_types rt on rt.id = a.receive_type_id " +
                "left join distribution_centers dc on dc.id = a.distribution_center_id " +
                "order by a.create_date desc"
    )
    suspend fun getDraftDocumentApplications(): List<Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter>

    @Query(
        value =
        "select distinct a.*, dt.name doc_type_name, dp.name purpose_name, rt.name receiver_type_name, dc.id d_c_id, dc.name d_c_name " +
                "from documents_applications a " +
                "left join documents_types dt on dt.id = a.doc_type_id " +
                "left join documents_purpose dp on dp.id = a.purpose_id " +
                "left join documents_receiver_types rt on rt.id = a.receive_type_id " +
                "left join distribution_centers dc on dc.id = a.distribution_center_id " +
                "where a.create_date < :date " +
                "order by a.create_date desc"
    )
    /**
     * Strictly earlier than date: an application created at exactly that millisecond is excluded
     * here and also from the After query.
     */
    suspend fun getDraftDocumentApplicationsBefore(date: Date): List<Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter>

    @Query(
        value =
        "select distinct a.*, dt.name doc_type_name, dp.name purpose_name, rt.name receiver_type_name, dc.id d_c_id, dc.name d_c_name " +
                "from documents_applications a " +
                "left join documents_types dt on dt.id = a.doc_type_id " +
                "left join documents_purpose dp on dp.id = a.purpose_id " +
                "left join documents_receiver_types rt on rt.id = a.receive_type_id " +
                "left join distribution_centers dc on dc.id = a.distribution_center_id " +
                "where a.create_date > :date " +
                "order by a.create_date desc"
    )
    suspend fun getDraftDocumentApplicationsAfter(date: Date): List<Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter>

    /**
     * between is inclusive at both ends, so rows created exactly at startDate or endDate match;
     * with startDate later than endDate nothing matches.
     */
    @Query(
        value =
        "select distinct a.*, dt.name doc_type_name, dp.name purpose_name, rt.name receiver_type_name, dc.id d_c_id, dc.name d_c_name " +
                "from documents_applications a " +
                "left join documents_types dt on dt.id = a.doc_type_id " +
                "left join documents_purpose dp on dp.id = a.purpose_id " +
                "left join documents_receiver_types rt on rt.id = a.receive_type_id " +
                "left join distribution_centers dc on dc.id = a.distribution_center_id " +
                "where a.create_date between :startDate and :endDate " +
                "order by a.create_date desc"
    )
    suspend fun getDraftDocumentApplicationsWithin(startDate: Date, endDate: Date): List<Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter>

    @Query(value = "select * from documents_applications where id = :id")
    suspend fun getDraftApplicationWithId(id: Int): DocumentApplicationEntity

    /**
     * Deleting an id that does not exist removes no row.
     */
    @Query(value = "delete from documents_applications where id = :id")
    suspend fun deleteApplicationWithId(id: Int)

}
