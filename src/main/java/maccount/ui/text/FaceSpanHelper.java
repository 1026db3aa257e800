package maccount.ui.text;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FaceSpanHelper {

    /**
     * Maps bracketed tags to face names.
     */
    private static Map<String, String> emojiMap = new HashMap<>();

    static {
        emojiMap.put("[哭]", "face_1");
        emojiMap.put("[怒]", "face_2");
    }

    /**
     * A color of -1 keeps the TextView's default link color.
     */
    public ActivitySpan createSpan(int color, Context context, Intent intent) {
        return new ActivitySpan(color, context, intent);
    }


    /**
     * 链接可点击
     */
    public void setLinkText(Context context, TextView textView, String name, Intent intent, int start, int end, int color) {
        // start and end index into name; a start before 0 (text shorter than the link) counts as 0.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        ActivitySpan activitySpan = createSpan(color, context, intent);
        builder.setSpan(activitySpan, Math.max(start, 0), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);//外部设置TextView的内容
        // Without LinkMovementMethod, clicks never reach the span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
