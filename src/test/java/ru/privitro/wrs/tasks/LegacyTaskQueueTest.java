package ru.privitro.wrs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

import ru.privitro.stub.Json;
import ru.privitro.stub.Req;
import ru.privitro.wrs.core.net.model.Task;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;

/**
 * A legacy task started with a comment: the comment is sent first, then the queued
 * status under the version the comment's answer brought.
 */
public class LegacyTaskQueueTest extends AppTest {

    @Test
    public void theQueuedStatusFollowsTheComment() {
        logInThroughLoginScreen("supervisor", "supervisor1");
        // The task as the server sends it, stored as the app stores a server copy.
        Task stored = new Gson().fromJson(server.store().find("legacyTasks", "id", 77).toString(), Task.class);
        TaskDb db = TaskDb.getInstance();
        db.updateTask(stored);
        TaskViewModel task = new TaskViewModel(1, 77, stored.getStatus(), stored.getVersion(), stored.getName(),
                stored.getDescription(), stored.getAuthorName(), "", "", stored.getType(), stored.getExecutorComment(), 2, false);

        // The comment typed in the task's field, then "start".
        task.onCommentChanged.onTextChanged("Температура в норме", 0, 0, 19);
        task.editClick(null);

        Screens.waitUntil("the status sent", () -> "IN_PROGRESS".equals(Json.str(server.store().find("legacyTasks", "id", 77), "status")));
        List<Req> comments = server.requests("PATCH", "/api/tasks/77/comment/?");
        assertEquals(1, comments.size());
        assertEquals("Температура в норме", Json.str(comments.get(0).json().getAsJsonObject(), "executorComment"));
        assertEquals(3, comments.get(0).json().getAsJsonObject().get("version").getAsInt());
        assertTrue(server.requests().indexOf(comments.get(0)) < server.requests().indexOf(server.last("PATCH", "/api/tasks/77/start/?")));

        Screens.waitUntil("the queue emptied", () -> db.getAllQueuedStatusChanges().isEmpty());
        assertNull(db.getStatusFromQueue(77));
        assertEquals("Температура в норме", Json.str(server.store().find("legacyTasks", "id", 77), "executorComment"));
    }
}
