/*
 * Checks DateFormatter against one fixed moment. Both patterns must zero-pad every field, and a
 * null date must format to an empty string. getChatTime must show the full date and minutes for an
 * older day, only the time for today, and a yesterday prefix for the day before.
 */
package com.library.baseui.utile.time;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatterTest {

    @Test
    public void formatsPatternsAndChatTime() {
        // Month, day, hour, minute and second are all single digits, so the assertions show each
        // field padded to two digits.
        Calendar c = new GregorianCalendar(2020, Calendar.MARCH, 5, 9, 7, 3);
        assertEquals("2020-03-05", DateFormatter.format(c.getTime(), DateFormatter.DATE_PATTERN));
        assertEquals("2020-03-05 09:07:03", DateFormatter.format(c.getTime(), DateFormatter.DEFAULT_PATTERN));
        assertEquals("", DateFormatter.format(null, DateFormatter.DATE_PATTERN));
        assertEquals("2020-03-05 09:07", DateFormatter.getChatTime(c.getTime()));

        // Pinning the time just after midnight keeps the one-day step back on the previous
        // calendar day; the seconds are left as they are, and the minute-only output drops them.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("00:05", DateFormatter.getChatTime(today.getTime()));
        today.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 00:05", DateFormatter.getChatTime(today.getTime()));
    }
}
