/*
 * Immutable row data for one video in the list: a playable path, the source URI, the
 * compressed-size text and a progress value. Instances are compared and hashed by value across all
 * four fields.
 */
package app.videocompress;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDetailsModel {
   public final String playableVideoPath;
   public final Uri uri;
   public final String newSize;
   public final float progress;

   /**
    * uri and newSize must be non-null. playableVideoPath may be null, and hashCode treats a null
    * path as 0.
    */
   public VideoDetailsModel(String playableVideoPath, Uri uri, String newSize, float progress) {
      Intrinsics.checkNotNullParameter(uri, "uri");
      Intrinsics.checkNotNullParameter(newSize, "newSize");
      this.playableVideoPath = playableVideoPath;
      this.uri = uri;
      this.newSize = newSize;
      this.progress = progress;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VideoDetailsModel)) {
         return false;
      } else {
         VideoDetailsModel model = (VideoDetailsModel)other;
         if (!Intrinsics.areEqual(this.playableVideoPath, model.playableVideoPath)) {
            return false;
         } else if (!Intrinsics.areEqual(this.uri, model.uri)) {
            return false;
         } else if (!Intrinsics.areEqual(this.newSize, model.newSize)) {
            return false;
         } else {
            // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
            // floatToIntBits used in hashCode.
            return Float.compare(this.progress, model.progress) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      String path = this.playableVideoPath;
      int pathHash;
      if (path == null) {
         pathHash = 0;
      } else {
         pathHash = path.hashCode();
      }

      // This is the usual 31-multiplier mix, and int overflow wraps. For example, a null path, a
      // URI hash u, an empty size and progress 0.0 give ((0*31 + u)*31 + 0)*31 + 0 = 961u.
      return ((pathHash * 31 + this.uri.hashCode()) * 31 + this.newSize.hashCode()) * 31 + Float.floatToIntBits(this.progress);
   }

   @Override
   public String toString() {
      return "VideoDetailsModel(playableVideoPath=" + this.playableVideoPath + ", uri=" + this.uri + ", newSize=" + this.newSize + ", progress=" + this.progress + ')';
   }
}
