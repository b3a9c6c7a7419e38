/*
 * Maps a TemplateForm to a database row and back: one static method fills ContentValues for a
 * write, and the other reads the cursor's current row into a new TemplateForm.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import ru.privitro.wrs.core.net.model.forms.TemplateForm;

public class TemplateFormMapper {

    public static ContentValues getContentValues(TemplateForm model) {
        ContentValues out = new ContentValues();
        out.put("_id", model.getId());
        out.put("name", model.getName());
        // The enabled column is always written as true and is never read back by getTemplateForm.
        out.put("enabled", true);
        return out;
    }

    public static TemplateForm getTemplateForm(Cursor cursor) {
        TemplateForm out = new TemplateForm();
        out.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        out.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        return out;
    }

}
