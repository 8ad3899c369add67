/*
 * Zero-argument callback that closes the compressor activity when a dialog is confirmed. The type
 * only labels the caller's case: 0 follows a successful upload and any other value follows an
 * error. Both branches call finish and return Unit.
 */
package app.videocompress;

import android.app.Activity;

import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityCallback extends Lambda<Object> implements Function0<Object> {
   public final int type;
   public final VideoCompressorActivity activity;

   public FinishActivityCallback(VideoCompressorActivity activity, int type) {
      super(0);
      this.type = type;
      this.activity = activity;
   }

   private Unit finishAfterSuccess(Activity activity) {
      activity.finish();
      return Unit.INSTANCE;
   }

   private Unit finishAfterError(Activity activity) {
      activity.finish();
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         this.finishAfterSuccess(this.activity);
         break;
      default:
         this.finishAfterError(this.activity);
      }

      return Unit.INSTANCE;
   }
}
