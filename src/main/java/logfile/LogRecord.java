package logfile;

import android.net.Uri;

/** One line for the log file, with the file's place and its roll-over limits. */
public final class LogRecord {
    public Uri logUri;
    public String fileName;
    public String message;
    public int maxFiles;
    public int maxFileSize;
    public long maxFileAge;
}
