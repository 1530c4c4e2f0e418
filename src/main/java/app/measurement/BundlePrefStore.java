/*
 * Persists a Bundle of typed values in the app's shared preferences under one key, as a JSON array
 * string, and keeps the decoded Bundle cached in memory. loadBundle reads and parses the stored
 * string on its first call, then returns the cache until saveBundle replaces it; get and set just
 * delegate to these two. Each entry is a JSON object holding a name, a type tag and a value stored
 * as a string; toJson writes that form and loadBundle reads it back. Int and long arrays are
 * written and read only while ExperimentFlags.enabled() and the BUNDLE_ARRAY_VALUES config are
 * both on.
 */
package app.measurement;

import app.net.StringTable;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.proto.ExperimentFlags;

import app.util.Preconditions;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BundlePrefStore {
    public static final String KEY_NAME = null;
    public static final String LOG_KEY = null;
    public static final String MSG_LOAD_FAILED = null;
    public static final String TYPE_DOUBLE = null;
    public static final String KEY_VALUE = null;
    public static final String TYPE_LONG = null;
    public static final String TYPE_LONG_ARRAY = null;
    public static final String TYPE_INT_ARRAY = null;
    public static final String TYPE_STRING = null;
    public static final String KEY_TYPE = null;
    public static final String MSG_PARSE_ERROR = null;
    /**
     * Null until the first loadBundle or saveBundle. Afterwards it holds the last loaded or saved
     * Bundle and is handed to callers directly, so any change a caller makes to it shows up in
     * later reads until the next save.
     */
    public Bundle cachedBundle;
    public final AppContext app;
    public final String key;
    /**
     * Fallback cache value used when nothing is stored or the stored string is not a JSON array;
     * this one instance is reused for this store.
     */
    public final Bundle emptyBundle;

    static {
        // Fills the string constants above from the string table.
        StringTable.bindStrings(BundlePrefStore.class, 21056, 21066);
    }

    public BundlePrefStore(AppContext app, String key, Bundle defaults) {
        this.app = app;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.emptyBundle = new Bundle();
    }

    /**
     * Failures are handled at two levels. A bad entry is logged and skipped on its own, while a
     * string that is not a JSON array discards everything and falls back to emptyBundle. Example:
     * with three stored entries, where the second has a non-numeric long value, the result holds
     * the first and third.
     */
    public final Bundle loadBundle() {
        if (this.cachedBundle == null) {
            Bundle bundle = null;
            String str = this.app.getPreferences().getString(this.key, null);
            if (str != null) {
                try {
                    Bundle parsed = new Bundle();
                    JSONArray entries = new JSONArray(str);
                    for (int i = 0; i < entries.length(); i++) {
                        try {
                            JSONObject entry = entries.getJSONObject(i);
                            String name = entry.getString(KEY_NAME);
                            String type = entry.getString(KEY_TYPE);
                            // 65535 matches no case, so an unrecognised tag reaches the default
                            // branch and is logged. The hash code narrows the tag cheaply and
                            // equals confirms it, so a tag with a colliding hash but different
                            // text still counts as unknown.
                            char typeIndex = 65535;
                            int hashCode = type.hashCode();
                            if (hashCode != 100) {
                                if (hashCode != 108) {
                                    if (hashCode != 115) {
                                        if (hashCode != 3352) {
                                            if (hashCode == 3445 && type.equals(TYPE_LONG_ARRAY)) {
                                                typeIndex = 4;
                                            }
                                        } else if (type.equals(TYPE_INT_ARRAY)) {
                                            typeIndex = 3;
                                        }
                                    } else if (type.equals(TYPE_STRING)) {
                                        typeIndex = 0;
                                    }
                                } else if (type.equals(TYPE_LONG)) {
                                    typeIndex = 2;
                                }
                            } else if (type.equals(TYPE_DOUBLE)) {
                                typeIndex = 1;
                            }
                            // continue and break have the same effect here, since nothing follows
                            // the switch inside the loop body; both move on to the next entry.
                            switch (typeIndex) {
                                case 0:
                                    parsed.putString(name, entry.getString(KEY_VALUE));
                                    continue;
                                case 1:
                                    parsed.putDouble(name, Double.parseDouble(entry.getString(KEY_VALUE)));
                                    continue;
                                case 2:
                                    parsed.putLong(name, Long.parseLong(entry.getString(KEY_VALUE)));
                                    continue;
                                case 3:
                                    // With the array feature off, an int-array entry is dropped
                                    // without reaching the default branch, so no unknown-type
                                    // warning is logged for it.
                                    if (ExperimentFlags.enabled() && this.app.getConfig().isEnabled(ConfigRegistry.BUNDLE_ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(entry.getString(KEY_VALUE));
                                        int[] ints = new int[values.length()];
                                        for (int j = 0; j < ints.length; j++) {
                                            // optInt gives 0 for a missing or non-numeric element,
                                            // so a bad element becomes 0 instead of dropping the
                                            // whole entry.
                                            ints[j] = values.optInt(j);
                                        }
                                        parsed.putIntArray(name, ints);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 4:
                                    if (ExperimentFlags.enabled() && this.app.getConfig().isEnabled(ConfigRegistry.BUNDLE_ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(entry.getString(KEY_VALUE));
                                        long[] longs = new long[values.length()];
                                        for (int j = 0; j < longs.length; j++) {
                                            // optLong behaves the same way: a bad element becomes
                                            // 0 rather than dropping the entry.
                                            longs[j] = values.optLong(j);
                                        }
                                        parsed.putLongArray(name, longs);
                                        break;
                                    } else {
                                        break;
                                    }
                                default:
                                    this.app.logger().warn().log(LOG_KEY, type);
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // Catching inside the loop keeps one malformed record, such as a
                            // missing field or an unparsable number, from discarding the entries
                            // around it.
                            this.app.logger().warn().log(MSG_PARSE_ERROR);
                        }
                    }
                    bundle = parsed;
                } catch (JSONException e) {
                    // Reached only when the whole string fails to parse as a JSON array; bundle
                    // stays null, so the emptyBundle fallback below applies.
                    this.app.logger().warn().log(MSG_LOAD_FAILED);
                }
                this.cachedBundle = bundle;
            }
            // This also covers the case where no string is stored. The cache becomes non-null, so
            // later calls skip reading preferences.
            if (this.cachedBundle == null) {
                this.cachedBundle = this.emptyBundle;
            }
        }
        return this.cachedBundle;
    }

    /**
     * A null argument is treated as an empty Bundle. An empty Bundle removes the key instead of
     * storing an empty array, so a fresh load afterwards also yields emptyBundle.
     */
    public final void saveBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        SharedPreferences.Editor editor = this.app.getPreferences().edit();
        if (bundle.size() == 0) {
            editor.remove(this.key);
        } else {
            editor.putString(this.key, toJson(bundle));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the cache and the preferences agree straight away.
        editor.apply();
        // The caller's Bundle itself becomes the cache, so later changes the caller makes to it
        // are seen by loadBundle without being saved.
        this.cachedBundle = bundle;
    }

    /**
     * Builds one JSON object per non-null value. Null values are skipped silently, and unsupported
     * types are skipped with a warning naming their class. Example: a Bundle holding one String
     * and one Boolean produces a one-element array.
     */
    public final String toJson(Bundle bundle) {
        JSONArray array = new JSONArray();
        for (String name : bundle.keySet()) {
            Object value = bundle.get(name);
            if (value != null) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put(StringTable.lookup(9697), name);
                    // In this branch arrays are written with Arrays.toString, e.g. [1, 2, 3],
                    // which loadBundle can parse back with new JSONArray.
                    if (ExperimentFlags.enabled() && this.app.getConfig().isEnabled(ConfigRegistry.BUNDLE_ARRAY_VALUES)) {
                        if (value instanceof String) {
                            entry.put(StringTable.lookup(9702), String.valueOf(value));
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9701));
                            array.put(entry);
                        } else if (value instanceof Long) {
                            entry.put(StringTable.lookup(9702), String.valueOf(value));
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9700));
                            array.put(entry);
                        } else if (value instanceof int[]) {
                            entry.put(StringTable.lookup(9702), Arrays.toString((int[]) value));
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9704));
                            array.put(entry);
                        } else if (value instanceof long[]) {
                            entry.put(StringTable.lookup(9702), Arrays.toString((long[]) value));
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9705));
                            array.put(entry);
                        } else if (value instanceof Double) {
                            entry.put(StringTable.lookup(9702), String.valueOf(value));
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9699));
                            array.put(entry);
                        } else {
                            this.app.logger().warn().log(StringTable.lookup(9698), value.getClass());
                        }
                    } else {
                        // Here the value string is set before the type check, so an unsupported
                        // value is still converted, but its entry is never added to the array.
                        entry.put(StringTable.lookup(9702), String.valueOf(value));
                        if (value instanceof String) {
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9701));
                            array.put(entry);
                        } else if (value instanceof Long) {
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9700));
                            array.put(entry);
                        } else if (value instanceof Double) {
                            entry.put(StringTable.lookup(9703), StringTable.lookup(9699));
                            array.put(entry);
                        } else {
                            this.app.logger().warn().log(StringTable.lookup(9698), value.getClass());
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException drops only the current entry; the loop goes on with the
                    // remaining names.
                    this.app.logger().warn().log(StringTable.lookup(9706), e);
                }
            }
        }
        return array.toString();
    }

    /**
     * get and set are thin aliases and behave exactly as loadBundle and saveBundle do, including
     * the caching.
     */
    public final Bundle get() {
        return loadBundle();
    }

    public final void set(Bundle bundle) {
        saveBundle(bundle);
    }
}
