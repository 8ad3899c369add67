// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.util;

import android.os.Looper;

/**
 * Checks that a call runs on the main thread.
 */
public final class Util {
   private Util() {
   }

   /** Throws IllegalArgumentException unless the calling thread is the main thread. */
   public static void assertMainThread() {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalArgumentException("You must call this method on the main thread");
      }
   }
}
