/*
 * Typed Bundle helpers with no shared state. getBundleValue returns the default when the key is
 * missing or maps to null, and returns the value when it is an instance of the requested type. On
 * a type mismatch it throws IllegalStateException naming the key and both types.
 */
package app.measurement;

import app.net.StringTable;

import android.os.Bundle;

public final class BundleUtils {
    public static <T> T getBundleValue(Bundle bundle, String key, Class<T> type, T defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        throw new IllegalStateException(String.format(StringTable.lookup(9798), new Object[]{key, type.getCanonicalName(), value.getClass().getCanonicalName()}));
    }

    /**
     * Double and Long values keep their numeric type under one fixed key, and anything else is
     * stored as its toString text.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        boolean isDouble = value instanceof Double;
        String key = StringTable.lookup(9799);
        if (isDouble) {
            bundle.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong(key, ((Long) value).longValue());
        } else {
            bundle.putString(key, value.toString());
        }
    }
}
