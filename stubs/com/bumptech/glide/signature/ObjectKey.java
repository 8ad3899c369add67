// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

/**
 * A key made of one string, such as the app version.
 */
public final class ObjectKey implements Key {
   private final String value;

   public ObjectKey(String value) {
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof ObjectKey && this.value.equals(((ObjectKey) other).value);
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }
}
