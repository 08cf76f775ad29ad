/*
 * Static helpers that turn durations and timestamps into display strings and parse two fixed
 * string layouts back into Calendar values. Dates travel as day.month.year and timestamps as
 * year:month:day:hour:minute:second. addDaysToDate and addHourToTimestamp parse with parseDate or
 * parseDateTime, shift the Calendar, then rebuild the same layout. The time-of-day and
 * date-section labels follow the app's current locale and the device 12/24-hour setting.
 */
package app.chat.task2;

import android.content.Context;
import android.text.format.DateUtils;

import app.chat.util.ChatActivityUtils;

import com.chat.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class TimeFormatter extends android.text.format.DateUtils {

    public static final int UNSET = 0 ;

    /**
     * Takes milliseconds and drops any remainder below one second. Hours appear only when nonzero
     * and do not wrap at 24. For example, 3,725,000 ms is 3725 s, shown as 1:02:05, while 65,000
     * ms shows as 01:05.
     */
    public static String formatDuration(int duration) {

        int total_secs = duration / 1000;
        int seconds = total_secs % 60;
        int minutes = (total_secs / 60) % 60;
        int hours = total_secs / 3600;
        Formatter formatter = new Formatter();
        return (hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds) : formatter.format("%02d:%02d", minutes, seconds)).toString();
    }
    /**
     * Uses the same layout as formatDuration but with long arithmetic, so it handles durations
     * past the int limit of about 24.8 days.
     */
    public static String formatDurationMillis(long duration) {

        long total_secs = duration / 1000L;
        long seconds = total_secs % 60L;
        long minutes = (total_secs / 60L) % 60L;
        long hours = total_secs / 3600L;
        Formatter formatter = new Formatter();
        return (hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds) : formatter.format("%02d:%02d", minutes, seconds)).toString();
    }
    public static String addDaysToDate(int days, String date) throws ParseException {

        Calendar calendar = parseDate(date) ;
        // Calendar.add rolls over month and year. For example, adding 3 days to the 30th of a
        // 31-day month lands on the 2nd of the next month.
        calendar.add(Calendar.DATE, days) ;
        StringBuilder b = new StringBuilder();
        b.append(calendar.get(Calendar.DATE)).append(".");
        // Calendar months are zero-based, hence the +1. No field is zero-padded.
        b.append(calendar.get(Calendar.MONTH) + 1).append(".");
        b.append(calendar.get(Calendar.YEAR));
        return (b.toString()) ;
    }
    public static String addHourToTimestamp(String timestamp) throws ParseException {

        Calendar calendar = parseDateTime(timestamp) ;
        // Adding an hour at hour 23 moves the calendar to the next day with the hour set to 0.
        calendar.add(Calendar.HOUR_OF_DAY, 1) ;
        StringBuilder b = new StringBuilder() ;
        b.append(calendar.get(Calendar.YEAR)).append(":") ;
        b.append(calendar.get(Calendar.MONTH) + 1).append(":") ;
        b.append(calendar.get(Calendar.DAY_OF_MONTH)).append(":") ;
        b.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":") ;
        b.append(calendar.get(Calendar.MINUTE)).append(":") ;
        b.append(calendar.get(Calendar.SECOND)) ;
        return (b.toString()) ;
    }
    public static Calendar parseDate(String date) throws ParseException {

        // The parser uses the default locale and is lenient, so unpadded fields such as a
        // single-digit day still parse. A string it cannot parse throws ParseException to the
        // caller.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy") ;
        Calendar calendar = Calendar.getInstance() ;
        calendar.setTime(format.parse(date)) ;
        return (calendar) ;
    }
    public static Calendar parseDateTime(String timestamp) throws ParseException {

        SimpleDateFormat datetime = new SimpleDateFormat("yyyy:MM:dd:kk:mm:ss") ;
        Calendar calendar = Calendar.getInstance() ;
        calendar.setTime(datetime.parse(timestamp)) ;
        return (calendar) ;
    }
    public static String currentDate() {

        Calendar calendar = Calendar.getInstance() ;
        StringBuilder b = new StringBuilder() ;
        b.append(calendar.get(Calendar.DATE)).append(".") ;
        b.append(calendar.get(Calendar.MONTH) + 1).append(".") ;
        b.append(calendar.get(Calendar.YEAR)) ;
        return (b.toString()) ;
    }
    public static String currentDateTime() {

        Calendar calendar = Calendar.getInstance() ;
        StringBuilder b = new StringBuilder() ;
        b.append(calendar.get(Calendar.YEAR)).append(":") ;
        b.append(calendar.get(Calendar.MONTH) + 1).append(":") ;
        b.append(calendar.get(Calendar.DAY_OF_MONTH)).append(":") ;
        b.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":") ;
        b.append(calendar.get(Calendar.MINUTE)).append(":") ;
        b.append(calendar.get(Calendar.SECOND)) ;
        return (b.toString()) ;
    }
    public static String formatTimeOfDay(Context context, long millis) {

        StringBuilder b = new StringBuilder() ;
        // The device 12/24-hour setting picks the skeleton. getBestDateTimePattern then rearranges
        // it for the locale, so the AM/PM marker may come before the time.
        if (android.text.format.DateFormat.is24HourFormat(context)) {

            b.append("HH:mm") ;
        }
        else {

            b.append("hh:mm a") ;
        }
        String pattern = b.toString();
        Locale loc = ChatActivityUtils.getCurrentLocale() ;
        String bestPattern = android.text.format.DateFormat.getBestDateTimePattern(loc, pattern) ;
        SimpleDateFormat dateFormat = new SimpleDateFormat(bestPattern, loc) ;
        return (dateFormat.format(new Date(millis))) ;
    }
    public static String formatDateSection(Context context, long millis) {

        if (DateUtils.isToday(millis)) {

            return (context.getString(R.string.today_section)) ;
        }
        // Shifting the instant forward one day and testing it against today detects yesterday.
        if (DateUtils.isToday(millis + TimeUnit.DAYS.toMillis(1L))) {

            return (context.getString(R.string.yesterday_section)) ;
        }
        String pattern = "MMM d, yyyy";
        Locale loc = ChatActivityUtils.getCurrentLocale() ;
        String bestPattern = android.text.format.DateFormat.getBestDateTimePattern(loc, pattern) ;
        SimpleDateFormat dateFormat = new SimpleDateFormat(bestPattern, loc) ;
        return (dateFormat.format(new Date(millis))) ;
    }
}
