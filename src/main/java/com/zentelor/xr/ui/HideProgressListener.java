package com.zentelor.xr.ui;

import android.view.View;

/**
 * b() re-enables only the menu button and hides progressView; the four options stay unclickable
 * after a().
 */
class HideProgressListener implements com.a.a.b_2 {

	final ShareFragment shareFragment;
	
	HideProgressListener(ShareFragment shareFragment) {
		this.shareFragment = shareFragment;
	}
	
	@Override
	public void a(com.a.a.a_2 animation) {
		shareFragment.menuButton.setClickable(false);
		shareFragment.secondOptionButton.setClickable(false);
		shareFragment.firstOptionButton.setClickable(false);
		shareFragment.thirdOptionButton.setClickable(false);
		shareFragment.fourthOptionButton.setClickable(false);
	}

	@Override
	public void b(com.a.a.a_2 animation) {
		shareFragment.menuButton.setClickable(true);
		shareFragment.progressView.setVisibility(View.GONE);
	}

	@Override
	public void c(com.a.a.a_2 animation) {}

}
