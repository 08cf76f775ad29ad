package filelog;

/** The file logger's set-up, which GlideModuleBase.log reads as a logfile.LogConfig. */
public final class FileLoggerHolder {
    public final Object config;

    public FileLoggerHolder(Object config) {
        this.config = config;
    }
}
