/*
 * Requests opening task creation; the no-arg form leaves targetDate at 0 and template null.
 */
package ru.privitro.wrs.manualTasks.event;

import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;

public class GoToCreateTask {

    public long targetDate = 0;
    public TaskTemplate template = null;

    public GoToCreateTask() {
    }

    public GoToCreateTask(long targetDate, TaskTemplate template) {
        this.targetDate = targetDate;
        this.template = template;
    }
}
