/*
 * Builds and starts view animations: half-turn rotations about the view's centre, expand and
 * collapse effects that rewrite the view's layout height on every frame, an alpha fade through
 * ObjectAnimator, and vertical translations in relative or absolute units. expandAnimation and
 * collapseAnimation start the animation on the view themselves and report progress only through
 * the passed listener. The rotation and translation builders return an Animation that the caller
 * must attach to a view and start.
 */
package ru.privitro.wrs.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

	/**
	 * Rotates from 0 to 180 degrees about the pivot at 0.5 of the view's own width and height,
	 * which is its centre.
	 */
	public static Animation halfClockwise(long duration) {
		Animation clockwise = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		clockwise.setDuration(duration);
		clockwise.setFillEnabled(true);
		return clockwise;
	}

	/**
	 * Runs from 360 down to 180 degrees, so it turns the other way but ends at the same
	 * orientation as halfClockwise.
	 */
	public static Animation halfCounterClockwise(long duration) {
		Animation counterClockwise = new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		counterClockwise.setDuration(duration);
		counterClockwise.setFillEnabled(true);
		return counterClockwise;
	}

	/**
	 * Measures the view with unspecified specs to learn its natural height, collapses it to 0,
	 * makes it visible, then grows the height on every frame. For example, with a measured height
	 * of 200, an interpolated time of 0.25 gives a height of 50.
	 */
	public static void expandAnimation(long duration, final View view, Animation.AnimationListener listener) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = view.getMeasuredHeight();
		// The height is zeroed before the view becomes VISIBLE so the first drawn frame does not
		// show the view at full size.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);

		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the final frame the height becomes WRAP_CONTENT instead of the measured pixel
				// count, so later content changes still resize the view.
				view.getLayoutParams().height = interpolatedTime == 1
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setAnimationListener(listener);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	/**
	 * Shrinks from the view's last measured height, so the view must already have been measured.
	 * For example, with an initial height of 200, a time of 0.5 gives a height of 100. On the
	 * final frame the view is set to GONE instead of height 0, and the layout params keep the last
	 * interpolated height.
	 */
	public static void collapseAnimation(long duration, final View view, Animation.AnimationListener listener) {
		final int initialHeight = view.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setAnimationListener(listener);
		a.setDuration(duration);
		view.startAnimation(a);
	}

	/**
	 * Animates the view's alpha from its current value to the given one. The listener is attached
	 * only when it is non-null.
	 */
	public static void alphaAnimation(int duration, float alpha, View view, Animator.AnimatorListener listener) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", alpha);
		if (listener != null) {
			anim.addListener(listener);
		}
		anim.setDuration(duration);
		anim.start();
	}

	/**
	 * The deltas are fractions of the view's own height. For example, a fromYDelta of 1.0 starts
	 * one full view height below the view. A null duration leaves the Animation default.
	 */
	public static Animation translateYAnim(Integer duration, float fromYDelta, float toYDelta, final Animation.AnimationListener listener) {
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, fromYDelta, TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
		if (listener != null) {
			translateAnimation.setAnimationListener(listener);
		}
		if (duration != null) {
			translateAnimation.setDuration(duration);
		}
		return translateAnimation;
	}

	/**
	 * This TranslateAnimation constructor takes absolute pixel offsets, so fromY and toY are in
	 * pixels and the x offsets stay 0.
	 */
	public static Animation translateYAnimAbsolute(Integer duration, float fromY, float toY, final Animation.AnimationListener listener) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, fromY, toY);
		if (listener != null) {
			translateAnimation.setAnimationListener(listener);
		}
		if (duration != null) {
			translateAnimation.setDuration(duration);
		}
		return translateAnimation;
	}
}
