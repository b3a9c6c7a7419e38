/*
 * Shows or hides a view with a circular reveal centred on the view when running on API 21 or later
 * and the view is attached to a window. Otherwise it switches visibility at once. A call that asks
 * for the state the view already has returns without animating.
 */
package ru.privitro.wrs.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class GoneVisibleAnimator {

    public static void visible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        // The circular reveal needs a view attached to a window, so detached views skip the
        // animation and change visibility directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.isAttachedToWindow()) {
            Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight()));
            // Visibility is set before the animation starts so the growing circle has content to
            // reveal. The end radius is the larger side; for example, a 300x200 view grows to a
            // radius of 300.
            view.setVisibility(View.VISIBLE);
            animator.start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void invisible(View view) {
        hide(view, View.INVISIBLE);
    }

    public static void gone(View view) {
        hide(view, View.GONE);
    }

    private static void hide(View view, final int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.isAttachedToWindow()) {
            // The circle shrinks from a radius equal to the width down to 0. The view stays
            // VISIBLE while it animates and takes the requested state only in onAnimationEnd, so a
            // repeated hide call before the end starts another animation.
            Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, view.getWidth(), 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(visibility);
                }
            });
            animator.start();
        } else {
            view.setVisibility(visibility);
        }
    }
}
