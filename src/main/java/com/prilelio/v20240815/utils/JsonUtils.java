/*
 * Holds one shared Gson used to write objects as JSON and to read JSON into maps or typed objects.
 */
package com.prilelio.v20240815.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    // 整数保持为 Long，String.valueOf 得到 "997" 而不是 "997.0"
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static void gsonToMap(String json, Map<String, Object> map) {
        // For example, "amount":6 arrives as Long 6 and "price":0.1 as Double 0.1. Gson returns
        // null for empty text, which leaves the caller's map untouched. Parsed keys overwrite
        // existing ones, and malformed text throws JsonSyntaxException to the caller.
        Map<String, Object> parsed = gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        if (parsed != null) {
            map.putAll(parsed);
        }
    }

    public static <T> T stringToObject(String json, Class<T> cls, int type) {
        // Binds JSON keys to the fields of cls by name; keys with no matching field are skipped.
        return gson.fromJson(json, cls);
    }
}
