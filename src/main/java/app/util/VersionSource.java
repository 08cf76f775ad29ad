package app.util;

/** Tells the version of a loaded module. */
public interface VersionSource {
}
