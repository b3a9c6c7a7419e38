/*
 * Contract for a checklist screen whose presenter saves a comment by ID and drives progress,
 * keyboard and error display on the view.
 */
package ru.privitro.wrs.presenters.checklist;

public interface ChecklistCommon {

    interface View{

        void setProgressVisible(boolean visible);

        void hideKeyboard();

        void showErrorUpdateComment();
    }

    interface Presenter{

        void updateComment(String comment, long id);

    }

}
