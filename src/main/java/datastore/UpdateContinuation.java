/*
 * Continuation for DataUpdater.update. On resume it saves the result, flags the label, and
 * re-enters update with itself and a null first argument.
 */
package datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DataUpdater owner;

   public UpdateContinuation(DataUpdater owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      return this.owner.update(null, this);
   }
}
