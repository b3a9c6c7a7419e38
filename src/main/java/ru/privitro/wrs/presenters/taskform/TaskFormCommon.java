/*
 * Contract between the task form screen and its presenter: the view receives the loaded form with
 * a save-enabled flag, load errors, progress hiding, close success and string-resource messages,
 * while the presenter loads, saves and closes.
 */
package ru.privitro.wrs.presenters.taskform;

import android.widget.LinearLayout;

import ru.privitro.wrs.core.net.model.request.TaskFormUpdateEntity;
import ru.privitro.wrs.core.net.model.response.TaskFormEntity;

public interface TaskFormCommon {

    interface View {

        void onQuestionsLoadedSuccess(TaskFormEntity form, boolean isSavedEnabled);

        void onQuestionsLoadedError();

        void hideProgress();

        void onTaskCloseSuccess();

        void showSavedMessage(int resId);
    }

    interface Presenter {

        void loadQuestions();

        void loadResponse();

        void updateAnswer(TaskFormUpdateEntity body, LinearLayout questionsLayout, boolean isCloseTask);

        void closeTask();
    }


}
