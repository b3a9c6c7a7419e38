/*
 * An event object with public mutable fields, each set once by the constructor: the template form,
 * one point given as group and subGroup, an edit flag, the form instance id and the task's
 * position.
 */
package ru.privitro.wrs.tasks.event;

import ru.privitro.wrs.core.net.model.forms.TemplateForm;

/**
 * Opens the questions of one point (group, subGroup) of a form instance.
 */
public class StartQuestionForm {
    public TemplateForm templateForm;
    /**
     * Plain ints; nothing here checks them against the points of templateForm.
     */
    public int group;
    public int subGroup;
    public boolean isEditable;
    public int templateInstanceId;
    public int positionTask;

    public StartQuestionForm(TemplateForm templateForm, int group, int subGroup, boolean isEditable,
                             int templateInstanceId, int positionTask) {
        this.templateForm = templateForm;
        this.group = group;
        this.subGroup = subGroup;
        this.isEditable = isEditable;
        this.templateInstanceId = templateInstanceId;
        this.positionTask = positionTask;
    }
}
