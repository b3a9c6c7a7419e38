package ru.privitro.wrs.event;

import ru.privitro.wrs.core.net.State;

/**
 * Opens a group of the home screen (a checklist status, a module); id is the task to show in it,
 * or null.
 */
public class GoToGroup {
    public State state;
    public Long id = null;

    public GoToGroup(State state) {
        this.state = state;
    }

    public GoToGroup(State state, Long id) {
        this.state = state;
        this.id = id;
    }
}
