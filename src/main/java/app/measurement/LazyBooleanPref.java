/*
 * Caches one boolean preference. The first get reads SharedPreferences with the default and marks
 * the value loaded; later gets return the cached value. set writes through with apply and updates
 * the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Preconditions;

/**
 * Boolean preference read from SharedPreferences once and then served from memory, like
 * LazyLongPref.
 */
public final class LazyBooleanPref {
    public final boolean defaultValue;
    public boolean loaded;
    public final String key;
    public final AppContext prefs;
    public boolean value;

    public LazyBooleanPref(AppContext prefs, String key, boolean defaultValue) {
        this.prefs = prefs;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        if (this.loaded) {
            return value;
        }
        this.loaded = true;
        this.value = this.prefs.getSharedPreferences().getBoolean(this.key, this.defaultValue);
        return this.value;
    }

    public final void set(boolean newValue) {
        SharedPreferences.Editor edit = this.prefs.getSharedPreferences().edit();
        edit.putBoolean(this.key, newValue);
        edit.apply();
        // set does not mark the value loaded, so a get that follows a set with no earlier get
        // still reads SharedPreferences once.
        this.value = newValue;
    }
}
