package app.videocompress;

import functions.NoArgFunction;

import lambdas.LambdaBase;

import units.UnitValue;

/**
 * Shared callback that does nothing; it is the OK action of the upload-failed dialog.
 */
public final class NoOpCallback extends LambdaBase implements NoArgFunction {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   public NoOpCallback() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return UnitValue.INSTANCE;
   }
}
