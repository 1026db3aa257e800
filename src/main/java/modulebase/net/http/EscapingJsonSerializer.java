/*
 * Jackson serializer for strings that writes each value itself through writeRaw, rewriting emoji
 * as backslash-u escapes and escaping quotes and newlines. ApiRequest registers it for
 * String.class, so every string field of a request passes through serialize, then writeEscaped,
 * which calls escapeEmoji and, through it, toUnicodeEscape.
 */
package modulebase.net.http;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.json.JsonWriteContext;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscapingJsonSerializer extends JsonSerializer<Object> {

    // 各种表情符对应的Unicode编码范围，包含：符号，图形，旗帜，补充符号和符号等
    private Pattern pattern = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|" +// U+1F000 to U+1F3FF
                    "[\ud83d\udc00-\ud83d\udfff]|" +// U+1F400 to U+1F7FF
                    "[\u2600-\u27ff]"// U+2600 to U+27FF
            + "", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    protected String escapeEmoji(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            String source = matcher.group(0);
            String target = toUnicodeEscape(source);
            // A surrogate pair such as U+1F600 becomes two six-character escapes, 12 characters,
            // and is replaced everywhere in the string; a single char in U+2600..U+27FF yields
            // only 6 characters and is left as written.
            if (target.length() < 7) {
                continue;
            }
            // 替换字符串中所有该表情符
            str = str.replace(source, target);
        }
        return str;
    }

    /**
     * Escape Unicode characters in value for the JSON String.
     *
     * @param value String value to escape.
     */
    protected String toUnicodeEscape(String value) {
        int length = value.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            // Integer.toHexString does not pad, so the digits are the char's exact hex value in
            // upper case; each surrogate gives four.
            String h = Integer.toHexString(c);
            sb.append("\\u").append(h.toUpperCase());
        }
        return sb.toString();
    }

    public void writeEscaped(String value, JsonGenerator g, SerializerProvider sp) throws IOException, JsonProcessingException {
        // writeValue both reports which separator is due and advances the context; because
        // writeRaw bypasses the generator's own bookkeeping, the comma or colon must be written
        // here by hand.
        int status = ((JsonWriteContext) g.getOutputContext()).writeValue();
        switch (status) {
            case JsonWriteContext.STATUS_OK_AFTER_COMMA:
                g.writeRaw(',');
                break;
            case JsonWriteContext.STATUS_OK_AFTER_COLON:
                g.writeRaw(':');
                break;
            case JsonWriteContext.STATUS_EXPECT_NAME:
                // 期望字段名时交给生成器按普通字符串写出
                g.writeString(value);
                return;
        }

        g.writeRaw('"');
        value = escapeEmoji(value);

        for (int i = 0, len = value.length(); i < len; i++) {
            char c = value.charAt(i);
            // A quote is escaped unless the previous char is a backslash; the first char has no
            // predecessor, so a leading quote is always escaped.
            if (c == '"' && i == 0) {
                g.writeRaw('\\');
            }
            if (c == '"' && i > 0 && value.charAt(i - 1) != '\\') {
                g.writeRaw('\\');
            }
            // Newlines become the two characters backslash and n; every other char, including the
            // backslashes added by escapeEmoji, is written unchanged.
            if (c == '\n') {
                g.writeRaw("\\n");
            } else {
                g.writeRaw(c);
            }
        }
        g.writeRaw('"');
    }

    @Override
    public void serialize(Object value, JsonGenerator generator, SerializerProvider provider) throws IOException,
            JsonProcessingException {
        // The cast relies on this serializer being registered for String values.
        writeEscaped((String) value, generator, provider);
    }
}
