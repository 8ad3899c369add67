/*
 * Finds the compressor screen's video list once from its root; the constructor is private, so bind
 * is the only way to make one.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sanglisoftware.vishwaurja.R;

/**
 * View binding of activity_video_compressor.
 */
public final class VideoCompressorBinding {
   public final RecyclerView videoList;

   private VideoCompressorBinding(View root) {
      this.videoList = root.findViewById(R.id.videoList);
   }

   /** Binds a root that holds activity_video_compressor. */
   public static VideoCompressorBinding bind(View root) {
      return new VideoCompressorBinding(root);
   }
}
