package com.zentelor.xr.ui;

import android.os.AsyncTask;

/**
 * Runs saveEditedPhoto off the main thread; the task returns no result.
 */
class SavePhotoTask extends AsyncTask<Void, Void, Void> {
	
	final PhotoPreviewFragment photoFragment;
	
	SavePhotoTask(PhotoPreviewFragment photoFragment) {
		this.photoFragment = photoFragment;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		photoFragment.saveEditedPhoto();
		return null;
	}
	
}
