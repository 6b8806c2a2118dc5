/*
 * Loads the photo named by the activity's PHOTO_PATH extra into a ShareFragment. It waits on a
 * background thread for the file to appear, then decodes it and shows the result on the main
 * thread.
 */
package com.zentelor.xr.ui;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;

class LoadBitmapTask extends AsyncTask<Void, Void, Void> {
	final ShareFragment shareFragment;
	
	LoadBitmapTask(ShareFragment shareFragment) {
		this.shareFragment = shareFragment;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		String path = shareFragment.getActivity().getIntent().getStringExtra("PHOTO_PATH");
		shareFragment.photoFile = new File(path);
		// wait until the photo file has been created
		while (!shareFragment.photoFile.exists()) {
			try {
				// Polls every 10 ms with no upper bound; an interrupt is only logged and polling
				// continues.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// decodeFile returns null if the file cannot be decoded, and that null is then set on
		// photoView.
		shareFragment.photoBitmap = BitmapFactory.decodeFile(path);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the main thread, after doInBackground has filled photoBitmap.
		shareFragment.photoView.setImageBitmap(shareFragment.photoBitmap);
		shareFragment.loadingView.setVisibility(View.GONE);
	}
}
