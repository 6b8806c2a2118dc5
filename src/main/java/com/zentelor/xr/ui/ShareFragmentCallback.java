/*
 * Callback through which a host receives a ShareFragment once it is ready.
 */
package com.zentelor.xr.ui;

public interface ShareFragmentCallback {
	public void onShareFragmentReady(ShareFragment shareFragment);
}
