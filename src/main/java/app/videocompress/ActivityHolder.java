/*
 * Immutable wrapper that hands the compressor activity to each per-video compression job.
 */
package app.videocompress;

import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

public final class ActivityHolder {
   public final VideoCompressorActivity activity;

   public ActivityHolder(VideoCompressorActivity activity) {
      this.activity = activity;
   }
}
