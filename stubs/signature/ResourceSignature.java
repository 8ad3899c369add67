// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package signature;

import cachekey.CacheKey;

/**
 * Signature of a resource load: the night-mode bits and the app version key.
 */
public final class ResourceSignature implements CacheKey {
   private final int nightMode;
   private final CacheKey versionKey;

   public ResourceSignature(int nightMode, CacheKey versionKey) {
      this.nightMode = nightMode;
      this.versionKey = versionKey;
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof ResourceSignature)) {
         return false;
      }
      ResourceSignature signature = (ResourceSignature) other;
      return this.nightMode == signature.nightMode && this.versionKey.equals(signature.versionKey);
   }

   @Override
   public int hashCode() {
      return 31 * this.versionKey.hashCode() + this.nightMode;
   }
}
