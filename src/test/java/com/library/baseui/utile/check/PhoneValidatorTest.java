/*
 * Checks that PhoneValidator.isPhone accepts an eleven-digit number starting with 13, and rejects
 * a wrong second digit, a number one digit short, and null.
 */
package com.library.baseui.utile.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneValidatorTest {

    @Test
    public void elevenDigitsFromThirteen() {
        assertTrue(PhoneValidator.isPhone("13812345678"));
        // Same length as the accepted number, only the second digit differs, so this case isolates
        // the prefix rule.
        assertFalse(PhoneValidator.isPhone("12812345678"));
        assertFalse(PhoneValidator.isPhone("1381234567"));
        assertFalse(PhoneValidator.isPhone(null));
    }
}
