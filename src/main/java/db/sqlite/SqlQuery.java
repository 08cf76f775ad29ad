/*
 * Raw SQL text used as a query without arguments. getSql returns the string as given, and bindTo
 * binds nothing.
 */
package db.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

import checks.Preconditions;

public final class SqlQuery implements SupportQuery {
   public final String query;

   public SqlQuery(String query) {
      Preconditions.checkNotNull(query, "query");
      this.query = query;
   }

   @Override
   public final String getSql() {
      return this.query;
   }

   @Override
   public final void bindTo(SupportSQLiteProgram statement) {
   }
}
