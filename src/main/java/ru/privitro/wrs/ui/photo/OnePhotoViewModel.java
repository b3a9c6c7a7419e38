/*
 * An empty class that declares no fields or methods.
 */
package ru.privitro.wrs.ui.photo;

@SuppressWarnings("UnusedDeclaration")
public class OnePhotoViewModel {
}
