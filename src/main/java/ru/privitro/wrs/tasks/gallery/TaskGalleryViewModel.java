package ru.privitro.wrs.tasks.gallery;

import androidx.databinding.BaseObservable;

/** The data-binding variable of fragment_attachment (the page of a task gallery). */
public class TaskGalleryViewModel extends BaseObservable {
}
