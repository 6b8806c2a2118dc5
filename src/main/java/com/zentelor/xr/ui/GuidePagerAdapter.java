/*
 * Supplies GuidePageFragment pages to a ViewPager, one per position from 0 to 2.
 */
package com.zentelor.xr.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter {
	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		return GuidePageFragment.newInstance(pos);
	}

	@Override
	public int getCount() {
		// Must stay in step with the three cases in GuidePageFragment's switch.
		return 3;
	}
}
