/*
 * A data-binding model. Each bindable setter stores its value and notifies the matching BR id, so
 * bound views refresh.
 */
package ru.privitro.wrs.ui.checklist;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import ru.privitro.wrs.lib.BR;

/**
 * The grade header of a checklist (item_message): the message, the grade text and its colour.
 */
public class MessageViewModel extends BaseObservable {
    private String message;
    private String value;
    private int gradeColor;
    private boolean templateNull;

    @Bindable
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
    }

    @Bindable
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyPropertyChanged(BR.value);
    }

    @Bindable
    public int getGradeColor() {
        return gradeColor;
    }

    /**
     * The setter's name differs from the gradeColor property, but it still notifies BR.gradeColor.
     */
    public void setColor(int color) {
        this.gradeColor = color;
        notifyPropertyChanged(BR.gradeColor);
    }

    public boolean isTemplateNull() {
        return templateNull;
    }

    public void setTemplateNull(boolean templateNull) {
        this.templateNull = templateNull;
    }
}
