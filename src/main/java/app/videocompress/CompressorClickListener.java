/*
 * Click handler shared by the compressor screen's buttons. The type given at construction picks
 * the action: 0 opens a video picker, 1 cancels compression and closes the screen, and any other
 * value starts the camera to record a video. Picking and recording both go through the activity's
 * pickerLauncher, so their results arrive at the same result callback. Either action does nothing
 * while that launcher is null.
 */
package app.videocompress;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import compressor.CompressController;

import jobs.CancellationError;
import jobs.JobSupportBase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class CompressorClickListener implements View.OnClickListener {
   public final int type;
   public final VideoCompressorActivity activity;

   public CompressorClickListener(VideoCompressorActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   private static void pickVideo(VideoCompressorActivity activity, final View it) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      final Intent intent = new Intent();
      intent.setType("video/*");
      intent.setAction("android.intent.action.PICK");
      final ActivityResultLauncher videoLauncher = activity.pickerLauncher;
      if (videoLauncher != null) {
         videoLauncher.launch(Intent.createChooser(intent, "Select video"));
      }
   }

   private static void cancelAndFinish(VideoCompressorActivity activity, View it) {
      Intrinsics.checkNotNullParameter(activity, "this$0");

      // currentJob holds the job of the last CompressVideosTask; cancelling it cancels every
      // compression job that the task launched.
      Job currentJob = CompressController.currentJob;

      if (currentJob != null) {
         JobSupportBase job = (JobSupportBase) currentJob;
         job.cancelInternal(new CancellationError(job.cancellationMessage(), null, job));
      }

      // The flag is cleared even when no job was recorded, so a cancel with nothing running still
      // resets it before the activity closes.
      CompressController.isRunning = false;
      activity.finish();
   }

   private static void captureVideo(VideoCompressorActivity activity, View it) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      final Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
      // Recording is launched only when some installed app can handle VIDEO_CAPTURE; otherwise the
      // click does nothing.
      if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
         final ActivityResultLauncher videoLauncher = activity.pickerLauncher;
         if (videoLauncher != null) {
            videoLauncher.launch(takeVideoIntent);
         }
      }
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         CompressorClickListener.pickVideo(this.activity, view);
         break;
      case 1:
         CompressorClickListener.cancelAndFinish(this.activity, view);
         break;
      default:
         CompressorClickListener.captureVideo(this.activity, view);
      }

   }
}
