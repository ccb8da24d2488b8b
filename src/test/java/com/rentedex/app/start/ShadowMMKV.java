/*
 * Replaces MMKV's native-backed store with one static in-memory map when the app runs under
 * Robolectric. Every encode overload funnels into that map through put, and each decode overload
 * reads it back, falling to the caller's default when the stored value has another type.
 * defaultMMKV hands out one lazily built MMKV object. The resetter clears both the map and that
 * object, so values written in one test never reach the next.
 */
package com.rentedex.app.start;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MMKV keeps its values in a native library that exists only for Android devices; on the JVM that runs the app under
 * Robolectric this shadow keeps them in memory instead, for the methods the app calls.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /**
     * Keyed only by the key string, with no per-instance id, so all shadowed MMKV objects share
     * one store. A later encode with the same key replaces the earlier value even when its type
     * differs.
     */
    private static final Map<String, Object> values = new HashMap<>();
    private static MMKV instance;

    @Implementation
    protected static String initialize(Context context) {
        // Builds the root path from the context's files directory without creating the directory
        // or loading native code.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        if (instance == null) {
            // Shadow.newInstanceOf builds an MMKV without running its constructor, so no native
            // handle is made. Caching it keeps defaultMMKV returning the same object until reset.
            instance = Shadow.newInstanceOf(MMKV.class);
        }
        return instance;
    }

    /**
     * Robolectric runs this between tests; without it, static values and the cached instance would
     * carry over.
     */
    @Resetter
    public static void reset() {
        values.clear();
        instance = null;
    }

    private static boolean put(String key, Object value) {
        values.put(key, value);
        // Reports success for every write, since a map put has no failure to pass on.
        return true;
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, double value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, String value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, Set<String> value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, byte[] value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, Parcelable value) {
        return put(key, value);
    }

    @Implementation
    protected boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        // Type-checked read with no conversion: a key stored by encode(key, 1) holds an Integer,
        // so decodeBool returns defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    @Implementation
    protected int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Only an Integer matches: a value stored through encode(key, 5L) is a Long, so
        // decodeInt(key, 0) gives 0, not 5.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Implementation
    protected String decodeString(String key) {
        return decodeString(key, null);
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        Object value = values.get(key);
        // isInstance is false for null, so an absent key also yields null. The stored object
        // itself is returned.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
