package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.core.net.model.forms.PointForm;
import ru.privitro.wrs.core.net.model.forms.QuestionForm;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;
import ru.privitro.wrs.tasks.mappers.AnswerFormMapper;
import ru.privitro.wrs.tasks.mappers.GroupFormMapper;
import ru.privitro.wrs.tasks.mappers.PointFormMapper;
import ru.privitro.wrs.tasks.mappers.QuestionFormMapper;
import ru.privitro.wrs.tasks.mappers.TaskTemplateMapper;
import ru.privitro.wrs.tasks.mappers.TemplateFormMapper;
import ru.privitro.wrs.tasks.mappers.TemplateInstanceFormMapper;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.StringsUtil;

public class TaskDb extends CoreTaskDB {
    private static TaskDb instance;



    /**
     * Only rows still in state 0 count as queued, so an instance whose queue row has another state
     * reports false.
     */
    public boolean isFormInstanceInUpdatingQueue(long id) {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("templatesInstanceFormQueue",
                    new String[]{BaseColumns._ID},
                    BaseColumns._ID + " = ? and state = 0",
                    new String[]{String.valueOf(id)}, null, null, null);
            result = c.getCount()>0;
        } finally {
            if(c != null){
                c.close();
            }
        }
        return result;
    }


    /**
     * Deletes the queue row whatever its state. clearFormTemplatesInstanceQueue removes only
     * state-0 rows.
     */
    public void removeFormInstanceFromQueue(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("templatesInstanceFormQueue",
                BaseColumns._ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    public void clearFormTemplatesInstanceQueue() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("templatesInstanceFormQueue",
                "state = 0",
                null);
    }



    /**
     * Upserts groups for one template, and then their points. The lookup is scoped to
     * templateFormId, so a group id that already exists under another template is inserted as a
     * new row rather than updated there. Null lists and null elements are skipped.
     */
    private void insertGroupsForm(List<PointForm> groupsForm, int templateFormId) {
        if(groupsForm != null){
            SQLiteDatabase db = this.getWritableDatabase();
            for(PointForm gf: groupsForm){
                if(gf != null){
                    int idTemp = 0;
                    try {
                        // longForQuery throws SQLiteDoneException, a subclass of SQLException,
                        // when no row matches. idTemp then stays 0, which means "insert". For the
                        // same reason a stored _id of 0 would be treated as missing.
                        idTemp = (int)DatabaseUtils.longForQuery (db, "select _id from groupsFormTable where _id = ? and templateFormId = ?",
                                new String[]{String.valueOf(gf.getId()), String.valueOf(templateFormId)});
                    } catch (SQLException e) {
                        Logger.l("point not found");
                    }
                    ContentValues cv = GroupFormMapper.getContentValues(gf,templateFormId);
                    if(idTemp != 0){
                        db.update("groupsFormTable", cv , BaseColumns._ID+" = ? and templateFormId = ?",
                                new String[]{String.valueOf(idTemp), String.valueOf(templateFormId)});
                    } else {
                        // The row id returned by insert becomes the groupId passed to the points.
                        idTemp = (int)db.insert("groupsFormTable",null, cv );
                    }
                    if(gf.getPoints() != null){
                        insertPointsForm(gf.getPoints(),idTemp, templateFormId);
                    }
                }

            }
        }


    }
    /**
     * Upserts the points of one group. The existing row is matched on both _id and templateFormId,
     * and groupId is written with each point. A point's questions are saved only when its stored
     * _id can be resolved.
     */
    private void insertPointsForm(List<PointForm> pointsForm, Integer groupId, int templateFormId) {
        if(pointsForm != null){
            SQLiteDatabase db = this.getWritableDatabase();
            for(PointForm pf: pointsForm){
                if(pf != null){
                    long idTemp = 0;
                    try {
                         idTemp = DatabaseUtils.longForQuery (db, "select _id from pointsForm where _id = ? and templateFormId = ?",
                                 new String[]{String.valueOf(pf.getId()), String.valueOf(templateFormId)});
                    } catch (SQLException e) {
                        Logger.l("point not found");
                    }
                    ContentValues cv = PointFormMapper.getContentValues(pf,groupId, templateFormId);
                    if(idTemp != 0){
                        db.update("pointsForm", cv , BaseColumns._ID+" = ? and templateFormId = ?",
                                new String[]{String.valueOf(idTemp), String.valueOf(templateFormId)});
                    } else {
                        long rowId = db.insert("pointsForm",null, cv );

                        // the stored _id may differ from the rowid returned by insert
                        try {
                            // If this lookup finds no row, idTemp stays 0 and the check below
                            // skips the point's questions.
                            idTemp = DatabaseUtils.longForQuery (
                                    db, "select _id from pointsForm where rowid = ?",
                                    new String[]{String.valueOf(rowId)});
                        } catch (SQLException e) {
                        }
                    }
                    if(idTemp != 0){
                        insertQuestionsForm(pf.getQuestions(),idTemp);
                    }
                }

            }
        }
    }
    /**
     * Upserts questions under pointId. Unlike groups and points, the lookup uses _id alone, so an
     * existing question is updated in place with the new pointId even when it belonged to another
     * point.
     */
    private void insertQuestionsForm(List<QuestionForm> questionsForm, long pointId) {
        if(questionsForm != null){
            SQLiteDatabase db = this.getWritableDatabase();
            for(QuestionForm qf: questionsForm){
                if(qf != null){
                    long idTemp = 0;
                    try {
                        idTemp = DatabaseUtils.longForQuery (db, "select _id from questionsForm where _id = ?",
                                new String[]{String.valueOf(qf.getId())});
                    } catch (SQLException e) {
                        Logger.l("question not found");
                    }
                    ContentValues cv = QuestionFormMapper.getContentValues(qf,pointId);
                    if(idTemp != 0){
                        db.update("questionsForm", cv , BaseColumns._ID+" = ?",new String[]{String.valueOf(idTemp)});
                    } else {
                        db.insert("questionsForm",null, cv );
                    }
                }

            }
        }
    }

    public void insertAnswersForm(List<AnswerForm> answersForm) {
        if(answersForm != null){
            for(AnswerForm af: answersForm){
                insertAnswerForm(af);
            }
        }

    }
    /**
     * There is at most one answer row per (questionFormId, templateInstanceId) pair. Saving a
     * second answer for the same pair overwrites the first rather than adding a row.
     */
    public void insertAnswerForm(AnswerForm af) {
            SQLiteDatabase db = this.getWritableDatabase();
            long idTemp = 0;
            try {
                idTemp = DatabaseUtils.longForQuery (db,
                        "select _id from answersForm where questionFormId = ? and templateInstanceId = ?",
                        new String[]{String.valueOf(af.getQuestionId()),String.valueOf(af.getTemplateInstanceId())});
            } catch (SQLException e) {
                Logger.l("answer not found");
            }
            ContentValues cv = AnswerFormMapper.getContentValues(af);
            if(idTemp != 0){
                db.update("answersForm", cv , BaseColumns._ID+" = ?",new String[]{String.valueOf(idTemp)});
            } else {
                db.insert("answersForm",null, cv );
            }

    }
    /**
     * Returns null rather than an empty list when no template is enabled.
     */
    public List<TemplateForm> getActiveTemplatesForm() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<TemplateForm> result = null;
        Cursor c = null;
        try {
            c = db.query("templatesForm", null, "enabled = 1", null, null, null, null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<TemplateForm>();
                while (!c.isAfterLast()){
                    result.add(TemplateFormMapper.getTemplateForm(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    /**
     * 0 means the instance was not found. The long result is narrowed to int.
     */
    private int getTemplateIdByInstance(SQLiteDatabase db,long templateInstanceId){
        int id = 0;
        try {
            id = (int)DatabaseUtils.longForQuery (db, "select templateId from templatesInstanceFormTable where "+ BaseColumns._ID+" = ?",
                    new String[]{String.valueOf(templateInstanceId)});
        } catch (SQLException e) {
            Logger.l("couldn't found template by instance");
        }
        return id;
    }
    /**
     * Returns null when the instance does not exist or the stored value is 0. Otherwise the value
     * is read as epoch milliseconds.
     */
    public Date getLastChangeIntegrationFileDate(long templateInstanceId){
        Date date = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            long d = DatabaseUtils.longForQuery (db, "select lastChangeIntegrationFileDate from templatesInstanceFormTable where "+ BaseColumns._ID+" = ?",
                    new String[]{String.valueOf(templateInstanceId)});
            if (d != 0){
                date = new Date(d);
            }
        } catch (SQLException e) {
            Logger.l("couldn't found instance");
        }
        return date;
    }
    /**
     * Marks an instance as not actual when its last integration-file change is older than date.
     * When date is null, the threshold is this moment one day ago. For example, a call at 10:00
     * with a stored change at 09:00 yesterday gives false, and isActual is written as false. When
     * no change date is stored, the result is always true and nothing is written. The pair holds
     * the flag and the stored date, which may be null.
     */
    public Pair<Boolean,Date> updateIsActualTemplateInstance(long templateInstanceId, Date date){
        SQLiteDatabase db = this.getReadableDatabase();
        Date d = getLastChangeIntegrationFileDate(templateInstanceId);
        if (date == null){
            Calendar calendar  = Calendar.getInstance();
            calendar .add(Calendar.DATE, -1);
            date = calendar.getTime();

        }
        // The comparison is inclusive: a change exactly at the threshold still counts as actual.
        boolean isActualTemplateInstance = (d == null || d.getTime()>= date.getTime());
        if (!isActualTemplateInstance){
            db.update("templatesInstanceFormTable",
                    TemplateInstanceFormMapper.getContentValues(null,templateInstanceId,d,null,false),
                     BaseColumns._ID+" = ?",new String[]{String.valueOf(templateInstanceId)});
        }
        return new Pair<>(isActualTemplateInstance,d);
    }
    /**
     * A missing instance reports true, not false. Only a stored isActual of exactly 1 gives true
     * for an existing row.
     */
    public boolean isActualTemplateInstance(long templateInstanceId){
        boolean result = true;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            result = DatabaseUtils.longForQuery (db, "select isActual from templatesInstanceFormTable where "+ BaseColumns._ID+" = ?",
                    new String[]{String.valueOf(templateInstanceId)}) == 1 ;
        } catch (SQLException e) {
            Logger.l("template instance " + templateInstanceId + " hasn't existed");
        }
        return result;
    }
    /**
     * Returns null when the instance has no template row or the joined row is missing. The where
     * clause on both ids makes the left join behave as an inner join.
     */
    public TemplateForm getTemplateForm(int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int templateId = getTemplateIdByInstance(db,templateInstanceId);
        TemplateForm templateForm = null;
        if (templateId != 0){
            Cursor c = null;
            try {
                    c = db.query("templatesForm t left join templatesInstanceFormTable ti on (ti.templateId = t."+BaseColumns._ID+")",
                            new String[]{"t.*",
                                    "ti.lastChangeIntegrationFileDate",
                                    "ti.checkIntegrationFileDate"},
                            "t."+BaseColumns._ID+" = ? and ti."+BaseColumns._ID+" = ?",
                            new String[]{String.valueOf(templateId), String.valueOf(templateInstanceId)}, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            templateForm = TemplateFormMapper.getTemplateForm(c);
                            int dateIntegrationCol =  c.getColumnIndexOrThrow("lastChangeIntegrationFileDate");
                            int ifChekIntegrationFileDate = c.getColumnIndexOrThrow("checkIntegrationFileDate");
                            // The dates are stored as epoch milliseconds. A NULL leaves the form's
                            // date unset.
                            if (!c.isNull(dateIntegrationCol)){
                                templateForm.setLastChangeIntegrationFileDate(new Date(c.getLong(dateIntegrationCol)));
                            }
                            if (!c.isNull(ifChekIntegrationFileDate)){
                                templateForm.setCheckIntegrationFileDate(new Date(c.getLong(ifChekIntegrationFileDate)));
                            }

                        }
                    }
                } catch (SQLException e) {
                    Logger.l(e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
        }
        return templateForm;
    }


    /**
     * Keeps every group of the template. A group with no answered points gets null points. The
     * result is null when the template has no groups.
     */
    public List<PointForm> getGroupsFormWithAllPoints(int templateFormId, int instanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PointForm> result = null;
        Cursor c = null;
        try {
            String where = "templateFormId = ?";
            c = db.query("groupsFormTable", null,where,
                    new String[]{String.valueOf(templateFormId)}, null, null, null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<PointForm>();
                while (!c.isAfterLast()){
                    PointForm groupForm = GroupFormMapper.getGroup(c);
                    List<PointForm> points = getPointsForm(groupForm.getId(), templateFormId, instanceId);
                    groupForm.setPoints(points);
                    result.add(groupForm);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    /**
     * Same query as getGroupsFormWithAllPoints, but groups whose points come back null or empty
     * are dropped.
     */
    public List<PointForm> getGroupsForm(int templateFormId, int instanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PointForm> result = null;
        Cursor c = null;
        try {
            String where = "templateFormId = ?";
            c = db.query("groupsFormTable", null,where,
                    new String[]{String.valueOf(templateFormId)}, null, null, null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<PointForm>();
                while (!c.isAfterLast()){
                    PointForm groupForm = GroupFormMapper.getGroup(c);
                    List<PointForm> points = getPointsForm(groupForm.getId(),templateFormId,instanceId);
                    groupForm.setPoints(points);
                    // only groups that have answered points
                    if (points != null && points.size()>0){
                        result.add(groupForm);
                    }
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    /**
     * Returns only the points of the group that have at least one answer in this instance. Each
     * point carries its resolution. The result is null, not empty, when nothing matches.
     */
    private List<PointForm> getPointsForm(int groupId, int templateId, int instanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PointForm> pointForms = null;
        Cursor c = null;
        try {
            c = db.query("pointsForm",
                    null, "templateFormId = ? and parentId = ? and "+BaseColumns._ID+" in (" +
                            "select pointFormId from answersForm a join questionsForm q on (q."+BaseColumns._ID+" = a.questionFormId) " +
                            " where a.templateInstanceId = ? group by pointFormId )",
                    new String[]{String.valueOf(templateId),String.valueOf(groupId),String.valueOf(instanceId)},null,null,null);
            if (c != null && c.moveToFirst()) {
                pointForms = new ArrayList<PointForm>();
                while (!c.isAfterLast()) {
                    PointForm model = PointFormMapper.getPointForm(c);
                    model.setResolution(getResolution(model.getId(), instanceId));
                    pointForms.add(model);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return pointForms;

    }
    /**
     * Walks the answers of one point for one instance in orderNum order. It returns "" when there
     * are no answers. The loop also stops at the first answer whose value is null. If no non-empty
     * resolution is found before that, the last resolution read is returned instead of "".
     */
    public String getResolution(int pointFormId, int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        String result = "";
        try {
            c = db.query("questionsForm q join answersForm a on (questionFormId = q."+BaseColumns._ID+" and templateInstanceId = ?)", new String[]{"a.value","a.resolution"},
                    "pointFormId = ?", new String[]{String.valueOf(templateInstanceId),String.valueOf(pointFormId)}, null, null,"orderNum");
            if (c != null && c.moveToFirst()) {
                // first non-empty resolution among answered questions
                while (!c.isAfterLast() && (c.getString(c.getColumnIndexOrThrow("value"))) != null) {
                        result = c.getString(c.getColumnIndexOrThrow("resolution"));
                        if(!StringsUtil.isEmpty(result)){
                            break;
                        }else {
                            c.moveToNext();
                        }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Only questions that have an answer in this instance are returned, each with its answer
     * attached. Unanswered questions are read but dropped.
     */
    public List<QuestionForm> getQuestionsForm(int pointFormId, int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        List<QuestionForm> questionForms = null;
        try {
            c = db.query("questionsForm", null, "pointFormId = ?",
                    new String[]{String.valueOf(pointFormId)}, null, null,"orderNum");
            if (c != null && c.moveToFirst()){
                questionForms = new ArrayList<QuestionForm>();
                while (!c.isAfterLast()){
                    QuestionForm model = QuestionFormMapper.getQuestionForm(c);
                    AnswerForm answerForm = getAnswerForm(model.getId(), templateInstanceId);
                    model.setAnswer(answerForm);
                    if (answerForm != null){
                        questionForms.add(model);
                    }
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return questionForms;
    }

    /**
     * If several rows match, only the first is mapped. Returns null when none match.
     */
    public AnswerForm getAnswerForm(int questionFormId, int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        AnswerForm result = null;
        try {
            c = db.query("answersForm", null, "questionFormId = ? and templateInstanceId = ?",
                    new String[]{String.valueOf(questionFormId), String.valueOf(templateInstanceId)}, null, null,null);
            if (c != null && c.moveToFirst()){
                result = AnswerFormMapper.getAnswerForm(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the instance has no answers.
     */
    public List<AnswerForm> getAnswerForms(int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        List<AnswerForm> result = null;
        try {
            c = db.query("answersForm", null, "templateInstanceId = ?",
                    new String[]{String.valueOf(templateInstanceId)}, null, null,null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<AnswerForm>();
                while (!c.isAfterLast()){
                    result.add(AnswerFormMapper.getAnswerForm(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * An empty list deletes every task template. A non-empty list only upserts, so templates
     * missing from it stay in the table. A null list throws NullPointerException.
     */
    public void insertTaskTemplates(List<TaskTemplate> templates) {
        if(templates.isEmpty()){
            SQLiteDatabase db = this.getWritableDatabase();
            try{
                db.execSQL("delete from taskTemplate");
            }catch (Exception ex){ex.printStackTrace();}

        }else {
            for (TaskTemplate taskTemplate : templates) {
                insertTaskTemplate(taskTemplate);
            }
        }

    }
    /**
     * Keyed on the id column, not _id. An id of 0 is always inserted, because a found 0 looks the
     * same as "not found".
     */
    public void insertTaskTemplate(TaskTemplate taskTemplate) {
        SQLiteDatabase db = this.getWritableDatabase();
        long idTemp = 0;
        try {
            idTemp = DatabaseUtils.longForQuery (db, "select id from taskTemplate where id = ? ",
                    new String[]{String.valueOf(taskTemplate.getId())});
        } catch (SQLException e) {
            Logger.l("template not found");
        }
        ContentValues cv = TaskTemplateMapper.getContentValues(taskTemplate);
        if(idTemp != 0){
            db.update("taskTemplate", cv , "id = ?",new String[]{String.valueOf(idTemp)});
        } else {
            db.insert("taskTemplate",null, cv );
        }
    }
    /**
     * Unlike the other readers, this returns an empty list, never null, when no template is
     * active.
     */
    public List<TaskTemplate> getTaskTemplates() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<TaskTemplate> result = new ArrayList<TaskTemplate>();
        Cursor c = null;
        try {

            c = db.query("taskTemplate", null, "active = 1", null, null, null, null);
            if(c != null && c.moveToFirst()){
                while(!c.isAfterLast()){
                    result.add(TaskTemplateMapper.getTemplate(c));
                    c.moveToNext();
                }

            }


        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Добавляет аттач дочерней задачи в очередь
     * @return Возвращает {@code true} если аттач был успешно добавлен в очередь.
     */
    public synchronized boolean addChildAttachToQueue(String filePath, long dbRowId, int attachType, boolean isTempFile){
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        // An empty path is rejected before any transaction starts. A null path throws
        // NullPointerException.
        if (filePath.isEmpty())
            return false;

        try {
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("childId", dbRowId);
            cv.put("path", filePath);
            cv.put("type", attachType);
            cv.put("isTempFile", isTempFile);
            id = db.insert("childTaskAtts", null, cv);
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

        // insert returns -1 on failure, so only a positive row id counts as queued.
        if(id > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns a cursor already moved to the first row, or null when the table is empty. The caller
     * must close a non-null cursor.
     */
    public Cursor getAllQueuedExecutorAttachments(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("childTaskAtts", null, null, null, null, null, null);

        if(c != null) {
            if (!c.moveToFirst())
            {
                c.close();
                c = null;
            }
        }
        return c;
    }

    /**
     * Same contract as getAllQueuedExecutorAttachments, filtered by childId.
     */
    public Cursor getQueuedExecutorAttachmentsByChildTaskId(long dbRowId){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("childTaskAtts",
                null,
                "childId=?",
                new String[]{String.valueOf(dbRowId)},
                null,
                null,
                null);

        if(c != null) {
            if (!c.moveToFirst())
            {
                c.close();
                c = null;
            }
        }

        return c;
    }

    /**
     * Same contract, matching a single _id.
     */
    public Cursor getQueuedExecutorAttachmentByLocalId(long dbRowId){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("childTaskAtts",
                null,
                BaseColumns._ID + "=?",
                new String[]{String.valueOf(dbRowId)},
                null,
                null,
                null);

        if(c != null) {
            if (!c.moveToFirst())
            {
                c.close();
                c = null;
            }
        }

        return c;
    }
}
