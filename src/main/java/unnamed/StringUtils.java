package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Purchase period checks. */
public final class StringUtils {

    /**
     * Moves the purchase time on by one period (amount of the Calendar field) and tells whether
     * that end lies before now.
     */
    public static boolean isExpired(Calendar purchaseTime, int field, int amount, SimpleDateFormat format, Date now) {
        purchaseTime.add(field, amount);
        DebugLog.d("StringUtils", "period ends " + format.format(purchaseTime.getTime()));
        return purchaseTime.getTime().before(now);
    }
}
