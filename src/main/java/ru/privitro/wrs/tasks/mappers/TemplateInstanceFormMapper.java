/*
 * Builds the row for one template form instance; only writing is handled here, with no cursor
 * reading.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.provider.BaseColumns;

import java.util.Date;

import ru.privitro.wrs.tasks.TaskDb.TemplatesInstanceFormFields;

public class TemplateInstanceFormMapper {

    /**
     * Dates are stored as epoch milliseconds. A null template id or date is left out, so an update
     * keeps the stored value.
     */
    public static ContentValues getContentValues(Integer templateId, long id, Date lastChangeIntegrationFileDate,
                                                 Date checkIntegrationFileDate, boolean isActual) {
        ContentValues out = new ContentValues();
        // The id is always put, so the caller chooses the row and an insert gets no generated _id.
        out.put(BaseColumns._ID, id);
        if (templateId != null) {
            out.put(TemplatesInstanceFormFields.templateId, templateId);
        }
        if (lastChangeIntegrationFileDate != null) {
            // getTime gives epoch milliseconds; a date one second after the epoch is stored as
            // 1000.
            out.put(TemplatesInstanceFormFields.lastChangeIntegrationFileDate, lastChangeIntegrationFileDate.getTime());
        }
        if (checkIntegrationFileDate != null) {
            out.put(TemplatesInstanceFormFields.checkIntegrationFileDate, checkIntegrationFileDate.getTime());
        }
        // Always written, unlike the fields that may be null.
        out.put(TemplatesInstanceFormFields.isActual, isActual);
        return out;
    }
}
