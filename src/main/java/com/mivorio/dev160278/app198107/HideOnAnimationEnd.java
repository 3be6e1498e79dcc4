package com.mivorio.dev160278.app198107;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Sets the visibility of the specified view on animation end.
 */
final class HideOnAnimationEnd implements Animation.AnimationListener {
	/** Reference to the view. */
	final WeakReference<View> viewRef;
	/** Desired view visibility. */
	final int hiddenVisibility;

	/**
	 * Constructor.
	 *
	 * @param v View reference. Will set visibility to {@link View#GONE}.
	 */
	public HideOnAnimationEnd(View v) {
		// The weak reference lets the view be collected while the animation still holds this
		// listener. A cleared reference makes the end callback do nothing.
		viewRef = new WeakReference<View>(v);
		// GONE also removes the view from layout, which INVISIBLE would not.
		hiddenVisibility = View.GONE;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		View target = viewRef.get();
		if (target != null) {
			target.setVisibility(hiddenVisibility);
		}
	}

	@Override public final void onAnimationStart(Animation anim) {}
	@Override public final void onAnimationRepeat(Animation anim) {}
}
