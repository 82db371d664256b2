/*
 * Forwards an animator's start and end events to a ProxyTunnel callback. Other listener events
 * keep AnimatorListenerAdapter's empty defaults.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbackAdapter extends AnimatorListenerAdapter {
	public final ProxyTunnel callback;

	public AnimationCallbackAdapter(ProxyTunnel callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		callback.onStart();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		callback.onEnd();
	}
}
