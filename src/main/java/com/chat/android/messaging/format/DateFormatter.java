package com.chat.android.messaging.format;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Times and dates in the user's chosen format.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The time of day, in 12 or 24 hours as the user set. */
    public static String formatTime(Context context, long timeMillis) {
        return DateFormat.getTimeFormat(context).format(new Date(timeMillis));
    }

    /** The date, in the locale's short date format. */
    public static String formatDate(Context context, long timeMillis) {
        return DateFormat.getDateFormat(context).format(new Date(timeMillis));
    }
}
