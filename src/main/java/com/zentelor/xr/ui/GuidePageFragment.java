/*
 * Shows one of three guide images, chosen by the pageIndex argument that newInstance stores in the
 * fragment's arguments bundle.
 */
package com.zentelor.xr.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentelor.xr.R;

public final class GuidePageFragment extends Fragment {
	public GuidePageFragment() {
	}
	
	/**
	 * Passing the index through setArguments rather than a field keeps it across re-creation,
	 * because the framework rebuilds fragments with the no-argument constructor.
	 */
	public static GuidePageFragment newInstance(int pageIndex) {
		GuidePageFragment fragment = new GuidePageFragment();
		Bundle args = new Bundle();
		args.putInt("pageIndex", pageIndex);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_page, null);
		ImageView image = (ImageView) view.findViewById(R.id.ivGuide);
		// Indexes 0 to 2 select an image; any other value leaves the ImageView with whatever the
		// layout gives it.
		switch (getArguments().getInt("pageIndex")) {
		case 0:
			image.setImageResource(R.drawable.tiyan_1);
			break;
		case 1:
			image.setImageResource(R.drawable.tiyan_2);
			break;
		case 2:
			image.setImageResource(R.drawable.tiyan_3);
			break;
		default:
			break;
		}
		return view;
	}
}
