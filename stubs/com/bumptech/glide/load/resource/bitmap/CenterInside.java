// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

/**
 * Like fit center, but a bitmap that already fits is returned as it is (never upscaled).
 */
public final class CenterInside extends FitCenter {
   @Override
   public Bitmap transform(Bitmap source, int width, int height) {
      if (source.getWidth() <= width && source.getHeight() <= height) {
         return source;
      }
      return super.transform(source, width, height);
   }
}
