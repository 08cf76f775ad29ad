package logfile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends one record's line to its log file. A file that has reached maxFileSize is rolled over
 * (name.1 is the newest old file), files past maxFiles or older than maxFileAge are deleted.
 */
public final class LogTask implements Runnable {
    public final LogRecord record;

    public LogTask(LogRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        File dir = new File(record.logUri.getPath());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, record.fileName);
        if (record.maxFileSize > 0 && file.length() >= record.maxFileSize) {
            rollOver(dir);
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(record.message);
            writer.write('\n');
        } catch (IOException ignored) {
        }
    }

    private void rollOver(File dir) {
        int kept = Math.max(record.maxFiles - 1, 0);
        new File(dir, record.fileName + "." + kept).delete();
        for (int i = kept - 1; i >= 0; i--) {
            File from = new File(dir, i == 0 ? record.fileName : record.fileName + "." + i);
            from.renameTo(new File(dir, record.fileName + "." + (i + 1)));
        }
        long oldest = System.currentTimeMillis() - record.maxFileAge;
        for (int i = 1; record.maxFileAge > 0 && i <= kept; i++) {
            File old = new File(dir, record.fileName + "." + i);
            if (old.lastModified() < oldest) {
                old.delete();
            }
        }
    }
}
