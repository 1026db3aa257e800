/*
 * Checks PasswordChecker.isValid at its edges: 8 characters mixing letters, digits and symbols
 * pass; a password without a symbol fails; 4 characters is too short; and 21 characters is one
 * over the maximum of 20.
 */
package modulebase.utile.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 密码需8至20位，包括字母、数字和特殊字符
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordCheckerTest {

    @Test
    public void needsLetterDigitAndSymbolInEightToTwenty() {
        assertTrue(PasswordChecker.isValid("abc123!@"));
        assertFalse(PasswordChecker.isValid("abc12345"));
        assertFalse(PasswordChecker.isValid("ab1!"));
        assertFalse(PasswordChecker.isValid("abc123!@abc123!@abc12"));
    }
}
