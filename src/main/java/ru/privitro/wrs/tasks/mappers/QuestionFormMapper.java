/*
 * Maps a form question to a database row and back, filed under the point it belongs to. Gson turns
 * the list fields (possible answers and visibility rules) into JSON text, and the read side
 * rebuilds them with TypeTokens for their element types. Booleans are written as ContentValues
 * booleans and read back as ints compared with 1.
 */
package ru.privitro.wrs.tasks.mappers;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.privitro.wrs.core.net.model.forms.PossibleAnswer;
import ru.privitro.wrs.core.net.model.forms.QuestionForm;
import ru.privitro.wrs.core.net.model.forms.Type;
import ru.privitro.wrs.core.net.model.forms.VisibilityQuestion;
import ru.privitro.wrs.tasks.TaskDb.QuestionsFormsFields;

public class QuestionFormMapper {

    /**
     * The ui type and its possible answers (value, as JSON) come from the question's type; the
     * visibility rules are stored as JSON too.
     */
    public static ContentValues getContentValues(QuestionForm question, long pointId) {
        Gson gson = new Gson();
        ContentValues out = new ContentValues();
        out.put(BaseColumns._ID, question.getId());
        out.put(QuestionsFormsFields.pointFormId, pointId);
        out.put("name", question.getName());
        Type type = question.getType();
        // Without a type, neither the ui type nor the values is put, so those columns are not
        // written at all.
        if (type != null) {
            out.put(QuestionsFormsFields.uiType, type.getUiType());
            out.put(QuestionsFormsFields.value, gson.toJson(type.getValues()));
        }
        out.put(QuestionsFormsFields.required, question.isRequired());
        out.put(QuestionsFormsFields.visibility, gson.toJson(question.getVisibility()));
        out.put(QuestionsFormsFields.autocalculated, question.isAutocalculated());
        return out;
    }

    public static QuestionForm getQuestionForm(Cursor cursor) {
        Gson gson = new Gson();
        QuestionForm out = new QuestionForm();
        out.setId(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
        out.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        // A Type is always created on read, even when none was stored; its fields are then null,
        // because a NULL column gives a null string and Gson parses null to null.
        Type type = new Type();
        type.setUiType(cursor.getString(cursor.getColumnIndexOrThrow(QuestionsFormsFields.uiType)));
        type.setValues(gson.<List<PossibleAnswer>>fromJson(cursor.getString(cursor.getColumnIndexOrThrow(QuestionsFormsFields.value)),
                new TypeToken<List<PossibleAnswer>>() {}.getType()));
        out.setType(type);
        // true is stored as 1 and false as 0, so only 1 reads as required.
        out.setRequired(cursor.getInt(cursor.getColumnIndexOrThrow(QuestionsFormsFields.required)) == 1);
        out.setVisibility(gson.<List<VisibilityQuestion>>fromJson(cursor.getString(cursor.getColumnIndexOrThrow(QuestionsFormsFields.visibility)),
                new TypeToken<List<VisibilityQuestion>>() {}.getType()));
        out.setAutocalculated(cursor.getInt(cursor.getColumnIndexOrThrow(QuestionsFormsFields.autocalculated)) == 1);
        return out;
    }
}
