/*
 * Maps a group of a template form to a row and back; the group's own id becomes the row _id, and
 * the row is tied to its template form.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import ru.privitro.wrs.core.net.model.forms.PointForm;
import ru.privitro.wrs.tasks.TaskDb.GroupFormFields;

public class GroupFormMapper {

    public static ContentValues getContentValues(PointForm group, int templateFormId) {
        ContentValues out = new ContentValues();
        out.put(BaseColumns._ID, group.getId());
        out.put(GroupFormFields.templateFormId, templateFormId);
        out.put("name", group.getName());
        return out;
    }

    public static PointForm getGroup(Cursor cursor) {
        PointForm out = new PointForm();
        out.setId(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
        // Only the id and name come back; the template form id stays in the row.
        out.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        return out;
    }
}
