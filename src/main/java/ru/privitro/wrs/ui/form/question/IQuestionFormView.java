package ru.privitro.wrs.ui.form.question;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The question form screen as its controller sees it.
 */
public interface IQuestionFormView {

    Context getContext();

    /** The scroll view whose first child is the list of question panels. */
    ScrollView getRootView();

    void setTitle(String title);

    /** Back to the point form of the template. */
    void goToTemplate();
}
