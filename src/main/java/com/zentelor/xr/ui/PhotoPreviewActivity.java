/*
 * Hosts a PhotoPreviewFragment in the content view, adding it only on first creation so that
 * recreation reuses the restored fragment.
 */
package com.zentelor.xr.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class PhotoPreviewActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new PhotoPreviewFragment()).commit();
		}
	}
}
