package app.videocompress;

import android.content.Context;

import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import compressconfig.CompressionSettings;
import compressconfig.StorageConfig;

import compressor.CompressController;
import app.compress.CompressVideoCoroutine;

import coroutinecontext.ContinuationRef;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import jobs.Builders;

import kotlin.jvm.internal.Intrinsics;

import results.Results;

import suspendblocks.SuspendBlock;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Coroutine body that starts one compression job per selected video. All jobs share one storage
 * config, one set of compression settings, one holder and one Ref.ObjectRef, and all are children
 * of the task's own job.
 */
public final class CompressVideosTask extends SuspendBlock implements Function2 {
   public final VideoCompressorActivity activity;
   public final String timeStamp;
   public final int quality;

   public CompressVideosTask(final VideoCompressorActivity activity, final String timeStamp, int quality, ContinuationRef continuation) {
      super(continuation);
      this.activity = activity;
      this.timeStamp = timeStamp;
      this.quality = quality;
   }

   @Override
   public final ContinuationRef create(Object value, ContinuationRef continuation) {
      CompressVideosTask task = new CompressVideosTask(this.activity, this.timeStamp, this.quality, continuation);
      return task;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Builds a fresh copy bound to the given continuation and runs it at once; the result is
      // always Unit.
      CompressVideosTask task = (CompressVideosTask) this.create((CoroutineScope) scope, (ContinuationRef) continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Results.throwOnFailure(result);
      VideoCompressorActivity activity = this.activity;
      Context applicationContext = activity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      // selectedUris is read when the coroutine runs, not when the task was created.
      ArrayList uris = activity.selectedUris;
      StorageConfig storageConfig = new StorageConfig(this.timeStamp, this.quality);
      CompressionSettings config = new CompressionSettings();
      final ActivityHolder activityHolder = new ActivityHolder(activity);
      Intrinsics.checkNotNullParameter(uris, "uris");
      CompressController controller = CompressController.instance;
      Ref.ObjectRef sharedHolder = new Ref.ObjectRef();
      // The jobs run in the controller's context as children of this task's own job, which
      // currentJob holds, so cancelling it cancels every one of them.
      Job taskJob = this.getContinuationContext().get(Job.Key);
      CoroutineContext itemContext = controller.getCoroutineContext().plus(taskJob);
      CompressController.currentJob = taskJob;
      // The count is read once at this point; each item task receives the whole list plus its own
      // index.
      int size = uris.size();
      // One compression job per selected video
      for (int i = 0; i < size; i++) {
         CompressVideoCoroutine itemTask = new CompressVideoCoroutine(applicationContext, storageConfig, false, sharedHolder, uris, i, activityHolder, config, null);
         Builders.launch(() -> itemContext, itemTask);
      }

      return Unit.INSTANCE;
   }
}
