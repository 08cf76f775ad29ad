/*
 * Groups what opening a database needs: the context, the file name, the lifecycle callback, and
 * flags for multi-instance invalidation and the no-backup directory.
 */
package db.sqlite;

import android.content.Context;

import checks.Preconditions;

public final class DatabaseConfiguration {
   public final Context context;
   public final DatabaseCallback callback;
   public final String name;
   public final boolean multiInstanceInvalidation;
   public final boolean useNoBackupDirectory;

   public DatabaseConfiguration(Context context, String name, DatabaseCallback callback, boolean multiInstanceInvalidation, boolean useNoBackupDirectory) {
      // Only the context is checked for null. The name and callback are stored as given.
      Preconditions.checkNotNull(context, "context");
      this.context = context;
      this.name = name;
      this.callback = callback;
      this.multiInstanceInvalidation = multiInstanceInvalidation;
      this.useNoBackupDirectory = useNoBackupDirectory;
   }
}
