// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.util.TextStyleSpan.
package cn.org.bjca.sdk.core.v3.util;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * 协议链接不加下划线
 */
public class TextStyleSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }
}
