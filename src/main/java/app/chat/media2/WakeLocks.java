/*
 * Static helpers that take and drop Android wake locks under a prefixed tag, returning or ignoring
 * failures rather than throwing, plus an abstract id query left to subclasses.
 */
package app.chat.media2;

import android.content.Context;
import android.os.PowerManager;

import java.util.List;

public abstract class WakeLocks {
   public abstract List queryIds(String id, List ids);

   /**
    * Adds the fixed prefix only when the tag lacks it, so the prefix is never doubled. The lock
    * releases itself after timeout milliseconds. Returns null if any step throws, for example when
    * the service is missing.
    */
   public static PowerManager.WakeLock acquireWakeLock(int flags, long timeout, Context context, String tag) {
      String prefixedTag;
      if(!tag.startsWith("exampleapp:")) {
         StringBuilder builder = new StringBuilder("exampleapp:");
         builder.append(tag);
         prefixedTag = builder.toString();
      } else {
         prefixedTag = tag;
      }

      PowerManager.WakeLock wakeLock;
      try {
         wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(flags, prefixedTag);
         wakeLock.acquire(timeout);
      } catch (Exception e) {
         return null;
      }

      return wakeLock;
   }

   public static void releaseWakeLock(PowerManager.WakeLock wakeLock, String tag) {
      if(!tag.startsWith("exampleapp:")) {
         StringBuilder builder = new StringBuilder("exampleapp:");
         builder.append(tag);
         builder.toString();
      }

      try {
         // The isHeld check skips locks that have already been released or have timed out; any
         // exception from release is swallowed.
         if(wakeLock.isHeld()) {
            wakeLock.release();
         }

      } catch (Exception e) {
         ;
      }
   }
}
