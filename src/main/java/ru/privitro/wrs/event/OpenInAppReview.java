package ru.privitro.wrs.event;

/**
 * Asks the host activity to offer the in-app review.
 */
public class OpenInAppReview {
}
