/*
 * Contract for an open database: transactions, raw SQL, compiled statements, queries with optional
 * cancellation, versioning and contention yielding. It is closed through Closeable.
 */
package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
   void beginTransaction();

   void endTransaction();

   void execSQL(String sql);

   SupportStatement compileStatement(String sql);

   boolean isOpen();

   boolean isWriteAheadLoggingEnabled();

   Cursor query(SupportQuery query);

   Cursor query(SupportQuery query, CancellationSignal signal);

   void setTransactionSuccessful();

   void setVersion(int version);

   boolean inTransaction();

   void yieldIfContended();
}
