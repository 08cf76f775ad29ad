/*
 * Base for database lifecycle hooks carrying the schema version. Subclasses supply the create,
 * upgrade, open, configure and downgrade steps. The static helper deletes a database file unless
 * the path names the in-memory database or is blank.
 */
package db.sqlite;

import android.database.sqlite.SQLiteDatabase;

import checks.Preconditions;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import text.TextOps;

public abstract class DatabaseCallback {
   public final int version;

   public DatabaseCallback(int version) {
      this.version = version;
   }

   /**
    * ":memory:" is skipped in any letter case, since it names no file.
    */
   public static void deleteDatabase(String path) {
      if (!TextOps.equalsIgnoreCase(path, ":memory:")) {
         // Trims characters up to the space on both ends; a blank path names no file.
         int end = path.length() - 1;
         int start = 0;
         boolean startFound = false;

         // Example: "  a.db " moves start to 2 and end to 5, leaving "a.db", so deletion proceeds.
         // An all-blank path ends with start past end and an empty result, so it returns.
         while(start <= end) {
            boolean blank = Preconditions.compare(path.charAt(!startFound ? start : end), 32) <= 0;

            if (!startFound) {
               if (!blank) {
                  startFound = true;
               } else {
                  ++start;
               }
            } else {
               if (!blank) {
                  break;
               }

               --end;
            }
         }

         if (path.subSequence(start, end + 1).toString().length() == 0) {
            return;
         }

         try {
            // The untrimmed path is passed. SQLiteDatabase.deleteDatabase also removes the journal
            // and side files that belong to the database.
            SQLiteDatabase.deleteDatabase(new File(path));
         } catch (Exception e) {
            // Deletion failures are ignored.
         }
      }
   }

   public abstract void onCreate(SupportSQLiteDatabase db);

   public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

   public abstract void onOpen(SupportSQLiteDatabase db);

   public abstract void onConfigure(SupportSQLiteDatabase db);

   public abstract void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);
}
