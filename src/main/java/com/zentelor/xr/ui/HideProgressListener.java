/*
 * Listens to an animation on a ShareFragment that ends by hiding its progress view. While it runs,
 * the menu button and all four option buttons are unclickable.
 */
package com.zentelor.xr.ui;

import android.view.View;

class HideProgressListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

	final ShareFragment shareFragment;
	
	HideProgressListener(ShareFragment shareFragment) {
		this.shareFragment = shareFragment;
	}
	
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		// Blocks taps so the menu cannot be opened or an option chosen mid-animation.
		shareFragment.menuButton.setClickable(false);
		shareFragment.secondOptionButton.setClickable(false);
		shareFragment.firstOptionButton.setClickable(false);
		shareFragment.thirdOptionButton.setClickable(false);
		shareFragment.fourthOptionButton.setClickable(false);
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// Only the menu button is made clickable again, so the four option buttons stay disabled
		// after the hide.
		shareFragment.menuButton.setClickable(true);
		shareFragment.progressView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}

}
