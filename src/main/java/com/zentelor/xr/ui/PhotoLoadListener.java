package com.zentelor.xr.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

/**
 * Only the completion with a bitmap is handled, rotating it and then showing it in the fragment;
 * the other callbacks do nothing.
 */
class PhotoLoadListener implements com.b.a.b.f.a_2 {
	
	final PhotoPreviewFragment photoFragment;
	
	PhotoLoadListener(PhotoPreviewFragment photoFragment) {
		this.photoFragment = photoFragment;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String albumUri, View view, Bitmap mLoadedBitmap) {
		Log.d("albumUri", "onLoadingComplete --- loadedImage = "
				+ mLoadedBitmap.getWidth() + " --- "
				+ mLoadedBitmap.getHeight());
		// Rotation comes first because all three views share the bitmap that showBitmap receives.
		mLoadedBitmap = photoFragment.rotateBitmap(mLoadedBitmap);
		photoFragment.showBitmap(mLoadedBitmap);
	}

	@Override
	public void a(String imageUri, View view,
			com.b.a.b.a.b_2 failReason) {
	}

	@Override
	public void b(String imageUri, View view) {
	}

}
