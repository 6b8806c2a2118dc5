/*
 * Starts the camera or the gallery picker and passes the result to PhotoPreviewActivity under the
 * key PHOTO_PATH. takePhoto stores the target file in cameraFile, and onActivityResult reads it
 * back when the camera answers, so both must run on the same instance in that order.
 */
package com.zentelor.xr.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zentelor.xr.R;

import java.io.File;

/**
 * The launcher: the guide pager over the start buttons, and the camera and album answers.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Request codes that tell onActivityResult which of the two launches answered.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager guidePager = (ViewPager) findViewById(R.id.vp_guide);
		guidePager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
		// Runs only on first creation: after recreation the fragment manager restores the existing
		// BlankPageFragment, and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_main_container, new BlankPageFragment()).commit();
		}
	}

	public void takePhoto(View view) {
		File picturesDirectory = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		picturesDirectory.mkdirs();
		// The timestamp name gives each capture its own file in the public Pictures folder.
		cameraFile = new File(picturesDirectory, "XR_" + System.currentTimeMillis() + ".jpg");
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to cameraFile, so the camera's result
		// Intent need not carry any data.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(cameraIntent, REQUEST_CAMERA);
	}

	public void pickPhoto(View view) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent previewIntent = new Intent(this, PhotoPreviewActivity.class);
		if (requestCode == REQUEST_CAMERA) {
			// The key is the same but the types differ: the camera sends a String path and the
			// album sends a Uri Parcelable, so the preview must read both.
			previewIntent.putExtra("PHOTO_PATH", cameraFile.getAbsolutePath());
		} else {
			previewIntent.putExtra("PHOTO_PATH", data.getData());
		}
		startActivity(previewIntent);
	}
}
