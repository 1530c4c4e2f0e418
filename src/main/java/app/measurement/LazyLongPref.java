/*
 * Caches one long shared preference: the first get loads the stored value or the default, later
 * gets return the cached copy, and set writes both the preference and the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Preconditions;

public final class LazyLongPref {
    public final long defaultValue;
    public boolean loaded;
    public final String key;
    public final AppContext prefs;
    public long value;

    public LazyLongPref(AppContext prefs, String key, long defaultValue) {
        this.prefs = prefs;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (this.loaded) {
            return value;
        }
        this.loaded = true;
        this.value = this.prefs.getSharedPreferences().getLong(this.key, this.defaultValue);
        return this.value;
    }

    /**
     * loaded is left unchanged, so after a set with no earlier get, the next get re-reads the
     * preference.
     */
    public final void setValue(long newValue) {
        SharedPreferences.Editor edit = this.prefs.getSharedPreferences().edit();
        edit.putLong(this.key, newValue);
        // apply writes in the background; updating the cache makes the new value visible to get at
        // once.
        edit.apply();
        this.value = newValue;
    }

    public final long get() {
        return getValue();
    }

    public final void set(long newValue) {
        setValue(newValue);
    }
}
