// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Scales the bitmap to fill the target and crops the middle.
 */
public final class CenterCrop implements BitmapTransformation {
   @Override
   public Bitmap transform(Bitmap source, int width, int height) {
      if (width <= 0 || height <= 0) {
         return source;
      }
      return ThumbnailUtils.extractThumbnail(source, width, height);
   }
}
