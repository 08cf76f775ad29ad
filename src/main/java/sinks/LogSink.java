package sinks;

/** Where the file logger's configuration sends lines besides the log file. */
public interface LogSink {
}
