package ru.privitro.wrs.ui.history.historyGallery;

import androidx.databinding.BaseObservable;

/**
 * The history gallery screen's binding variable.
 */
public class HistoryGalleryViewModel extends BaseObservable {
}
