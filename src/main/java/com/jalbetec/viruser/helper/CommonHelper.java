package com.jalbetec.viruser.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Amount rounding and the two date formats the lists show. Dates come from the server as
 * "yyyy-MM-dd" (a time after it is ignored); text in any other form is shown as it is.
 */
public class CommonHelper {

    private static final String SERVER_DATE = "yyyy-MM-dd";

    /** Rounds half up to two decimals, e.g. 2.345 to 2.35. */
    public static double roundTwoDecimals(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** "2024-03-05" becomes "05-03-2024". */
    public static String parseDateToddMMyyyy(String time) {
        return parseDate(time, "dd-MM-yyyy");
    }

    /** "2024-03-05" becomes "05 Mar". */
    public static String parseDateToMMM(String time) {
        return parseDate(time, "dd MMM");
    }

    private static String parseDate(String time, String outputPattern) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH);
            inputFormat.setLenient(false);
            return new SimpleDateFormat(outputPattern, Locale.ENGLISH).format(inputFormat.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
