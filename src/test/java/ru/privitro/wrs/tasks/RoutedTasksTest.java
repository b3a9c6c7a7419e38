package ru.privitro.wrs.tasks;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** T2: the routed tasks tile syncs the user's tasks and lists the routed ones. */
public class RoutedTasksTest extends AppTest {

    @Test
    public void theRoutedTasksTileListsTheUsersRoutedTasks() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.TASKS));
        Screens.waitUntil("the routed task", () -> Screens.visibleTexts(activity).stream().anyMatch(t -> t.endsWith("Маршрут: приёмка стеллажей")));
        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.endsWith("Проверить ценники в зале")));
    }
}
