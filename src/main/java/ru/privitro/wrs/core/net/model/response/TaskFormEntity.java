package ru.privitro.wrs.core.net.model.response;

import java.util.List;

/**
 * A task's form: its answers, each with its question.
 */
public class TaskFormEntity {

    public Long id;

    public List<Answer> answers;

    public static class Answer {
        public Long id;
        public String value;
        public Question question;
    }

    public static class Question {
        public Long id;
        public String text;
        /** TEXT or NUMBER (TaskFormPresenter.TASK_FORM_TYPE_*). */
        public String type;
        public boolean required;
        public int positionNumber;
    }
}
