// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.util.Preconditions;

/**
 * Entry point of the loader; one instance serves every request.
 */
public final class Glide {
   private static final Glide INSTANCE = new Glide();

   private Glide() {
   }

   /** Returns a request manager that loads with the given context. */
   public static RequestManager with(Context context) {
      return new RequestManager(INSTANCE, (Context) Preconditions.checkNotNull(context));
   }
}
