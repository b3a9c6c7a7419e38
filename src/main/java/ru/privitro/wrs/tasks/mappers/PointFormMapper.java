/*
 * Maps a point of a form to its row and back, reusing the point's own id as _id.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import ru.privitro.wrs.core.net.model.forms.PointForm;
import ru.privitro.wrs.tasks.TaskDb.PointsFormsFields;

public class PointFormMapper {

    /**
     * The point is stored under its group (parentId) and its template form.
     */
    public static ContentValues getContentValues(PointForm point, Integer groupId, int templateFormId) {
        ContentValues out = new ContentValues();
        out.put(BaseColumns._ID, point.getId());
        // groupId may be null, and ContentValues then stores NULL as the parent.
        out.put(PointsFormsFields.parentId, groupId);
        out.put(PointsFormsFields.templateFormId, templateFormId);
        out.put("name", point.getName());
        return out;
    }

    /**
     * The parent and template form ids are not read back; only the id and name are filled.
     */
    public static PointForm getPointForm(Cursor cursor) {
        PointForm out = new PointForm();
        out.setId(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
        out.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        return out;
    }
}
