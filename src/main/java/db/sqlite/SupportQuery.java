/*
 * Supplies SQL text and binds its own arguments onto a statement.
 */
package db.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SupportQuery {
   String getSql();

   void bindTo(SupportSQLiteProgram statement);
}
