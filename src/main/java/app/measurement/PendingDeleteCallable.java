package app.measurement;

import app.net.StringTable;

import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import app.proto.ExperimentFlags;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.common.Preconditions;

/**
 * Deletes rows matching (appId, int key, long key) pairs taken from the extras, then returns the
 * app's event list.
 */
public final class PendingDeleteCallable implements Callable {
    public static final String deletedCountPrefix = null;
    public static final String missingKeysMessage = null;
    public static final String intKeysExtra = null;
    public static final String longKeysExtra = null;
    public static final String tableName = null;
    public static final String deleteErrorMessage = null;
    public static final String deleteLogSuffix = null;
    public static final String whereClause = null;
    public final AppMetadataRecord request;
    public final EventDispatcher owner;
    public final Bundle extras;

    static {
        // Assigns the string constants above at class load.
        StringTable.init(PendingDeleteCallable.class, 21550, 21557);
    }

    public PendingDeleteCallable(EventDispatcher appServiceBinder, AppMetadataRecord appMetadataRecord, Bundle bundle) {
        this.owner = appServiceBinder;
        this.request = appMetadataRecord;
        this.extras = bundle;
    }

    @Override
    public final Object call() {
        EventDispatcher.getContext(this.owner).checkFileLock();
        AnalyticsCore core = EventDispatcher.getContext(this.owner);
        AppMetadataRecord request = this.request;
        Bundle extras = this.extras;
        // Must run on the worker thread.
        core.getTaskRunner().assertOnWorkerThread();
        // Unless both flags are on and appId is set, nothing is deleted and an empty list is
        // returned.
        if (ExperimentFlags.isEnabled() && core.getConfig().isFlagEnabled(request.packageName, ConfigRegistry.pendingDeleteFlag) && request.packageName != null) {
            // If the extras or the int array are missing, deletion is skipped without logging, but
            // the event list is still returned.
            if (extras != null) {
                int[] intKeys = extras.getIntArray(intKeysExtra);
                long[] longKeys = extras.getLongArray(longKeysExtra);
                if (intKeys != null) {
                    // The two arrays pair by index, so their lengths must match. For example, ints
                    // {3,5} with longs {10,20} delete (3,10) and (5,20). A null or mismatched long
                    // array logs an error and deletes nothing.
                    if (longKeys != null && longKeys.length == intKeys.length) {
                        for (int i = 0; i < intKeys.length; i++) {
                            MeasurementStore store = core.getDatabase();
                            String appId = request.packageName;
                            int intKey = intKeys[i];
                            long longKey = longKeys[i];
                            Preconditions.checkNotEmpty(appId);
                            store.ensureOpen();
                            store.assertNotMainThread();
                            try {
                                // The selection arguments are bound in the order appId, int key,
                                // long key.
                                int deleted = store.getWritableDb()
                                        .delete(tableName, whereClause,
                                        new String[]{appId, String.valueOf(intKey), String.valueOf(longKey)});
                                store.getLogger().getVerboseLogger()
                                        .log(new StringBuilder(deletedCountPrefix).append(deleted).append(deleteLogSuffix).toString(), appId,
                                        intKey, longKey);
                            }
                            catch (SQLiteException sQLiteException) {
                                store.getLogger().getErrorLogger().log(deleteErrorMessage, AppLogger.wrapSensitive(appId), sQLiteException);
                            }
                        }
                    } else {
                        core.getLogger().getErrorLogger().log(missingKeysMessage);
                    }
                }
            }
            return core.getDatabase().readEventList(request.packageName);
        }
        return new ArrayList<>();
    }
}
