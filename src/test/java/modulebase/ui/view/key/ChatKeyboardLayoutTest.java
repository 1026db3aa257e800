/*
 * Robolectric tests of view helpers built on plain activities: the chat keyboard's send path, the
 * notice ticker's paging in both constructor forms, and the share manager's switched-off answer.
 * Each test builds its own activity and reads results through view ids, a recording listener or
 * the latest toast.
 */
package modulebase.ui.view.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.app.ui.activity.MainApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import modulebase.R;
import modulebase.net.res.InformationNews;
import modulebase.ui.view.marqueeview.UPMarqueeView;
import modulebase.utile.helper.WxShareManager;

/** The chat keyboard sends its text; the notice ticker pages notices; WeChat sharing stays off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChatKeyboardLayoutTest {

    @Test
    public void keyboardSendsTrimmedTextAndClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatKeyboardLayout keyboard = new ChatKeyboardLayout(activity);
        final List<String> sent = new ArrayList<>();
        // Only onSendText records anything; the other callbacks stay empty.
        keyboard.setOnKeyboardListener(new ChatKeyboardLayout.OnKeyboardListener() {
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void onKeyboardChanged(boolean keyboardVisible, int height) { }
            public void onSendText(String str) { sent.add(str); }
            public void onRecordComplete(String record, int time) { }
            public void onFunctionSelected(int type) { }
        });
        EditText input = (EditText) keyboard.findViewById(R.id.chat_et);
        View send = keyboard.findViewById(R.id.chat_send_tv);
        // Non-blank text must make send visible. The click must send the text trimmed (two leading
        // spaces and one trailing space removed), clear the field, and hide send again.
        input.setText("  请按时服药 ");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        assertEquals(Arrays.asList("请按时服药"), sent);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void tickerPutsTwoNoticesOnAPage() {
        UPMarqueeView ticker = new UPMarqueeView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // Three notices at two per page give two pages. The first row of the first page shows the
        // first title and its time formatted as year-month-day. GregorianCalendar months count
        // from 0, so month argument 4 is printed as 05.
        ticker.setData(Arrays.asList(news("停诊通知", new GregorianCalendar(2024, 4, 6).getTime()), news("b", null), news("c", null)));
        assertEquals(2, ticker.getChildCount());
        assertEquals("停诊通知", ((TextView) ticker.getChildAt(0).findViewById(R.id.content_date_tv)).getText().toString());
        assertEquals("2024-05-06", ((TextView) ticker.getChildAt(0).findViewById(R.id.date_tv)).getText().toString());
        // setData must also start the flipping.
        assertTrue(ticker.isFlipping());
    }

    @Test
    public void tickerMadeInCodeFillsTheSecondRowOfAPage() {
        UPMarqueeView ticker = new UPMarqueeView(Robolectric.buildActivity(Activity.class).setup().get());
        // Two notices fill one page. The second notice goes to that page's second row, which has
        // its own view ids.
        ticker.setData(Arrays.asList(news("a", null), news("停诊通知", new GregorianCalendar(2024, 4, 6).getTime())));
        assertEquals(1, ticker.getChildCount());
        assertEquals("停诊通知", ((TextView) ticker.getChildAt(0).findViewById(R.id.content_2_date_tv)).getText().toString());
        assertEquals("2024-05-06", ((TextView) ticker.getChildAt(0).findViewById(R.id.date_2_tv)).getText().toString());
    }

    @Test
    public void wechatShareIsSwitchedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sharing is expected to show a not-enabled toast instead of doing anything.
        WxShareManager.getInstance().shareToSession(activity, "名片", "", "http://127.0.0.1/", "", R.mipmap.ic_launcher);
        assertEquals("该功能暂未开启", ShadowToast.getTextOfLatestToast());
    }

    private static InformationNews news(String title, Date time) {
        InformationNews news = new InformationNews();
        news.title = title;
        news.createTime = time;
        return news;
    }
}
