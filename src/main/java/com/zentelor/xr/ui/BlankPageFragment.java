/*
 * Inflates the fragment_blank_page layout as an empty page; it takes no arguments and keeps no
 * state.
 */
package com.zentelor.xr.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentelor.xr.R;

public class BlankPageFragment extends Fragment {
	public BlankPageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_blank_page,
				container, false);
		return rootView;
	}
}
