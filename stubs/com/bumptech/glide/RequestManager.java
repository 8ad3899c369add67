// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide;

import android.content.Context;

/**
 * Holds the loader and the context that new requests are built from.
 */
public final class RequestManager {
   public final Glide glide;
   public final Context context;

   RequestManager(Glide glide, Context context) {
      this.glide = glide;
      this.context = context;
   }
}
