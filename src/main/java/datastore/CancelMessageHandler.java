/*
 * Cancels pending store messages. When it is given an update message, it completes the update's
 * acknowledgement exceptionally, using the supplied error or, if that is null, a
 * CancellationException. Other messages are ignored, and the result is always Unit.
 */
package datastore;

import async.CompletableValue;

import checks.Preconditions;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CancelMessageHandler extends Lambda implements Function2 {
   /**
    * Shared instance with arity 2.
    */
   public static final CancelMessageHandler INSTANCE = new CancelMessageHandler(2);

   @Override
   public final Object invoke(Object o, Object o1) {
      StoreMessage message = (StoreMessage)o;
      Throwable e = (Throwable)o1;
      Preconditions.checkNotNull(message, "msg");
      if (message instanceof UpdateMessage) {
         UpdateMessage update = (UpdateMessage)message;
         Throwable cause;
         if (e == null) {
            cause = new CancellationException("DataStore scope was cancelled before updateData could complete");
         } else {
            cause = e;
         }

         ((CompletableValue)update.ack).completeExceptionally(cause);
      }

      return Unit.INSTANCE;
   }

   public CancelMessageHandler(int arity) {
      super(arity);
   }
}
