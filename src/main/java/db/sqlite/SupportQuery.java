package db.sqlite;

import binding.BindTarget;

/**
 * SQL text plus bindTo, which supplies its arguments to a statement.
 */
public interface SupportQuery {
   String getSql();

   void bindTo(BindTarget statement);
}
