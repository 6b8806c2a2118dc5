/*
 * Share screen: once its views are bound, it hands itself to the host's onShareFragmentReady. Its
 * five buttons route through one onClick, which toggles the options row, sends the photo file to a
 * fixed activity in com.tencent.mm or to a chooser, or closes the screen. The shares read
 * photoFile, so it must be set before those buttons are used.
 */
package com.zentelor.xr.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zentelor.xr.R;

import java.io.File;

public class ShareFragment extends Fragment implements View.OnClickListener {
	View menuButton;
	View firstOptionButton;
	View secondOptionButton;
	View thirdOptionButton;
	View fourthOptionButton;
	View progressView;
	View loadingView;
	ImageView photoView;
	File photoFile;
	Bitmap photoBitmap;

	/**
	 * Receives message 0 when the com.tencent.mm package is missing.
	 */
	private final Handler messageHandler = new ShareMessageHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share, container, false);
		photoView = (ImageView) view.findViewById(R.id.iv_share_photo);
		loadingView = view.findViewById(R.id.pb_share_loading);
		// progressView holds the options row (ll_share_options), which is the view that
		// toggleOptions fades.
		progressView = view.findViewById(R.id.ll_share_options);
		menuButton = view.findViewById(R.id.btn_share_menu);
		firstOptionButton = view.findViewById(R.id.btn_share_wechat);
		secondOptionButton = view.findViewById(R.id.btn_share_moments);
		thirdOptionButton = view.findViewById(R.id.btn_share_other);
		fourthOptionButton = view.findViewById(R.id.btn_share_back);
		menuButton.setOnClickListener(this);
		firstOptionButton.setOnClickListener(this);
		secondOptionButton.setOnClickListener(this);
		thirdOptionButton.setOnClickListener(this);
		fourthOptionButton.setOnClickListener(this);
		((ShareFragmentCallback) getActivity()).onShareFragmentReady(this);
		// By now the host's onShareFragmentReady has run, with the fields above already set but
		// getView() still null until this returns. The host must implement ShareFragmentCallback,
		// or the cast throws ClassCastException.
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_menu:
			toggleOptions();
			break;
		case R.id.btn_share_wechat:
			shareToWeChat("com.tencent.mm.ui.tools.ShareImgUI");
			break;
		case R.id.btn_share_moments:
			shareToWeChat("com.tencent.mm.ui.tools.ShareToTimeLineUI");
			break;
		case R.id.btn_share_other:
			startActivity(Intent.createChooser(shareIntent(), getString(R.string.share_other)));
			break;
		case R.id.btn_share_back:
			getActivity().finish();
			break;
		}
	}

	private void toggleOptions() {
		Animator animator;
		// The direction follows visibility: GONE fades in from 0 to 1, and anything else fades out
		// from 1 to 0, with each direction getting its own listener.
		if (progressView.getVisibility() == View.GONE) {
			animator = ObjectAnimator.ofFloat(progressView, "alpha", 0F, 1F);
			animator.addListener(new ShowProgressListener(this));
		} else {
			animator = ObjectAnimator.ofFloat(progressView, "alpha", 1F, 0F);
			animator.addListener(new HideProgressListener(this));
		}
		animator.start();
	}

	private Intent shareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
		return intent;
	}

	private void shareToWeChat(String activityName) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which ends
			// the share before any Intent is built.
			getActivity().getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			messageHandler.sendEmptyMessage(0);
			return;
		}
		Intent intent = shareIntent();
		// An explicit component sends the stream straight to the named activity and skips the
		// chooser.
		intent.setComponent(new ComponentName("com.tencent.mm", activityName));
		startActivity(intent);
	}
}
