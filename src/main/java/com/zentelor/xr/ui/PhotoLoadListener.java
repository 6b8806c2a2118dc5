/*
 * Receives the result of the image-loader request made by PhotoPreviewFragment. On success it
 * hands the bitmap to that fragment to rotate and show.
 */
package com.zentelor.xr.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

class PhotoLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	final PhotoPreviewFragment photoFragment;
	
	PhotoLoadListener(PhotoPreviewFragment photoFragment) {
		this.photoFragment = photoFragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap mLoadedBitmap) {
		// Logs the decoded size before rotation; for a landscape bitmap, width and height swap
		// once rotateBitmap applies a 90 or 270 degree turn.
		Log.d("albumUri", "onLoadingComplete --- loadedImage = "
				+ mLoadedBitmap.getWidth() + " --- "
				+ mLoadedBitmap.getHeight());
		// Rotation must come before showBitmap because all three views share the same bitmap.
		mLoadedBitmap = photoFragment.rotateBitmap(mLoadedBitmap);
		photoFragment.showBitmap(mLoadedBitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
