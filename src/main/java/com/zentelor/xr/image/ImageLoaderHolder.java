package com.zentelor.xr.image;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The Universal Image Loader instance that XrApplication initialises.
 */
public final class ImageLoaderHolder {
	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
