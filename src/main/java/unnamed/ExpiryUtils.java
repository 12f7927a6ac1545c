package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Expiry of a plan bought at the calendar's time.
 */
public final class ExpiryUtils {
    private ExpiryUtils() {
    }

    /**
     * Adds the plan length (amount of field) to calendar and tells whether that moment is before
     * now, both compared at format's precision. An expiry equal to now is not expired.
     */
    public static boolean isExpired(Calendar calendar, int field, int amount, SimpleDateFormat format, Date now) {
        calendar.add(field, amount);
        try {
            return format.parse(format.format(calendar.getTime())).before(format.parse(format.format(now)));
        } catch (ParseException e) {
            return calendar.getTime().before(now);
        }
    }
}
