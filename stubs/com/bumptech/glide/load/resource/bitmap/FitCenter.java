// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

/**
 * Scales the bitmap, keeping its aspect ratio, until it just fits the target.
 */
public class FitCenter implements BitmapTransformation {
   @Override
   public Bitmap transform(Bitmap source, int width, int height) {
      if (width <= 0 || height <= 0) {
         return source;
      }
      float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
      int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
      int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
      return Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
   }
}
