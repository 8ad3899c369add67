package app.videocompress;

import android.app.Activity;

import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import functions.NoArgFunction;

import lambdas.LambdaBase;

import units.UnitValue;

/**
 * Dialog confirm callback. Type 0 follows a successful upload and any other value follows an
 * error; both branches finish the activity.
 */
public final class FinishActivityCallback extends LambdaBase implements NoArgFunction {
   public final int type;
   public final VideoCompressorActivity activity;

   public FinishActivityCallback(VideoCompressorActivity activity, int type) {
      super(0);
      this.type = type;
      this.activity = activity;
   }

   private UnitValue finishAfterSuccess(Activity activity) {
      activity.finish();
      return UnitValue.INSTANCE;
   }

   private UnitValue finishAfterError(Activity activity) {
      activity.finish();
      return UnitValue.INSTANCE;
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

      return UnitValue.INSTANCE;
   }
}
