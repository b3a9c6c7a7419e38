package ru.privitro.wrs.tasks.gallery.models;

import java.util.ArrayList;

/** A page of a task gallery: its title, the attached photos and the paths still queued for upload. */
public class TaskPhotoPageModel {
    public String label;
    public ArrayList<TaskPhotoModel> paths;
    public ArrayList<String> queuedPaths;

    public TaskPhotoPageModel(String label, ArrayList<TaskPhotoModel> paths, ArrayList<String> queuedPaths) {
        this.label = label;
        this.paths = paths;
        this.queuedPaths = queuedPaths;
    }
}
