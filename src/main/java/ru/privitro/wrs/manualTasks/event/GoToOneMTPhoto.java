/*
 * Requests showing one photo by URL, noting whether it comes from task creation.
 */
package ru.privitro.wrs.manualTasks.event;

public class GoToOneMTPhoto {
    public String imageUrl;
    public boolean fromTaskCreation;

    public GoToOneMTPhoto(String imageUrl, boolean fromTaskCreation) {
        this.imageUrl = imageUrl;
        this.fromTaskCreation = fromTaskCreation;
    }
}
