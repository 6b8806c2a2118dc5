/*
 * Hands out the process-wide ImageLoader singleton that the application initializes.
 */
package com.zentelor.xr.image;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLoaderHolder {
	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
