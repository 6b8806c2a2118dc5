/*
 * Listens to an animation on a ShareFragment that shows its progress view. The menu button and
 * four option buttons are disabled for the length of the animation and re-enabled at its end.
 */
package com.zentelor.xr.ui;

import android.view.View;

class ShowProgressListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

	final ShareFragment shareFragment;
	
	ShowProgressListener(ShareFragment shareFragment) {
		this.shareFragment = shareFragment;
	}
	
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		shareFragment.menuButton.setClickable(false);
		// The progress view is made visible at the start, so it appears during the animation
		// rather than after it.
		shareFragment.progressView.setVisibility(View.VISIBLE);
		shareFragment.secondOptionButton.setClickable(false);
		shareFragment.firstOptionButton.setClickable(false);
		shareFragment.thirdOptionButton.setClickable(false);
		shareFragment.fourthOptionButton.setClickable(false);
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// Unlike HideProgressListener, all five buttons are made clickable again here.
		shareFragment.menuButton.setClickable(true);
		shareFragment.secondOptionButton.setClickable(true);
		shareFragment.firstOptionButton.setClickable(true);
		shareFragment.thirdOptionButton.setClickable(true);
		shareFragment.fourthOptionButton.setClickable(true);
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}

}
