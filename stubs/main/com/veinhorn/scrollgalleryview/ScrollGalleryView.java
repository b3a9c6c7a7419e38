/*
 * Keeps the added items in one list in add order and shows the current one in a single ImageView,
 * where the library uses a swipeable pager; a thumbnail's tap selects its index in that list.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ScrollGalleryView (com.github.VEINHORN:ScrollGalleryView, JitPack only, not served
 * here), with only the members the app calls: the current item is drawn large by its loader's
 * loadMedia, every item as a thumbnail below it by loadThumbnail; a tap on a thumbnail makes that
 * item current.
 */
public class ScrollGalleryView extends LinearLayout {
    private final ImageView image;
    private final LinearLayout thumbnails;
    private final List<MediaInfo> media = new ArrayList<>();
    private int thumbnailSize = 100;
    private int currentItem = 0;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        scroll.addView(thumbnails);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            final int position = media.size();
            media.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            thumbnail.setOnClickListener(v -> setCurrentItem(position));
            info.getLoader().loadThumbnail(getContext(), thumbnail, () -> { });
        }
        if (media.size() == infos.size()) setCurrentItem(0);
        return this;
    }

    public void clearGallery() {
        media.clear();
        thumbnails.removeAllViews();
        image.setImageDrawable(null);
        currentItem = 0;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= media.size()) return;
        currentItem = position;
        MediaLoader loader = media.get(position).getLoader();
        loader.loadMedia(getContext(), image, () -> { });
    }
}
