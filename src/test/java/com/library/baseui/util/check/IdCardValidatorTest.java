/*
 * Checks IdCardValidator.isValid on 18-character ID numbers. A final X is accepted in upper or
 * lower case, while a wrong last character and a 17-character number are both rejected.
 */
package com.library.baseui.util.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardValidatorTest {

    @Test
    public void checksDigitAndLength() {
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        // The first 17 digits match the valid case above, so only the last character differs.
        assertFalse(IdCardValidator.isValid("110105194912310021"));
        assertFalse(IdCardValidator.isValid("11010519491231002"));
    }
}
