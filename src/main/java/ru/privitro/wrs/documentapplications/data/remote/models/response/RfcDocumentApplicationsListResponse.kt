/*
 * Gson model of a paged reply listing document applications, in which paging figures, a result
 * code and a message accompany the application rows. Only the rows and the derived success and
 * error values are public.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.util.Date

class RfcDocumentApplicationsListResponse(

    @SerializedName("EV_OFFSET")
    private val offset: Int,

    @SerializedName("EV_TOTAL_COUNT")
    private val totalCount: Int,

    @SerializedName("EV_SIZE")
    private val pageSize: String,

    @SerializedName("EV_RESULT")
    private val result: Int,

    @SerializedName("EV_MESSAGE")
    private val message: String,

    @SerializedName("ET_DATA")
    val applications: List<DataItem>

) {

    /**
     * Only a result code of exactly 1 counts as success; 0 or any other value is a failure.
     */
    val isSuccessful get() = result == 1
    /**
     * The message is trimmed first, so whitespace-only text also yields null; for example "  "
     * gives null and " err " gives "err".
     */
    val errorMessage get() = message.trim().ifEmpty { null }

    /**
     * One application row, where createDate is parsed by however the Gson instance handles dates.
     */
    class DataItem(

        @SerializedName("ID")
        val id: Int,

        @SerializedName("CREATE_DATE")
        val createDate: Date,

        @SerializedName("STATUS_ID")
        val statusId: Int,

        @SerializedName("DOC_TYPE_ID")
        val docTypeId: Int,

        @SerializedName("RECEIVER_FIO")
        val receiver: String

    )

}
