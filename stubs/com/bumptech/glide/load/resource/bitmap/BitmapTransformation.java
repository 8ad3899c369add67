// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into one of the target size.
 */
public interface BitmapTransformation {
   /** Returns source fitted to width x height, or source itself when the size is not known yet (0). */
   Bitmap transform(Bitmap source, int width, int height);
}
