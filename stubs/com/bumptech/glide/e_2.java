// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide;

/**
 * R8's name for the loader's null check (Preconditions.checkNotNull).
 */
public final class e_2 {
   private e_2() {
   }

   /** Returns o, or throws NullPointerException when it is null. */
   public static Object g(Object o) {
      if (o == null) {
         throw new NullPointerException("Argument must not be null");
      }
      return o;
   }
}
