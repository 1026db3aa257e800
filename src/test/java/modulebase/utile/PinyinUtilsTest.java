package modulebase.utile;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sort letters and pinyin codes as the patient list, department list and prescription name use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinUtilsTest {

    @Test
    public void sortLetterAndInitials() {
        assertEquals("Z", PinyinUtils.firstLetter(PinyinUtils.toLetters(PinyinUtils.toPinyin("张三", true))));
        assertEquals("#", PinyinUtils.firstLetter(PinyinUtils.toLetters(PinyinUtils.toPinyin("123", true))));
        assertEquals("LWDHW", PinyinUtils.getInitials(PinyinUtils.toPinyin("六味地黄丸", true)));
    }
}
