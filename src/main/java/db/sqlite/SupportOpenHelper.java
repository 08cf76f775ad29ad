/*
 * Contract that yields a writable database and toggles write-ahead logging.
 */
package db.sqlite;

import java.io.Closeable;

public interface SupportOpenHelper extends Closeable {
   SupportDatabase getWritableDatabase();

   void setWriteAheadLoggingEnabled(boolean enabled);
}
