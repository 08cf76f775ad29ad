package app.db;

/** Work that runs against the app's event database. */
public interface DbTask {
}
