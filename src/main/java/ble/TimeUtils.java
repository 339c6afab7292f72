package ble;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The time between start and end, as "1.234s".
     */
    public static String duration(DateTime start, DateTime end) {
        return new Duration(start, end).getMillis() / 1000.0 + "s";
    }
}
