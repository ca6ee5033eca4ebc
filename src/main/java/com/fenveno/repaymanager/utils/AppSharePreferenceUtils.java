/*
 * Stores and reads values in one private preferences file, choosing the editor or getter by the
 * runtime type of the value or default, so each keeps its native preference type. Entities are
 * read back by parsing stored text with fastjson, so getEntity can only read what was stored as
 * JSON text.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's preferences: plain values, and entities stored as JSON.
 */
public class AppSharePreferenceUtils {

    private static final String FILE_NAME = "repay_manager";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long or Float under its own type; anything else as text. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // null is stored as the text "null", which getEntity reads back as null; a Double or
            // an entity object goes in as its toString text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    /** Reads the value with the type of defaultValue, or defaultValue when the key is absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        // The default's type picks the getter; a key stored with another type makes
        // SharedPreferences throw ClassCastException, e.g. reading an Integer key with a Long
        // default.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default reads as a String and returns null when the key is absent.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    /** The entity stored as JSON under key, or null when the value is absent, "" or "null". */
    public static <T> T getEntity(Context context, String key, Class<T> clazz) {
        String json = preferences(context).getString(key, null);
        if (AppStringUtils.isEmpty(json) || "null".equals(json)) {
            return null;
        }
        // Malformed JSON makes fastjson throw rather than return null.
        return JSON.parseObject(json, clazz);
    }
}
