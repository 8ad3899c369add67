// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

/**
 * Signature of a resource load: the night-mode bits and the app version key.
 */
public final class AndroidResourceSignature implements Key {
   private final int nightMode;
   private final Key versionKey;

   public AndroidResourceSignature(int nightMode, Key versionKey) {
      this.nightMode = nightMode;
      this.versionKey = versionKey;
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof AndroidResourceSignature)) {
         return false;
      }
      AndroidResourceSignature signature = (AndroidResourceSignature) other;
      return this.nightMode == signature.nightMode && this.versionKey.equals(signature.versionKey);
   }

   @Override
   public int hashCode() {
      return 31 * this.versionKey.hashCode() + this.nightMode;
   }
}
