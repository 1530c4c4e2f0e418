/*
 * Caches one string shared preference: the first get loads it, later gets return the cached copy,
 * and set writes both the preference and the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Preconditions;

public final class LazyStringPref {
    public final String defaultValue;
    public boolean loaded;
    public final String key;
    public final AppContext prefs;
    public String value;

    public LazyStringPref(AppContext prefs, String key, String fallback) {
        this.prefs = prefs;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = null;
    }

    public final String getValue() {
        if (this.loaded) {
            return value;
        }
        this.loaded = true;
        // A key with no stored value loads as null and still counts as loaded, so later gets
        // return the cached null until set changes it.
        this.value = this.prefs.getSharedPreferences().getString(this.key, null);
        return this.value;
    }

    /**
     * loaded is left unchanged, so after a set with no earlier get, the next get re-reads the
     * preference.
     */
    public final void setValue(String newValue) {
        SharedPreferences.Editor edit = this.prefs.getSharedPreferences().edit();
        edit.putString(this.key, newValue);
        edit.apply();
        this.value = newValue;
    }

    public final String get() {
        return getValue();
    }

    public final void set(String newValue) {
        setValue(newValue);
    }
}
