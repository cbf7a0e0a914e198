/*
 * Formats the current local time as yyyy-MM-dd HH:mm:ss through a per-thread formatter, so callers
 * on different threads never share one SimpleDateFormat. The other ThreadLocal fields each create
 * a formatter of their own type.
 */
package com.telvarex.buyer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil
{
    private static final ThreadLocal dateTimeFormat = new DateTimeFormat();
    private static final ThreadLocal dateTimeMinuteFormat = new DateTimeMinuteFormat();
    private static final ThreadLocal dateOnlyFormat = new DateOnlyFormat();
    private static final ThreadLocal hourMinuteFormat = new HourMinuteFormat();
    private static final ThreadLocal timeOfDayFormat = new TimeOfDayFormat();

    public static String getCurrentDateTime()
    {
        Calendar calendar = Calendar.getInstance();
        return ((SimpleDateFormat)dateTimeFormat.get()).format(calendar.getTime());
    }
}
