package app.chat.media2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One Date and one formatter per thread, so log lines can be stamped without allocating or sharing
 * a SimpleDateFormat between threads.
 */
public final class DateFormatCache {
    public final Object date = ThreadLocal.withInitial(Date::new);
    public final Object formatter;

    public DateFormatCache(String pattern) {
        this.formatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern, Locale.ENGLISH));
    }
}
