/*
 * Converts one saved answer between its model and a database row. getContentValues builds the
 * values to write, and getAnswerForm reads them back from the cursor's current row. The chosen
 * answers are a Gson JSON list of PossibleAnswer, so both methods must agree on that shape.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.core.net.model.forms.PossibleAnswer;
import ru.privitro.wrs.tasks.TaskDb.AnswersFormFields;

public class AnswerFormMapper {

    /**
     * The chosen values are stored as JSON; the row id is left to the database.
     */
    public static ContentValues getContentValues(AnswerForm answer) {
        ContentValues out = new ContentValues();
        out.put(AnswersFormFields.questionFormId, answer.getQuestionId());
        out.put(AnswersFormFields.templateInstanceId, answer.getTemplateInstanceId());
        // A null value is written as the JSON text null, which reads back as a null list.
        out.put(AnswersFormFields.value, new Gson().toJson(answer.getValue()));
        out.put(AnswersFormFields.resolution, answer.getResolution());
        return out;
    }

    public static AnswerForm getAnswerForm(Cursor cursor) {
        AnswerForm out = new AnswerForm();
        out.setQuestionId(cursor.getInt(cursor.getColumnIndexOrThrow(AnswersFormFields.questionFormId)));
        out.setTemplateInstanceId(cursor.getInt(cursor.getColumnIndexOrThrow(AnswersFormFields.templateInstanceId)));
        // The TypeToken keeps the element type at runtime; without it Gson would build maps
        // instead of PossibleAnswer objects. getColumnIndexOrThrow throws if a column is missing.
        out.setValue(new Gson().<List<PossibleAnswer>>fromJson(cursor.getString(cursor.getColumnIndexOrThrow(AnswersFormFields.value)),
                new TypeToken<List<PossibleAnswer>>() {}.getType()));
        out.setResolution(cursor.getString(cursor.getColumnIndexOrThrow(AnswersFormFields.resolution)));
        return out;
    }
}
