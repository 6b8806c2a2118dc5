/*
 * Shows a fixed short toast through the application context of a ShareFragment's activity. Every
 * message gets the same toast, whatever its what or arguments.
 */
package com.zentelor.xr.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareMessageHandler extends Handler {
	
	private final ShareFragment shareFragment;
	
	ShareMessageHandler(ShareFragment shareFragment) {
		this.shareFragment = shareFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Uses the application context so the toast does not depend on the activity's window.
		Toast.makeText(shareFragment.getActivity().getApplicationContext(), "未安装微信", Toast.LENGTH_SHORT).show();
	}
}
