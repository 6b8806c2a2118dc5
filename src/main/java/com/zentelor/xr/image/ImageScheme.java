/*
 * Holds the content and file Uri scheme prefixes as string constants.
 */
package com.zentelor.xr.image;

public final class ImageScheme {
	public static final String CONTENT = "content://";
	public static final String FILE = "file://";
}
