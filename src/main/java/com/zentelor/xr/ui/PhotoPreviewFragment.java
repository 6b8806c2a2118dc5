/*
 * Shows one photo in three zoomable image views, taken from the intent's PHOTO_PATH extra as
 * either a file path string or a content Uri. When the share button is pressed, it composes the
 * three views into one image and hands that image to ShareActivity. onCreate makes tempFile.
 * onCreateView binds the views and attachers, then starts the load. PhotoLoadListener then calls
 * rotateBitmap and showBitmap once the image arrives. A matrix change on any view sets
 * saveRequested, and SavePhotoTask then writes the composition to tempFile on a background thread
 * before ShareActivity starts.
 */
package com.zentelor.xr.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zentelor.xr.R;
import com.zentelor.xr.image.ImageLoaderHolder;
import com.zentelor.xr.image.ImageScheme;
import com.zentelor.xr.image.ImageUtils;

import java.io.File;
import java.io.IOException;

public class PhotoPreviewFragment extends Fragment implements
		uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener, View.OnClickListener {
	/**
	 * The PHOTO_PATH key is read twice: first as a string (a camera file path), and if that is
	 * empty, as a parcelable Uri from the album. The result is a loader URI made of
	 * ImageScheme.CONTENT plus the Uri's authority and path, or ImageScheme.FILE plus the path.
	 */
	private String resolvePhotoPath() {
		String photoPath = getActivity().getIntent().getStringExtra(
				"PHOTO_PATH");
		String albumUri;
		if (TextUtils.isEmpty(photoPath)) {
			Uri shownPhotoUri = getActivity().getIntent().getParcelableExtra("PHOTO_PATH");
			albumUri = ImageScheme.CONTENT + shownPhotoUri.getAuthority()
					+ shownPhotoUri.getPath();
		} else {
			File takenPhotoFile = new File(photoPath);
			// wait until the camera has written the photo
			for (int poll = 0; poll < 200; poll++) {
				if (takenPhotoFile.exists()) {
					break;
				}
				try {
					// Polls every 10 ms, two seconds at most; an interrupt is only logged and the
					// wait goes on.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Reached whether or not the file appeared, so a missing file still yields a file URI
			// and the loader is left to handle it.
			albumUri = ImageScheme.FILE + photoPath;
		}
		return albumUri;
	}

	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView shareButton;
	private View placeholderView;
	private ProgressBar progressBar;
	/**
	 * Each attacher gives its view pinch and drag handling; saveEditedPhoto combines all three.
	 */
	private uk.co.senab.photoview.PhotoViewAttacher attacherOne;
	private uk.co.senab.photoview.PhotoViewAttacher attacherTwo;
	private uk.co.senab.photoview.PhotoViewAttacher attacherThree;
	
	/**
	 * Created in onCreate; it receives the composed image, and its path is what ShareActivity
	 * gets. It stays null if creation failed.
	 */
	private File tempFile;
	/**
	 * Set in onMatrixChanged and cleared once the image is written; while false, saveEditedPhoto
	 * writes nothing.
	 */
	private boolean saveRequested;

	private void sharePhoto() {
		// A null tempFile means onCreate could not create it; sharing then does nothing.
		if (tempFile == null) {
			return;
		}
		// The save runs on a background thread and ShareActivity starts once it has finished;
		// only the path of tempFile is passed.
		Intent gotoShareIntent = new Intent(getActivity(), ShareActivity.class);
		gotoShareIntent.putExtra("PHOTO_PATH",
				tempFile.getAbsolutePath());
		new SavePhotoTask(this, gotoShareIntent).execute();
	}

	/**
	 * Called from SavePhotoTask's background thread. It writes the composed image only when a
	 * matrix change has happened since the last write; otherwise tempFile is left as it is.
	 */
	final void saveEditedPhoto() {
		if (saveRequested) {
			Bitmap composedImage = ImageUtils.composeImages(getActivity(), attacherOne,
					attacherTwo, attacherThree);
			ImageUtils.saveBitmap(composedImage, tempFile);
			saveRequested = false;
		}
	}

	/**
	 * Only landscape bitmaps (width greater than height) are turned; portrait or square ones are
	 * returned unchanged. The angle comes from the media store's orientation column for album
	 * Uris, or from the EXIF tag for file paths. It falls back to 0 if lookup fails. Example: a
	 * 4000×3000 bitmap with EXIF ROTATE_90 is rotated 90 degrees, giving 3000×4000.
	 */
	Bitmap rotateBitmap(Bitmap myBitmap) {
		if (myBitmap.getWidth() <= myBitmap.getHeight()) {
			return myBitmap;
		} else {
			float exifDegrees = 0F;
			String photoPath = getActivity().getIntent().getStringExtra(
					"PHOTO_PATH");

			if (TextUtils.isEmpty(photoPath)) {
				try {
					// album photos: the media store holds the rotation in degrees
					Uri shownPhotoUri = getActivity().getIntent().getParcelableExtra(
							"PHOTO_PATH");
					Cursor cur = getActivity().managedQuery(shownPhotoUri,
							null, null, null, null);
					int orientationColumn = cur
							.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
					// The cursor is expected to hold the single row for shownPhotoUri.
					cur.moveToFirst();
					exifDegrees = cur.getInt(orientationColumn);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else {
				try {
					ExifInterface exifInterface = new ExifInterface(photoPath);
					int exifRotation = exifInterface
							.getAttributeInt(ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_UNDEFINED);

					if (exifRotation == ExifInterface.ORIENTATION_ROTATE_90) {
						exifDegrees = 90F;
					} else if (exifRotation == ExifInterface.ORIENTATION_ROTATE_270) {
						exifDegrees = 270F;
					} else if (exifRotation == ExifInterface.ORIENTATION_ROTATE_180) {
						exifDegrees = 180F;
					} else {
						// Any other EXIF value, including undefined, or any flipped form, means no
						// turn.
						exifDegrees = 0F;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.d("rotateBitmap", "exifOrientation = " + exifDegrees);
			Matrix matrix = new Matrix();
			matrix.postRotate(exifDegrees);
			// With 0 degrees the matrix is the identity, so the copy keeps the same orientation.
			myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(),
					myBitmap.getHeight(), matrix, false);
			return myBitmap;
		}
	}
	
	/**
	 * Puts the same bitmap in all three views, center-cropped and zoomed 1.5 times about the
	 * middle of each display rect. The first view is then dragged 10000 downward and the third
	 * 10000 upward, while the second stays centered. The progress bar and placeholder are hidden
	 * last, once the views are set.
	 */
	void showBitmap(Bitmap mLoadedBitmap) {
		firstImage.setImageBitmap(mLoadedBitmap);
		secondImage.setImageBitmap(mLoadedBitmap);
		thirdImage.setImageBitmap(mLoadedBitmap);
		
		attacherOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
		attacherTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		attacherThree.setScaleType(ImageView.ScaleType.CENTER_CROP);

		RectF rectOne = attacherOne.getDisplayRect();
		attacherOne.onScale(1.5f, (rectOne.left + rectOne.right) / 2,
				(rectOne.top + rectOne.bottom) / 2);
		attacherOne.onDrag(0F, 10000F);
		RectF rectTwo = attacherTwo.getDisplayRect();
		attacherTwo.onScale(1.5f, (rectTwo.left + rectTwo.right) / 2,
				(rectTwo.top + rectTwo.bottom) / 2);
		RectF rectThree = attacherThree.getDisplayRect();
		attacherThree.onScale(1.5f, (rectThree.left + rectThree.right) / 2,
				(rectThree.top + rectThree.bottom) / 2);
		attacherThree.onDrag(0F, -10000F);
		progressBar.setVisibility(View.GONE);
		placeholderView.setVisibility(View.GONE);
	}
	
	/**
	 * The 1000×1000 target size is passed to the image loader; the decoded bitmap arrives in
	 * PhotoLoadListener.onLoadingComplete.
	 */
	private void loadImage(String uri) {
		ImageLoaderHolder.getImageLoader().loadImage(uri, new com.nostra13.universalimageloader.core.assist.ImageSize(1000, 1000), new PhotoLoadListener(this));
	}

	/**
	 * resolvePhotoPath runs on the calling thread, so from onCreateView it may block the main
	 * thread for up to two seconds while waiting for the file.
	 */
	private void loadInitialPhoto() {
		String photoPath = resolvePhotoPath();
		loadImage(photoPath);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo, container, false);
		firstImage = (ImageView)view.findViewById(R.id.iv_photo_1);
		secondImage = (ImageView)view.findViewById(R.id.iv_photo_2);
		thirdImage = (ImageView)view.findViewById(R.id.iv_photo_3);
		// The attachers must exist before loadInitialPhoto, because showBitmap uses them when the
		// load completes.
		attacherOne = new uk.co.senab.photoview.PhotoViewAttacher(firstImage);
		attacherTwo = new uk.co.senab.photoview.PhotoViewAttacher(secondImage);
		attacherThree = new uk.co.senab.photoview.PhotoViewAttacher(thirdImage);
		attacherOne.setOnMatrixChangeListener(this);
		attacherTwo.setOnMatrixChangeListener(this);
		attacherThree.setOnMatrixChangeListener(this);
		shareButton = (ImageView)view.findViewById(R.id.iv_preview_share);
		shareButton.setOnClickListener(this);
		placeholderView = view.findViewById(R.id.ll_photo_placeholder);
		progressBar = (ProgressBar)view.findViewById(R.id.pb_photo_preview);
		
		view.findViewById(R.id.iv_preview_share).setOnClickListener(this);
		
		loadInitialPhoto();
		return view;
	}
	
	/**
	 * Fires for every pan or zoom on any of the three views and marks the composition for saving.
	 */
	@Override
	public void onMatrixChanged(RectF rect) {
		saveRequested = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The public pictures directory is created if needed, so that createTempFile has a
			// place to write.
			File extPublicDirectory = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!extPublicDirectory.exists()) {
				extPublicDirectory.mkdirs();
			}
			// createTempFile adds a unique part between the prefix and the suffix, so each
			// fragment instance gets its own file.
			tempFile = File.createTempFile("XXR_", ".jpg", extPublicDirectory);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases each attacher's hold on its view; all three are built in onCreateView, so this
		// expects that method to have run.
		attacherOne.cleanup();
		attacherTwo.cleanup();
		attacherThree.cleanup();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_preview_share:
			sharePhoto();
			break;
		}
	}
}
