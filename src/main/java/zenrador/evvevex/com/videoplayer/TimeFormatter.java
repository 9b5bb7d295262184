/*
 * Formats player times as clock strings and buffering fractions as two-decimal text. The time
 * formatter splits the absolute milliseconds into hours, minutes and seconds. It pads minutes and
 * seconds to two digits and puts back a leading minus for negative input, e.g. 3725000 gives
 * "1:02:05", 65000 gives "1:05" and -5000 gives "-0:05".
 */
package zenrador.evvevex.com.videoplayer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TimeFormatter {

    public static String formatTime(long millis) {
        return formatTimeWithUnits(millis, false);
    }

    /**
     * With units, only the largest parts are kept, e.g. 3725000 gives "1h02min" and 42000 gives
     * "42s". Hours are not wrapped, so 90000000 ms gives "25:00:00".
     */
    static String formatTimeWithUnits(long millis, boolean useunits) {
        boolean sign = millis < 0;
        millis = Math.abs(millis);

        int seconds = (int) (millis / 1000 % 60);
        int minutes = (int) (millis / (1000 * 60) % 60);
        int hours = (int) (millis / (1000 * 60 * 60));
        // Locale.US with pattern "00" yields zero-padded ASCII digits whatever the device locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.applyPattern("00");

        if (useunits) {
            if (hours > 0)
                return (sign ? "-" : "") + hours + "h" + df.format(minutes) + "min";
            else if (minutes > 0)
                return (sign ? "-" : "") + minutes + "min";
            else
                return (sign ? "-" : "") + seconds + "s";
        } else {
            if (hours > 0)
                return (sign ? "-" : "") + hours + ":" + df.format(minutes) + ":" + df.format(seconds);
            else
                return (sign ? "-" : "") + minutes + ":" + df.format(seconds);
        }
    }

    /**
     * Rounds half-up to two decimals and always prints both, e.g. 37.5 gives "37.50" and 100 gives
     * "100.00".
     */
    public static String formatPercent(Float p) {
        BigDecimal bd = new BigDecimal(p);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
