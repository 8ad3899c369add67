// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.util;

/**
 * The loader's null check.
 */
public final class Preconditions {
   private Preconditions() {
   }

   /** Returns o, or throws NullPointerException when it is null. */
   public static Object checkNotNull(Object o) {
      if (o == null) {
         throw new NullPointerException("Argument must not be null");
      }
      return o;
   }
}
