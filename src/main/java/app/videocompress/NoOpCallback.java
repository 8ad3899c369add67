/*
 * Zero-argument callback that does nothing and returns Unit, shared through INSTANCE for dialogs
 * whose confirm needs no follow-up.
 */
package app.videocompress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda<Object> implements Function0<Object> {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   public NoOpCallback() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
