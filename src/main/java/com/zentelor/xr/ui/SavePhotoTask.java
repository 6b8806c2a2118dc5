/*
 * Saves the edited photo in the background, then opens the share screen with the intent built by
 * PhotoPreviewFragment.sharePhoto.
 */
package com.zentelor.xr.ui;

import android.content.Intent;
import android.os.AsyncTask;

class SavePhotoTask extends AsyncTask<Void, Void, Void> {
	
	final PhotoPreviewFragment photoFragment;
	final Intent shareIntent;
	
	SavePhotoTask(PhotoPreviewFragment photoFragment, Intent shareIntent) {
		this.photoFragment = photoFragment;
		this.shareIntent = shareIntent;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Runs off the main thread; the write happens only if saveRequested is set.
		photoFragment.saveEditedPhoto();
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Skips startActivity when the fragment is no longer attached, since a detached fragment
		// cannot start activities.
		if (photoFragment.isAdded()) {
			photoFragment.startActivity(shareIntent);
		}
	}
}
