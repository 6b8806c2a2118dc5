/*
 * Content provider answering under the media store authority in tests. Every call, whatever its
 * method, returns one fixed content Uri, and every query returns the same single row whatever its
 * Uri or selection. Writes change nothing and report zero or null.
 */
package com.zentelor.xr.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/** The media store as tests answer it: a scanned file gets a content Uri; every photo is at 90 degrees. */
public class MediaStoreAnswer extends ContentProvider {
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Only the ORIENTATION column exists, so any other projected column is absent from the
		// cursor.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.ORIENTATION });
		cursor.addRow(new Object[] { 90 });
		return cursor;
	}

	@Override public boolean onCreate() { return true; }
	@Override public String getType(Uri uri) { return null; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
