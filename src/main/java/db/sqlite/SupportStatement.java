/*
 * Compiled statement that executes an update or delete, or an insert.
 */
package db.sqlite;

public interface SupportStatement extends SupportProgram {
   int executeUpdateDelete();

   long executeInsert();
}
