package ru.privitro.wrs.event;

/**
 * Opens the photo gallery of the current checklist.
 */
public class GoToPhotoGallery {
}
