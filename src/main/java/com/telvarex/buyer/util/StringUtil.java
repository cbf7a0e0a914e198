/*
 * String tests and formatters: email, phone length, name and blank checks, shortening,
 * nth-occurrence search, joining, timestamp formatting, and distance from the user's location held
 * on AppContext.instance.
 */
package com.telvarex.buyer.util;

import android.annotation.SuppressLint;
import android.location.Location;

import com.telvarex.buyer.AppContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{
    private static final ThreadLocal dateTimeSecondFormat = new DateTimeSecondFormat();
    /**
     * Requires word characters, an @, and a domain with at least one dot; dots, hyphens or plus
     * signs may join word runs.
     */
    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final ThreadLocal dayFormat = new DayFormat();

    public static boolean isEmail(String email)
    {
        // Trimming is used only for the emptiness test. matches() needs the whole untrimmed string
        // to fit, so leading or trailing spaces fail.
        return ((email != null) && (email.trim().length() != 0) && (emailPattern.matcher(email).matches()));
    }

    public static boolean isEmpty(String str)
    {
        return ((str == null) || (str.length() == 0));
    }

    public static boolean isInvalidPhone(String phone)
    {
        // Only the trimmed length of 11 is checked; the characters are not required to be digits.
        return ((phone == null) || (phone.trim().length() != 11));
    }

    public static boolean isNullOrBlank(String str)
    {
        return ((str == null) || (str.trim().equals("")));
    }

    public static boolean isBlank(String str)
    {
        if ((str == null) || ("".equals(str)))
        {
            return true;
        }

        for (int i = 0; i < str.length(); i++)
        {
            // Only space, tab, CR and LF count as blank here, unlike trim in isNullOrBlank, which
            // strips every character up to U+0020.
            if ((str.charAt(i) != ' ') && (str.charAt(i) != '\t') && (str.charAt(i) != '\r') && (str.charAt(i) != '\n'))
            {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidName(String userName)
    {
        // Allows CJK characters in the given range, digits, ASCII letters, underscore and hyphen.
        // Because of {0,}, an empty string matches.
        Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(userName);
        return m.matches();
    }

    public static String abbreviate(String originalString)
    {
        if (originalString.length() > 5)
        {
            // For example, "abcdefg" becomes "abcde...".
            return originalString.substring(0, 5) + "...";
        }

        return originalString;
    }

    /**
     * Returns the index of the nth match. For example, ("a-b-c", "-", 2) finds 1, then 3, and
     * returns 3. Searching again one character after each match lets matches overlap, so ("aaa",
     * "aa", 2) returns 1. An nth of zero or less never matches and gives -1.
     */
    public static int indexOfNth(String str, String value, int nth)
    {
        int offset = 0;
        int count = 0;
        do
        {
            offset = str.indexOf(value, offset);
            if (offset == -1)
                return -1;
            if (++count == nth)
                return offset;
            offset++;
        }
        while (offset < str.length());

        return -1;
    }

    public static String joinWithHyphen(String str1, String str2)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(str1).append("-").append(str2);
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
	public static StringBuffer formatTimestamp(long timestamp)
    {
        StringBuffer sb = new StringBuffer();
        // A new formatter is made on each call and uses the default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sb.append(dateFormat.format(new Date(timestamp)));
        return sb;
    }

    /**
     * How far the point is from the user's current place, as "350m" or "1.2km"; empty while the
     * place is not known.
     */
    public static String getDistance(String latitude, String longitude)
    {
        Double lat = AppContext.instance.latitude;
        Double lng = AppContext.instance.longitude;
        if ((lat == null) || (lng == null))
        {
            return "";
        }
        float[] meters = new float[1];
        // A latitude or longitude that is not a number makes parseDouble throw
        // NumberFormatException.
        Location.distanceBetween(lat, lng, Double.parseDouble(latitude), Double.parseDouble(longitude), meters);
        // Metres are cut, not rounded, below 1000, so 999.9 gives "999m". Above that, 1234.5 gives
        // "1.2km" in the default locale's number format.
        return (meters[0] < 1000) ? ((int) meters[0] + "m") : (String.format("%.1fkm", meters[0] / 1000));
    }
}
