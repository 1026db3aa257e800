/*
 * Builds one HTML string of font-coloured segments and parses it.
 */
package com.library.baseui.utile.text;

import android.text.Html;
import android.text.Spanned;

/**
 * 分段着色文字：texts[i] 用 colors[i]（如 "#333333"）显示；文字按 HTML 解析（可含 &lt;br&gt;）
 */
public class PhoneValidator {

    public static Spanned getColorText(String[] colors, String[] texts) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i] == null ? "" : texts[i];
            // colors needs at least texts.length entries; a null text becomes an empty segment,
            // and text is not escaped.
            html.append("<font color='").append(colors[i]).append("'>").append(text).append("</font>");
        }
        return Html.fromHtml(html.toString());
    }
}
