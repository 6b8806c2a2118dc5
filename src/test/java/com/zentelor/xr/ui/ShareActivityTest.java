/*
 * Robolectric tests of the share screen, each starting from a 30x60 JPEG in a temp file that has
 * finished loading. They check the shown photo, the menu's animated show and hide with the buttons
 * blocked meanwhile, the explicit com.tencent.mm targets with and without that package installed,
 * the chooser, and the back button.
 */
package com.zentelor.xr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zentelor.xr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private File photo;
	private ShareActivity activity;

	/** Waits for the AsyncTasks started so far, which run one after another. */
	static void waitForTasks() throws Exception {
		// SERIAL_EXECUTOR runs tasks in the order they were submitted, so a no-op queued now
		// finishes only after every earlier task. get waits up to ten seconds and throws
		// TimeoutException after that.
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(10, TimeUnit.SECONDS);
		// Background work is done by now, but results posted to the main thread, such as
		// onPostExecute, run only when the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void openShareScreen() throws Exception {
		photo = File.createTempFile("XXR_", ".jpg");
		Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		activity = Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("PHOTO_PATH", photo.getPath())).setup().get();
		// Lets the loading task started by onShareFragmentReady finish before any test looks at
		// the screen.
		waitForTasks();
	}

	@Test
	public void showsThePhotoAndHidesLoading() {
		ImageView photoView = (ImageView) activity.findViewById(R.id.iv_share_photo);
		assertEquals(60, ((BitmapDrawable) photoView.getDrawable()).getBitmap().getHeight());
		assertEquals(View.GONE, activity.findViewById(R.id.pb_share_loading).getVisibility());
	}

	@Test
	public void menuOpensAndClosesTheOptionsThroughItsAnimations() {
		View menu = activity.findViewById(R.id.btn_share_menu);
		View options = activity.findViewById(R.id.ll_share_options);
		View first = activity.findViewById(R.id.btn_share_wechat);
		assertEquals(View.GONE, options.getVisibility());
		menu.performClick();
		assertEquals(View.VISIBLE, options.getVisibility());
		// While the fade-in runs, the menu and option buttons are not clickable; one second of
		// looper time ends the animation.
		assertFalse(menu.isClickable() || first.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(menu.isClickable() && first.isClickable());

		menu.performClick();
		// During the fade-out the menu is blocked, and only after it ends is the row GONE and the
		// menu clickable again.
		assertFalse(menu.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, options.getVisibility());
		assertTrue(menu.isClickable());
	}

	@Test
	public void optionsShareToWeChatOrOtherAppsOrGoBack() {
		activity.findViewById(R.id.btn_share_wechat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Without com.tencent.mm installed, a toast appears and no activity starts; idle first
		// runs the posted message.
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		int[] buttons = { R.id.btn_share_wechat, R.id.btn_share_moments };
		String[] screens = { "ShareImgUI", "ShareToTimeLineUI" };
		for (int i = 0; i < 2; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent sent = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.tencent.mm.ui.tools." + screens[i], sent.getComponent().getClassName());
			// Both targets receive the photo as a file Uri in EXTRA_STREAM.
			assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}

		activity.findViewById(R.id.btn_share_other).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the plain send Intent under EXTRA_INTENT.
		assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		activity.findViewById(R.id.btn_share_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
