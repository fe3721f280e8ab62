/*
 * Stand-in for DateTimeUtils of the cool.taomu.box utils library (outside code, not this project's):
 * the current time in the system time zone, as epoch milliseconds.
 */
package cool.taomu.box.utils;

import java.time.ZonedDateTime;

public class DateTimeUtils {
	public static long getDateTimeZoneTimestamp() {
		return ZonedDateTime.now().toInstant().toEpochMilli();
	}
}
