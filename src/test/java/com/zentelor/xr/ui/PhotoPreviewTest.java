/*
 * Robolectric tests of the preview and share flow, using generated JPEGs of three colored bands.
 * openPreview pauses the ImageLoader while the activity is built, then polls the main looper until
 * the placeholder hides, and asserts that every strip holds a 30-by-60 bitmap. Each test picks its
 * source so that, after any turning, that is the expected size. Camera files carry their
 * orientation in EXIF, while album Uris get theirs from the media store.
 */
package com.zentelor.xr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentelor.xr.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {
	private static final int[] BANDS = { Color.RED, Color.GREEN, Color.BLUE };

	@Before
	public void startImageLoaderForThisApplication() {
		// The loader outlives a test and would keep an earlier test's application.
		ImageLoader.getInstance().destroy();
		// Re-running the application's onCreate initializes the destroyed singleton again with
		// this test's application.
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** A JPEG of red, green and blue bands, left to right. */
	private static byte[] bands(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		for (int i = 0; i < 3; i++) {
			paint.setColor(BANDS[i]);
			// Each band takes a third of the width by integer division, so for width 60 the bands
			// span 0-20, 20-40 and 40-60.
			new Canvas(photo).drawRect(width * i / 3, 0, width * (i + 1) / 3, height, paint);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		return jpeg.toByteArray();
	}

	private static PhotoPreviewActivity openCameraPhoto(int width, int height) throws Exception {
		File photo = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "camera.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), bands(width, height));
		ExifInterface exif = new ExifInterface(photo.getPath());
		// Tags the file as needing a 90 degree turn.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		return openPreview(new Intent().putExtra("PHOTO_PATH", photo.getPath()));
	}

	private static PhotoPreviewActivity openPreview(Intent intent) throws Exception {
		// As on a device, the photo arrives after the screen is laid out.
		ImageLoader.getInstance().pause();
		PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class,
				intent).setup().get();
		ImageLoader.getInstance().resume();
		View placeholder = activity.findViewById(R.id.ll_photo_placeholder);
		// Polls for up to 500 rounds of 10 ms, about five seconds, running queued main-thread work
		// each round so the loader's callbacks can arrive.
		for (int i = 0; i < 500 && placeholder.getVisibility() != View.GONE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, placeholder.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pb_photo_preview).getVisibility());
		for (int strip : new int[] { R.id.iv_photo_1, R.id.iv_photo_2, R.id.iv_photo_3 }) {
			Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(strip))
					.getDrawable()).getBitmap();
			// Each strip's bitmap must be 30 wide and 60 high.
			assertEquals(30, shown.getWidth());
			assertEquals(60, shown.getHeight());
		}
		return activity;
	}

	@Test
	public void cameraPhotoIsTurnedByItsExifOnlyWhenLandscape() throws Exception {
		// A 60x30 photo with the EXIF turn becomes 30x60, while a 30x60 photo with the same tag
		// stays 30x60, so the turn applies only to landscape images.
		openCameraPhoto(60, 30);
		openCameraPhoto(30, 60);
	}

	@Test
	public void albumPhotoLoadsThroughItsContentUriTurnedByTheMediaStore() throws Exception {
		// MediaStoreAnswer reports ORIENTATION 90, so the 60x30 album photo must also end up
		// 30x60.
		Robolectric.setupContentProvider(MediaStoreAnswer.class, MediaStore.AUTHORITY);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		byte[] photo = bands(60, 30);
		// Serves the JPEG bytes whenever the content resolver opens the picked Uri.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
		openPreview(new Intent().putExtra("PHOTO_PATH", picked));
	}

	@Test
	public void withoutStorageThePreviewNeitherHangsNorShares() throws Exception {
		// Pictures takes no files, as without storage.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.delete();
		// /proc accepts no new files, so any save into Pictures fails.
		Files.createSymbolicLink(pictures.toPath(), new File("/proc").toPath());
		PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class,
				new Intent().putExtra("PHOTO_PATH", pictures + "/camera.jpg")).setup().get();
		activity.findViewById(R.id.iv_preview_share).performClick();
		// No image loads and no save succeeds, yet the share click must return and start nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareButtonSavesTheStripsAsShownAndOpensTheShareScreen() throws Exception {
		PhotoPreviewActivity activity = openCameraPhoto(60, 30);
		activity.findViewById(R.id.iv_preview_share).performClick();
		// Nothing starts until waitForTasks has drained AsyncTask's serial queue.
		assertNull(shadowOf(activity).getNextStartedActivity()); // not before the strips are saved
		ShareActivityTest.waitForTasks();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

		Bitmap composed = BitmapFactory.decodeFile(share.getStringExtra("PHOTO_PATH"));
		int height = activity.findViewById(R.id.iv_photo_1).getHeight();
		assertEquals(3 * height, composed.getHeight());
		// Turned upright, the bands run top to bottom.
		for (int i = 0; i < 3; i++) {
			// Samples the middle of each strip: for strip height h and i = 1, y = 3h/2, which is
			// halfway down the second strip.
			int pixel = composed.getPixel(composed.getWidth() / 2, height * (2 * i + 1) / 2);
			// Masking with 0xFFC0C0C0 keeps the alpha and the top two bits of each color channel.
			assertEquals(BANDS[i] & 0xFFC0C0C0, pixel & 0xFFC0C0C0); // JPEG noise aside
		}
	}
}
