/*
 * Checks that NumberParser trims spaces and returns the given default for unreadable or empty
 * text. parseInt without a default gives 0 for null.
 */
package com.library.baseui.util.number;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberParserTest {

    @Test
    public void unreadableTextGivesDefault() {
        // The surrounding spaces would make Integer.parseInt fail, so getting 12 rather than the
        // default 0 shows the text is trimmed first.
        assertEquals(12, NumberParser.parseInt(" 12 ", 0));
        assertEquals(-2, NumberParser.parseInt("abc", -2));
        assertEquals(0, NumberParser.parseInt(null));
        assertEquals(-1d, NumberParser.parseDouble("", -1d), 0);
        assertEquals(4.5f, NumberParser.parseFloat("4.5", 0f), 0);
    }
}
