/*
 * Shows an image that a two-finger pinch scales between 1x and 4x about the view centre and that
 * one finger pans while scaled. Touch events feed a scale detector and a tap detector; every zoom,
 * pan or double-tap reset rewrites scale and pan and calls apply, which rebuilds the image matrix
 * from the first fitted matrix. A double tap returns to 1x with no pan, and a confirmed single tap
 * calls the tap listener if one is set.
 */
package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import ru.privitro.wrs.ui.view.listeners.OnTapListener;

/**
 * An image that zooms with two fingers (1x..4x), pans while zoomed, and goes back to 1x on a
 * double tap. A single tap goes to the tap listener.
 */
public class ZoomageView extends AppCompatImageView {
    private final Matrix base = new Matrix();
    /**
     * Image matrix of the original scale type, taken once at the first apply; every later matrix
     * starts from it.
     */
    private final Matrix fitted = new Matrix();
    private float scale = 1f;
    private float panX, panY, lastX, lastY;
    private OnTapListener tapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 3 with a factor of 1.5 gives 4.5, clamped to 4; a pinch that
                // would go below 1 stays at 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                panX = panY = 0;
                apply();
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public boolean isScaled() {
        return scale > 1f;
    }

    private void apply() {
        // Pan is dropped at 1x, so an unzoomed image sits where the fitted matrix puts it.
        if (!isScaled()) panX = panY = 0;
        if (getScaleType() != ScaleType.MATRIX) fitted.set(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
        base.set(fitted);
        base.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        base.postTranslate(panX, panY);
        setImageMatrix(base);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, tracking moves to the other finger (index 1 if index
            // 0 lifted, otherwise 0), so the next move does not jump.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isScaled() && !scaleDetector.isInProgress()) {
            panX += event.getX() - lastX;
            panY += event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            apply();
        }
        // Returns true for every event so this view keeps receiving the rest of each gesture.
        return true;
    }
}
