package com.vg.ccp.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the ad library's image-file decoder. A missing path or a file that is no image
 * gives null.
 */
public final class ImageCompression {

    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
