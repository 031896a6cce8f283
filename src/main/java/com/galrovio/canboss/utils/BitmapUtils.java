package com.galrovio.canboss.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are uploaded.
 */
public class BitmapUtils {

    /** The image at the path, scaled down to fit 480 x 800. */
    public static Bitmap getSmallBitmap(String path) {
        return decode(path, 480, 800);
    }

    /** The image at the path, scaled down to fit 720 x 1280 (certificates stay readable). */
    public static Bitmap getimage(String path) {
        return decode(path, 720, 1280);
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap to the path as a JPEG (quality 80); a missing bitmap leaves the file as it is. */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.w("BitmapUtils", e);
        }
    }
}
