/*
 * Robolectric tests of the launcher: the guide pages keep their images across recreation, and
 * camera and album results each start PhotoPreviewActivity with the right PHOTO_PATH extra.
 */
package com.zentelor.xr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zentelor.xr.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static void assertGuidePages(MainActivity activity) {
		// Expected ARGB value of each of the three guide pages' images, checked at pixel (1, 1).
		int[] colors = { 0xFFC62828, 0xFF2E7D32, 0xFF1565C0 };
		for (int page = 0; page < 3; page++) {
			((ViewPager) activity.findViewById(R.id.vp_guide)).setCurrentItem(page);
			// Finds the page's fragment by the switcher tag built from the pager id and the page
			// position, then finds its guide image.
			ImageView image = (ImageView) activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.vp_guide + ":" + page)
					.getView().findViewById(R.id.ivGuide);
			assertEquals(colors[page], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
		}
	}

	@Test
	public void guidePagesKeepTheirImagesWhenRecreated() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertGuidePages(controller.get());
		// recreate() destroys and rebuilds the activity, so the second check runs on fragments
		// restored by the fragment manager.
		assertGuidePages(controller.recreate().get());
	}

	@Test
	public void cameraAndAlbumAnswersOpenThePreview() {
		// Media store calls during this test are answered by MediaStoreAnswer.
		Robolectric.setupContentProvider(MediaStoreAnswer.class, MediaStore.AUTHORITY);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.fl_main_container) instanceof BlankPageFragment);

		activity.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadow.getNextStartedActivity();
		// A cancelled result must start nothing.
		shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		// An OK result with null data still opens the preview, since the camera branch reads
		// cameraFile and never reads data.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent preview = shadow.getNextStartedActivity();
		assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// The camera path is a String extra whose file sits directly in the public Pictures
		// folder.
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				new File(preview.getStringExtra("PHOTO_PATH")).getParentFile());

		activity.findViewById(R.id.btn_album).performClick();
		Intent album = shadow.getNextStartedActivity();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		// The album Uri comes back as a Parcelable extra, not as a string.
		assertEquals(picked, shadow.getNextStartedActivity().getParcelableExtra("PHOTO_PATH"));
	}
}
