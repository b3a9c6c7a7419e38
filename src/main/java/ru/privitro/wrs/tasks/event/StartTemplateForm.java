package ru.privitro.wrs.tasks.event;

/**
 * Opens the form of a template instance, editable or read-only, for the task at position.
 */
public class StartTemplateForm {
    public int templateId;
    public boolean isEditable;
    public int position;

    public StartTemplateForm(int templateId, boolean isEditable, int position) {
        this.templateId = templateId;
        this.isEditable = isEditable;
        this.position = position;
    }
}
