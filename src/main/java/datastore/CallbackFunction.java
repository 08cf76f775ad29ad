/*
 * Single-argument Kotlin function whose behavior depends on kind. Kinds 0 and 4 react to a
 * completion error, for a file-backed data store and for a settable future. The other kinds map
 * values: views to their descendants, link argument names, tracked entries, collection elements to
 * text, and ranges to substrings. The constructor's target is cast per kind, so each kind needs
 * its matching target type.
 */
package datastore;

import android.view.View;

import app.text.AudioSampleRates;

import checks.Preconditions;

import collections.BaseCollection;
import collections.CollectionOps;
import collections.MutableCollectionOps;

import futures.SettableResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import navigation.ArgumentEntry;
import navigation.LinkPattern;
import navigation.QueryParam;

import ranges.IndexRange;

import text.TextOps;

import tracking.EntryTracker;
import tracking.TrackedEntry;

import views.ViewRegistry;
import views.ViewTrees;

import app.work.CompletableCallback;

public final class CallbackFunction extends Lambda implements Function1 {
   public final int kind;
   public final Object target;

   public CallbackFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
      super(1);
   }

   /**
    * Reached only from kinds 0 and 4 of invoke. A null error means completion without failure.
    */
   public final void onComplete(Throwable e) {
      switch(this.kind) {
         case 0: {
            if (e != null) {
               ((FileDataStore)this.target).stateFlow.setValue(new ClosedState(e));
            }

            // The file path leaves the static activeFiles set whether or not an error occurred,
            // under its lock.
            Object lock = FileDataStore.activeFilesLock;
            FileDataStore store = (FileDataStore)this.target;
            synchronized(lock) {
               FileDataStore.activeFiles.remove(store.getFile().getAbsolutePath());
            }
            return;
         }
         case 4: {
            CompletableCallback callback = (CompletableCallback)this.target;
            if (e == null) {
               // Success requires the future to already be complete; otherwise this throws
               // IllegalArgumentException.
               if (!callback.future.isDone()) {
                  throw new IllegalArgumentException("Failed requirement.".toString());
               }
            } else if (e instanceof CancellationException) {
               callback.future.cancel(true);
            } else {
               SettableResult future = callback.future;
               // One wrapping layer is removed. An exception whose cause is an IOException sets
               // the IOException; one without a cause is set as it is.
               Throwable cause = e.getCause();
               future.setException(cause != null ? cause : e);
            }
            return;
         }
         default:
            AudioSampleRates.reject(this.target);
            throw null;
      }
   }

   @Override
   public final Object invoke(Object o) {
      Unit unit = Unit.INSTANCE;
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            this.onComplete((Throwable)o);
            return unit;
         case 1: {
            Map.Entry entry = (Map.Entry)o;
            Preconditions.checkNotNull(entry, "entry");
            Iterable iterable = (Collection)target;
            View value = (View)entry.getValue();
            WeakHashMap cache = ViewRegistry.cache;
            // Adds the entry's view and its descendants to the accumulated collection.
            return CollectionOps.plusItems(iterable, ViewTrees.descendants(value));
         }
         case 2: {
            String key = (String)o;
            Preconditions.checkNotNull(key, "key");
            LinkPattern pattern = (LinkPattern)target;
            ArrayList pathArgs = pattern.pathArgs;
            Iterable queryParams = ((Map)pattern.queryArgsLazy.getValue()).values();
            ArrayList names = new ArrayList<>();
            for (QueryParam param : (Iterable<QueryParam>)queryParams) {
               MutableCollectionOps.addAll(param.argumentNames, names);
            }

            ArrayList allNames = CollectionOps.plusList(names, pathArgs);
            // True when the key is not used as a fragment argument, a path argument, or any query
            // parameter's argument name.
            return !CollectionOps.plusList((List)pattern.fragmentArgsLazy.getValue(), allNames).contains(key);
         }
         case 3: {
            ArgumentEntry entry = (ArgumentEntry)o;
            Preconditions.checkNotNull(entry, "entry");
            EntryTracker tracker = (EntryTracker)target;
            return new TrackedEntry(tracker, entry);
         }
         case 4:
            this.onComplete((Throwable)o);
            return unit;
         case 5:
            // A collection that contains itself renders that element as "(this Collection)"
            // instead of recursing.
            return o == (BaseCollection)target ? "(this Collection)" : String.valueOf(o);
         default: {
            IndexRange range = (IndexRange)o;
            Preconditions.checkNotNull(range, "it");
            return TextOps.substring((CharSequence)target, range);
         }
      }
   }
}
