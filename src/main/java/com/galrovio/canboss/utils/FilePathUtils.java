/*
 * Turns a uri into a file path. A file uri gives its path directly, and a content uri is looked up
 * in the media store's DATA column.
 */
package com.galrovio.canboss.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a file:// or content:// uri.
 */
public class FilePathUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources skips closing when the query returns null, so a null cursor is
        // handled by the check inside.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Reached when the provider returns no cursor or no rows, so callers must handle null.
        return null;
    }
}
