// Part of a small stand-in for the Glide image loader (which cannot serve this code) that puts a frame of the video into the ImageView through the platform.
package signature;

import cachekey.CacheKey;

/**
 * A key made of one string, such as the app version.
 */
public final class StringKey implements CacheKey {
   private final String value;

   public StringKey(String value) {
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof StringKey && this.value.equals(((StringKey) other).value);
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }
}
