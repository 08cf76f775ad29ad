/*
 * Suspend lambda that checks whether a given state is still the captured store state. It is true
 * only when the captured state is neither unset nor closed and the argument is that same instance.
 */
package datastore;

import checks.Preconditions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateUpdateCheck extends SuspendLambda implements Function2 {
   public Object value;
   public final StoreState store;

   public StateUpdateCheck(StoreState store, Continuation completion) {
      this.store = store;
      super(2, completion);
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      // Each call builds a fresh copy bound to the state argument and runs it at once.
      return ((StateUpdateCheck)this.create((StoreState)o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      StateUpdateCheck check = new StateUpdateCheck(this.store, completion);
      check.value = value;
      return check;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Preconditions.throwOnFailure(result);
      StoreState current = (StoreState)this.value;
      StoreState store = this.store;
      // Identity, not equality: with a captured open state S, passing S gives true and an equal
      // but distinct state gives false.
      return !(store instanceof UnsetState) && !(store instanceof ClosedState) && current == store;
   }
}
