package com.obrenix.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import app.runtime.AppUtils;

import java.io.ByteArrayOutputStream;

/**
 * Turns a pet's view into a picture and pictures into Base64 text and back, for the pet snapshots
 * that friends exchange.
 */
public class ImageUtil {

    /** The pet snapshot that AppUtils.captureView takes (the same crop the friend chat shows). */
    public static Bitmap viewToBitmap(View view) {
        return AppUtils.captureView(view);
    }

    /** JPEG at the given quality (0 to 100), as Base64 text; null for a null bitmap. */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha, so transparent parts of the snapshot lose their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP gives one line with no line breaks; decoding with DEFAULT reads it back.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Null for empty or malformed text, so a friend without a picture shows no image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
