// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into an ImageView: kind 0 sets the Bitmap, kind 1 a BitmapDrawable.
 */
public final class ImageViewTarget {
   public final ImageView view;
   private final int kind;

   public ImageViewTarget(ImageView view, int kind) {
      this.view = view;
      this.kind = kind;
   }

   /** Shows bitmap in the view. */
   public void onResourceReady(Bitmap bitmap) {
      if (this.kind == 0) {
         this.view.setImageBitmap(bitmap);
      } else {
         this.view.setImageDrawable(new BitmapDrawable(this.view.getResources(), bitmap));
      }
   }
}
