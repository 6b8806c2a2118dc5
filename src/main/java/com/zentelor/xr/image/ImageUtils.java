/*
 * Helpers that flatten several PhotoView-backed image views into one stacked bitmap and write a
 * bitmap out as a JPEG file.
 */
package com.zentelor.xr.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	/**
	 * Draws the attachers' views as they are shown, stacked top to bottom, into one bitmap.
	 */
	public static Bitmap composeImages(Context context, PhotoViewAttacher... attachers) {
		// The height is the sum of the view heights and the width is the first view's, so three
		// 300x200 views give a 300x600 bitmap. At least one attacher is needed, and a total height
		// of zero makes createBitmap throw.
		int height = 0;
		for (PhotoViewAttacher attacher : attachers) {
			height += attacher.getImageView().getHeight();
		}
		Bitmap composedImage = Bitmap.createBitmap(attachers[0].getImageView().getWidth(), height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composedImage);
		for (PhotoViewAttacher attacher : attachers) {
			ImageView view = attacher.getImageView();
			// A view draws its image past its own bounds; the screen clips it there.
			canvas.save();
			canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
			view.draw(canvas);
			canvas.restore();
			// The translate comes after restore because restore also undoes the matrix. The shift
			// therefore builds up, and each view lands just below the one before it.
			canvas.translate(0, view.getHeight());
		}
		return composedImage;
	}

	/**
	 * Writes the bitmap as JPEG over the file; a write failure is only logged.
	 */
	public static void saveBitmap(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
