/*
 * Keeps the item view with its concrete type, so adapters reach it through getView without casting
 * itemView.
 */
package ru.privitro.wrs.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder around one item view.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private final V view;

    public ViewWrapper(V view) {
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
