/*
 * Section header row in the gallery list, holding its title.
 */
package ru.privitro.wrs.ui.photo;

public class TitleViewModel extends GalleryItemModel {
    public String title;
    public TitleViewModel(String string) {
        super(1);
        title=string;
    }
}
