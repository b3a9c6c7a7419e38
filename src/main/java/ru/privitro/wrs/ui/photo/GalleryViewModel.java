/*
 * View model for the gallery's two buttons: a click posts TakePhoto or TakeImage on the default
 * EventBus. Each getter returns a new listener that forwards to the matching click method, so a
 * layout can bind either the method or the listener property.
 */
package ru.privitro.wrs.ui.photo;

import android.view.View;

import androidx.databinding.BaseObservable;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.event.TakeImage;
import ru.privitro.wrs.event.TakePhoto;

public class GalleryViewModel extends BaseObservable {

    @SuppressWarnings("UnusedParameters")
    public void clickPhoto(View view) {
        EventBus.getDefault().post(new TakePhoto());
    }

    @SuppressWarnings("unused")
    public View.OnClickListener getClickPhoto() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPhoto(view);
            }
        };
    }

    @SuppressWarnings("UnusedParameters")
    public void clickPicture(View view) {
        EventBus.getDefault().post(new TakeImage());
    }

    @SuppressWarnings("unused")
    public View.OnClickListener getClickPicture() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPicture(view);
            }
        };
    }
}
