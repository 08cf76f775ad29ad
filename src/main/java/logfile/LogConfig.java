package logfile;

import android.content.Context;
import android.net.Uri;

import app.chat.media2.DateFormatCache;
import sinks.LogSink;

/**
 * The file logger's settings: lines below minLevel are dropped; with fileLoggingEnabled and a
 * logUri (a directory), lines go to fileName there, rolled over at maxFileSize bytes and kept for
 * at most maxFiles files and maxFileAge milliseconds.
 */
public final class LogConfig {
    public Context context;
    public int minLevel;
    public String defaultTag;
    public LogSink sink;
    public boolean fileLoggingEnabled;
    public Uri logUri;
    public String fileName;
    public int maxFiles;
    public int maxFileSize;
    public long maxFileAge;
    public final DateFormatCache dateFormats = new DateFormatCache("yyyy-MM-dd HH:mm:ss.SSS");
}
