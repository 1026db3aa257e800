/*
 * Checks HintDialog's callback for a two-button and then a one-button setup on the same dialog.
 * Each callback's type and first message is recorded in order.
 */
package modulebase.ui.view.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;

/**
 * HintDialog closes and tells its DialogListener which button was pressed: left 1, right 2, a single button 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HintDialogTest {

    @Test
    public void callsBackWithButtonPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object[]> backs = new ArrayList<>();
        HintDialog dialog = new HintDialog(activity);
        // Each callback stores its type together with msg[0], the pressed button's text, so both
        // can be compared as one array.
        dialog.setOnDialogBackListener((requestCode, type, msg) -> backs.add(new Object[]{type, msg[0]}));

        dialog.setMsg("提示", "您确定删除此药品？");
        dialog.setButtons("取消", "删除");
        dialog.show();
        // In the two-button form this view is the right button, so it gives type 2 with its text.
        // After setButtons with one text, the same view is the single button and gives type 3.
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
        assertFalse(dialog.isShowing());

        dialog.setButtons("我知道了");
        dialog.show();
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();

        // Exactly two callbacks, one per click, so closing causes no further call.
        assertEquals(2, backs.size());
        assertArrayEquals(new Object[]{2, "删除"}, backs.get(0));
        assertArrayEquals(new Object[]{3, "我知道了"}, backs.get(1));
    }
}
