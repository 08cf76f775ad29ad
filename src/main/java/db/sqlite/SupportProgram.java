/*
 * Binds statement parameters by index, with one method per SQL value type plus null, and can be
 * closed.
 */
package db.sqlite;

import java.io.Closeable;

public interface SupportProgram extends Closeable {
   void bindLong(int index, long value);

   void bindDouble(int index, double value);

   void bindString(int index, String value);

   void bindBlob(int index, byte[] value);

   void bindNull(int index);
}
