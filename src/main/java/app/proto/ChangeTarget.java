package app.proto;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The key/value rows of one flag package of the flags content provider (another app's), read once
 * and kept until the provider reports a change for the package's URI. Each row is a key in column
 * 0 and its value in column 1. With no provider behind the URI the map is empty, so every flag
 * gives its default.
 */
public final class ChangeTarget {
    private static final Map<ContentResolver, Map<Uri, ChangeTarget>> instances = new HashMap<>();

    private final ContentResolver resolver;
    private final Uri uri;
    private final Runnable onChange;
    private Map<String, String> values;

    private ChangeTarget(ContentResolver resolver, Uri uri, Runnable onChange) {
        this.resolver = resolver;
        this.uri = uri;
        this.onChange = onChange;
    }

    /**
     * One instance a ContentResolver and URI, watching the URI through a ChangeObserver; onChange
     * runs after each change.
     */
    public static synchronized ChangeTarget getInstance(ContentResolver resolver, Uri uri, Runnable onChange) {
        Map<Uri, ChangeTarget> targets = instances.computeIfAbsent(resolver, key -> new HashMap<>());
        ChangeTarget target = targets.get(uri);
        if (target == null) {
            target = new ChangeTarget(resolver, uri, onChange);
            resolver.registerContentObserver(uri, false, new ChangeObserver(target, null));
            targets.put(uri, target);
        }
        return target;
    }

    public synchronized Map<String, String> getValues() {
        if (values == null) {
            Map<String, String> read = new HashMap<>();
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    read.put(cursor.getString(0), cursor.getString(1));
                }
            }
            values = Collections.unmodifiableMap(read);
        }
        return values;
    }

    /** The provider changed: drop the rows read so far and tell the flags. */
    public void handleChange() {
        synchronized (this) {
            values = null;
        }
        onChange.run();
    }
}
