package app.measurement;

import android.content.SharedPreferences;
import android.util.Pair;

/**
 * Keeps the last warning or error line of the app's log in the preferences, with how many lines
 * were recorded since it was last read.
 */
public final class LogRecorder {

    public final AppContext prefs;
    public final String lineKey;
    public final String countKey;

    public LogRecorder(AppContext prefs, String key) {
        this.prefs = prefs;
        this.lineKey = key + "_line";
        this.countKey = key + "_count";
    }

    /** Adds count lines; the stored line is kept unless this one is chosen at random to replace it. */
    public final void record(String line, long count) {
        prefs.checkThread();
        SharedPreferences preferences = prefs.getSharedPreferences();
        long total = preferences.getLong(countKey, 0L);
        SharedPreferences.Editor edit = preferences.edit();
        // Each recorded line has the same chance of being the one kept.
        if (total <= 0L || Math.floorMod(prefs.getNetworkHelper().nextRandomId(), total + count) < count) {
            edit.putString(lineKey, line);
        }
        edit.putLong(countKey, total + count);
        edit.apply();
    }

    /** The kept line and the number of lines, then starts counting again; EMPTY_PAIR when none. */
    public final Pair<String, Long> getPair() {
        SharedPreferences preferences = prefs.getSharedPreferences();
        long total = preferences.getLong(countKey, 0L);
        if (total <= 0L) {
            return AppContext.EMPTY_PAIR;
        }
        String line = preferences.getString(lineKey, null);
        preferences.edit().remove(lineKey).remove(countKey).apply();
        return line == null ? AppContext.EMPTY_PAIR : new Pair<>(line, total);
    }
}
