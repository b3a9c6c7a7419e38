/*
 * Converts a task template between its server model and a row of the template table.
 * getContentValues writes every field and marks the row active. getTemplate reads the fields back
 * but not the active flag, which stays only in the row.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;
import ru.privitro.wrs.tasks.TaskDb.TaskTemplateFields;

public class TaskTemplateMapper {

    /**
     * A template received from the server is stored as active, so the template list shows it.
     */
    public static ContentValues getContentValues(TaskTemplate template) {
        ContentValues out = new ContentValues();
        out.put(TaskTemplateFields.id, template.getId());
        out.put(TaskTemplateFields.name, template.getName());
        out.put(TaskTemplateFields.description, template.getDescription());
        out.put(TaskTemplateFields.type, template.getType());
        // A null minimum is stored as SQL NULL, which getTemplate keeps as null.
        out.put(TaskTemplateFields.minAttachCount, template.getMinAttachCount());
        out.put(TaskTemplateFields.commentRequired, template.isCommentRequired());
        out.put(TaskTemplateFields.notificationType, template.getNotifyType());
        out.put(TaskTemplateFields.active, true);
        return out;
    }

    public static TaskTemplate getTemplate(Cursor cursor) {
        TaskTemplate out = new TaskTemplate();
        out.setId(cursor.getLong(cursor.getColumnIndexOrThrow(TaskTemplateFields.id)));
        out.setName(cursor.getString(cursor.getColumnIndexOrThrow(TaskTemplateFields.name)));
        out.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(TaskTemplateFields.description)));
        out.setType(cursor.getString(cursor.getColumnIndexOrThrow(TaskTemplateFields.type)));
        // The null check keeps a missing minimum as null. getInt on a NULL column gives 0, which
        // would turn "no minimum" into a minimum of zero.
        int minAttachCount = cursor.getColumnIndexOrThrow(TaskTemplateFields.minAttachCount);
        out.setMinAttachCount(cursor.isNull(minAttachCount) ? null : cursor.getInt(minAttachCount));
        // The flag was written as a boolean and stored as 1 or 0, so only 1 reads as true.
        out.setCommentRequired(cursor.getInt(cursor.getColumnIndexOrThrow(TaskTemplateFields.commentRequired)) == 1);
        out.setNotifyType(cursor.getString(cursor.getColumnIndexOrThrow(TaskTemplateFields.notificationType)));
        return out;
    }
}
