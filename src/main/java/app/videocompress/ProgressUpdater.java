/*
 * Runnable that writes one video's compression progress into the activity's row list and then
 * redraws the whole list.
 */
package app.videocompress;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressUpdater implements Runnable {
   public final VideoCompressorActivity activity;
   public final int index;
   public final float progress;

   public ProgressUpdater(VideoCompressorActivity activity, int index, float progress) {
      this.activity = activity;
      this.index = index;
      this.progress = progress;
   }

   private static void updateProgress(VideoCompressorActivity activity, int index, float progress) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // The row is rebuilt with an empty path and an empty size, so the adapter keeps the size
      // text hidden. The index must already exist in both selectedUris and progressItems, or get
      // and set throw.
      VideoDetailsModel model = new VideoDetailsModel("", (Uri) activity.selectedUris.get(index), "", progress);
      (activity.progressItems).set(index, model);
      RecyclerView.Adapter adapter = activity.adapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }

      adapter.notifyDataSetChanged();
   }

   @Override
   public void run() {
      updateProgress(this.activity, this.index, this.progress);
   }
}
