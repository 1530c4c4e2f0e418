package flags;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's flags content provider, which belongs to another app. A run or test
 * registers it for the authority the flag URIs name (Robolectric.setupContentProvider) and puts
 * values in with ContentResolver.insert(flag package URI, key -> value); query gives the package's
 * rows as (key, value), as app.proto.ChangeTarget reads them. Each insert, update or delete
 * notifies the package URI, so the app's ChangeObservers see the change.
 */
public final class FlagValuesProvider extends ContentProvider {
    private final Map<Uri, Map<String, String>> packages = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        Map<String, String> values = packages.get(uri);
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                cursor.addRow(new Object[] {entry.getKey(), entry.getValue()});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (this) {
            Map<String, String> stored = packages.computeIfAbsent(uri, key -> new HashMap<>());
            for (String key : values.keySet()) {
                stored.put(key, values.getAsString(key));
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return values.size();
    }

    /** Removes all of the package's values. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Map<String, String> removed;
        synchronized (this) {
            removed = packages.remove(uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return removed == null ? 0 : removed.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
