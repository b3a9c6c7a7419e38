package ru.privitro.wrs.ui;

/**
 * What an attachment chooser offers: everything, everything but the gallery, or pictures only.
 */
public enum AttachmentMode {
    ALL, NO_GALLERY, PICT
}
