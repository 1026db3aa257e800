/*
 * Static helpers that share one Gson instance for turning objects into JSON strings and back.
 */
package com.tool.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 与对象互转（Gson）
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 不是合法 JSON 时返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            // Only syntax errors are caught here, and other exceptions from Gson still reach the
            // caller.
            return null;
        }
    }
}
