/*
 * Fills a Question or a HistoryQuestion from the Cursor's current row, reading each column by name
 * and turning integer flag columns into booleans by comparing them with 1. Both methods read the
 * same identity, text, flag, scoring and ordering columns. getQuestion also reads
 * daysForActionEditable and attachmentsRequire, which the history version leaves unset. Unlike the
 * checklist mapper, no zero is turned into null, and the cursor is left where the caller placed
 * it.
 */
package ru.privitro.wrs.mappers

import android.database.Cursor
import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.model.Question

@Deprecated("Migration only")
class QuestionMapper {

    companion object {
        /**
         * The row must hold every named column. getColumnIndexOrThrow throws
         * IllegalArgumentException at the first one it cannot find, and the half-filled Question
         * is then discarded with the exception.
         */
        fun getQuestion(cursor: Cursor): Question {
            val question = Question()
            question.id = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"))
            question.checklistId =
                cursor.getLong(cursor.getColumnIndexOrThrow("checklistServerId"))
            question.categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"))
            question.name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            question.controlType = cursor.getString(cursor.getColumnIndexOrThrow("controlType"))
            // A flag is true only for a stored 1, so required values of 2 or -1 read as false.
            question.required = cursor.getInt(cursor.getColumnIndexOrThrow("required")) == 1
            question.blockChecklist =
                cursor.getInt(cursor.getColumnIndexOrThrow("blockChecklist")) == 1
            question.blockCategory = cursor.getInt(cursor.getColumnIndexOrThrow("blockCategory")) == 1
            // acceptedByDirector is kept as the raw Int rather than a boolean, so a stored 0, 1 or
            // 2 reaches the model unchanged.
            question.acceptedByDirector =
                cursor.getInt(cursor.getColumnIndexOrThrow("acceptedByDirector"))
            question.change = cursor.getInt(cursor.getColumnIndexOrThrow("change")) == 1
            question.daysForAction =
                cursor.getInt(cursor.getColumnIndexOrThrow("daysForAction"))
            question.daysForActionEditable =
                cursor.getInt(cursor.getColumnIndexOrThrow("daysForActionEditable")) == 1
            question.answer = cursor.getDouble(cursor.getColumnIndexOrThrow("answer"))
            question.commentsSupervisor =
                     cursor.getString(cursor.getColumnIndexOrThrow("commentsSupervisor"))
            question.commentsDirector =
                     cursor.getString(cursor.getColumnIndexOrThrow("commentsDirector"))
            question.orderInCategory =
                cursor.getInt(cursor.getColumnIndexOrThrow("orderInCategory"))
            question.hint = cursor.getString(cursor.getColumnIndexOrThrow("hint"))
            question.weight = cursor.getFloat(cursor.getColumnIndexOrThrow("weight"))
            question.numberOfIncidents =
                cursor.getInt(cursor.getColumnIndexOrThrow("numberOfIncidents"))
            question.hasPhotos = cursor.getInt(cursor.getColumnIndexOrThrow("hasPhotos")) == 1
            // The column key is "attachmentsRequire" while the property is attachmentRequired.
            // Both names must stay as written for the lookup and the assignment to match.
            question.attachmentRequired =
                cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsRequire")) == 1
            return question
        }

        /**
         * Reads the same columns as getQuestion in the same order, minus daysForActionEditable and
         * attachmentsRequire, so a history cursor does not need those two columns.
         */
        fun getHistoryQuestion(cursor: Cursor): HistoryQuestion {
            val question = HistoryQuestion()
            question.id = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"))
            question.checklistId =
                cursor.getLong(cursor.getColumnIndexOrThrow("checklistServerId"))
            question.categoryId =
                cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"))
            question.name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            question.controlType =
                cursor.getString(cursor.getColumnIndexOrThrow("controlType"))
            question.required =
                cursor.getInt(cursor.getColumnIndexOrThrow("required")) == 1
            question.blockChecklist =
                cursor.getInt(cursor.getColumnIndexOrThrow("blockChecklist")) == 1
            question.blockCategory =
                cursor.getInt(cursor.getColumnIndexOrThrow("blockCategory")) == 1
            question.acceptedByDirector =
                cursor.getInt(cursor.getColumnIndexOrThrow("acceptedByDirector"))
            question.change = cursor.getInt(cursor.getColumnIndexOrThrow("change")) == 1
            // daysForAction is copied as a plain Int with no range check, so 0 or a negative count
            // reaches the model as stored.
            question.daysForAction =
                cursor.getInt(cursor.getColumnIndexOrThrow("daysForAction"))
            question.answer = cursor.getDouble(cursor.getColumnIndexOrThrow("answer"))
            question.commentsSupervisor =
                     cursor.getString(cursor.getColumnIndexOrThrow("commentsSupervisor"))
            question.commentsDirector =
                     cursor.getString(cursor.getColumnIndexOrThrow("commentsDirector"))
            question.orderInCategory =
                cursor.getInt(cursor.getColumnIndexOrThrow("orderInCategory"))
            question.hint = cursor.getString(cursor.getColumnIndexOrThrow("hint"))
            question.weight = cursor.getFloat(cursor.getColumnIndexOrThrow("weight"))
            question.numberOfIncidents =
                cursor.getInt(cursor.getColumnIndexOrThrow("numberOfIncidents"))
            // hasPhotos is read separately from numberOfIncidents, so nothing here ties the two
            // together. A row may give 0 incidents with hasPhotos true.
            question.hasPhotos =
                cursor.getInt(cursor.getColumnIndexOrThrow("hasPhotos")) == 1
            return question
        }
    }
}
