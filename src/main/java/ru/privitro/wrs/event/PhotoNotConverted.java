package ru.privitro.wrs.event;

/**
 * A photo could not be converted.
 */
public class PhotoNotConverted {
}
