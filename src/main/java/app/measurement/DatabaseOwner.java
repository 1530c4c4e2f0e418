/*
 * Stores analytics records as typed byte blobs in a local SQLite table and reads them back in
 * batches. The three save methods turn an EventParcel, UserPropertyParcel or
 * ConditionalPropertyParcel into bytes, reject anything over 131072 bytes, and pass the bytes with
 * a numeric type to insertRecord, which trims old rows once the table holds 100000. loadEntries
 * reads up to 100 rows after an optional marker id, rebuilds the parcels by type and deletes what
 * it read in the same transaction. Each database method opens through openDatabase and shares the
 * databaseDisabled flag, so after a full disk or other SQLite error later calls return early.
 */
package app.measurement;

import app.net.NativeBridge;
import app.parcel.ParcelReader;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Parcel;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseOwner extends BaseComponent {
    public static final String ________151 = null;
    public static final String _______146 = null;
    public static final String ______164 = null;
    public static final String _______147 = null;
    public static final String _______148 = null;
    public static final String _____178 = null;
    public static final String _____179 = null;
    public static final String ________152 = null;
    public static final String _____180 = null;
    public static final String ________153 = null;
    public static final String _____181 = null;
    public static final String _______149 = null;
    public static final String ______165 = null;
    public static final String _______150 = null;
    public static final String ________154 = null;
    public static final String _______151 = null;
    public static final String _____182 = null;
    public static final String ________155 = null;
    public static final String ______166 = null;
    public static final String _______152 = null;
    public static final String _____183 = null;
    public static final String ________156 = null;
    public static final String ______167 = null;
    public static final String _____184 = null;
    public static final String _____185 = null;
    public static final String _______153 = null;

    static {
        NativeBridge.____13(DatabaseOwner.class, 19080, 19105);
    }

    /**
     * Sticky failure flag: it is only ever set to true here, so once set every read, write and
     * open returns null or false for the life of this object.
     */
    public boolean databaseDisabled;
    /**
     * Created once in the constructor, with this owner and the app context; openDatabase asks it
     * for a writable database on every call.
     */
    public final DatabaseHelper openHelper;

    public DatabaseOwner(AppMeasurement eventApp) {
        super(eventApp);
        openHelper = new DatabaseHelper(this, getContext(), NativeBridge.____7(2276));
    }

    @Override
    public final boolean isCollectionEnabled() {
        return false;
    }

    /**
     * Returns the long in the first column of the first row of a single query, or -1 when the
     * query yields no row; the cursor is closed even if the query or read throws.
     */
    public static long loadEntries(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            cursor = database.query(NativeBridge.____7(2277), new String[]{NativeBridge.____7(2278)}, NativeBridge.____7(2279), new String[]{NativeBridge.____7(2280)}, null, null, NativeBridge.____7(2281), NativeBridge.____7(2282));
            if (!cursor.moveToFirst()) {
                return -1L;
            }
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null when storage is disabled, a database cannot be opened, or five attempts hit a
     * locked database. Returns an empty list when the database file does not exist yet, so callers
     * can tell "nothing stored" apart from failure.
     */
    public final List<RecordTypes.Record> loadEntries(int count) {
        String errorMessage = _______153;
        checkInitialized();
        if (databaseDisabled) {
            return null;
        }
        List<RecordTypes.Record> records = new ArrayList<>();
        if (!databaseExists()) {
            return records;
        }
        // Lock retries sleep 5, 25, 45, 65 then 85 ms, about 225 ms in all before giving up.
        int retryDelay = 5;
        for (int attempt = 0; attempt < 5; attempt++) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = openDatabase();
                if (database == null) {
                    databaseDisabled = true;
                    return null;
                }
                // The read and the delete below share one transaction, so rows are removed only if
                // the whole batch commits.
                database.beginTransaction();
                long markerId = loadEntries(database);
                long lastId = -1L;
                String selection;
                String[] selectionArgs;
                // A marker id of -1 means no marker row exists, so the query runs with no filter;
                // otherwise the marker id becomes the only selection argument.
                if (markerId != -1L) {
                    selection = _______147;
                    selectionArgs = new String[]{String.valueOf(markerId)};
                } else {
                    selection = null;
                    selectionArgs = null;
                }
                // Columns come back by index: 0 is the row id, 1 the record type, 2 the blob; at
                // most 100 rows are read per call.
                cursor = database.query(________151, new String[]{_______152, _______148, _______146}, selection, selectionArgs, null, null, _____181, Integer.toString(100));
                while (cursor.moveToNext()) {
                    // lastId is updated before decoding, so rows that fail to parse or are skipped
                    // still fall inside the delete range below.
                    lastId = cursor.getLong(0);
                    int type = cursor.getInt(1);
                    byte[] blob = cursor.getBlob(2);
                    // Record types: 0 event, 1 task payload, 2 user property, 3 marker
                    RecordTypes.Record record = null;
                    if (type == 0) {
                        Parcel parcel = Parcel.obtain();
                        try {
                            parcel.unmarshall(blob, 0, blob.length);
                            // unmarshall leaves the read position at the end of the data;
                            // rewinding to 0 lets the CREATOR read from the start.
                            parcel.setDataPosition(0);
                            record = (EventParcel) EventParcel.CREATOR.createFromParcel(parcel);
                        } catch (ParcelReader.ParseException parseException) {
                            getLogger().error().log(________153);
                        } finally {
                            parcel.recycle();
                        }
                    } else if (type == 1) {
                        Parcel parcel = Parcel.obtain();
                        try {
                            parcel.unmarshall(blob, 0, blob.length);
                            parcel.setDataPosition(0);
                            record = (UserPropertyParcel) UserPropertyParcel.CREATOR.createFromParcel(parcel);
                        } catch (ParcelReader.ParseException parseException) {
                            getLogger().error().log(_______151);
                        } finally {
                            parcel.recycle();
                        }
                    } else if (type == 2) {
                        Parcel parcel = Parcel.obtain();
                        try {
                            parcel.unmarshall(blob, 0, blob.length);
                            parcel.setDataPosition(0);
                            record = (ConditionalPropertyParcel) ConditionalPropertyParcel.CREATOR.createFromParcel(parcel);
                        } catch (ParcelReader.ParseException parseException) {
                            getLogger().error().log(_____182);
                        } finally {
                            parcel.recycle();
                        }
                    } else if (type == 3) {
                        // Type 3 rows come from insertMarker with an empty payload and never
                        // produce a record.
                        getLogger().debug().log(______164);
                    } else {
                        getLogger().error().log(_____185);
                    }
                    if (record != null) {
                        records.add(record);
                    }
                }
                // When no row was read, lastId is still -1 and is passed as the argument. An error
                // is logged only when fewer rows are deleted than were decoded; skipped rows can
                // make the count higher without a log.
                if (database.delete(_____178, _____180, new String[]{Long.toString(lastId)}) < records.size()) {
                    getLogger().error().log(_____184);
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                return records;
            } catch (SQLiteFullException sqLiteFullException) {
                getLogger().error().log(errorMessage, sqLiteFullException);
                databaseDisabled = true;
            } catch (SQLiteDatabaseLockedException lockedException) {
                // Only a locked database is retried; the growing sleep gives the other holder time
                // to finish.
                SystemClock.sleep(retryDelay);
                retryDelay += 20;
            } catch (SQLiteException sqLiteException) {
                // The transaction is ended only if one is still open, since the exception may come
                // before beginTransaction or after endTransaction.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                getLogger().error().log(errorMessage, sqLiteException);
                databaseDisabled = true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
        }
        // Reached only after all five attempts hit a locked database.
        getLogger().debug().log(_____179);
        return null;
    }

    /**
     * Returns true once the row is committed. Returns false if storage is disabled or a database
     * cannot be opened, and also after a full-disk or other SQLite error or five lock retries.
     */
    public final boolean insertRecord(int type, byte[] data) {
        checkInitialized();
        if (databaseDisabled) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(______166, Integer.valueOf(type));
        contentValues.put(______165, data);
        int retryDelay = 5;
        for (int attempt = 0; attempt < 5; attempt++) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = openDatabase();
                if (database == null) {
                    databaseDisabled = true;
                    return false;
                }
                database.beginTransaction();
                long rowCount = 0L;
                // If the count query gives no cursor or no row, rowCount stays 0 and no trimming
                // happens.
                cursor = database.rawQuery(_____183, null);
                if (cursor != null && cursor.moveToFirst()) {
                    rowCount = cursor.getLong(0);
                }
                String table = ________152;
                // Trimming keeps the table at the cap after the insert: with 100000 rows toDelete
                // is 1; with 100004 rows it is 5, leaving 100000 once the new row is added.
                if (rowCount >= 100000L) {
                    getLogger().error().log(_______149);
                    long toDelete = rowCount - 100000L + 1L;
                    long deleted = database.delete(table, ________156, new String[]{Long.toString(toDelete)});
                    // A short delete is only logged with the expected count, the actual count and
                    // the difference; the insert still goes ahead.
                    if (deleted != toDelete) {
                        getLogger().error().log(________155, toDelete, deleted, toDelete - deleted);
                    }
                }
                // insertOrThrow raises SQLiteException on failure, which the catch below turns
                // into a disabled database rather than a silent false.
                database.insertOrThrow(table, null, contentValues);
                database.setTransactionSuccessful();
                database.endTransaction();
                return true;
            } catch (SQLiteFullException sqLiteFullException) {
                getLogger().error().log(______167, sqLiteFullException);
                databaseDisabled = true;
            } catch (SQLiteDatabaseLockedException lockedException) {
                SystemClock.sleep(retryDelay);
                retryDelay += 20;
            } catch (SQLiteException sqLiteException) {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                getLogger().error().log(_______150, sqLiteException);
                databaseDisabled = true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
        }
        // Reached only when every attempt hit a locked database.
        getLogger().info().log(________154);
        return false;
    }

    /**
     * Unlike the other two save methods, this one calls checkThread before serializing.
     */
    public final boolean saveEntry(ConditionalPropertyParcel conditionalProperty) {
        this.checkThread();
        byte[] bytes = AnalyticsHelper.parcelableToBytes(conditionalProperty);
        // 131072 bytes is 128 KiB; larger payloads are refused with a warning and never reach the
        // database.
        if (bytes.length > 131072) {
            this.getLogger().warn().log(NativeBridge.____7(2283));
            return false;
        }
        return this.insertRecord(2, bytes);
    }

    /**
     * Stored as type 0, which loadEntries decodes back through EventParcel.CREATOR.
     */
    public final boolean saveItem(EventParcel eventParcel) {
        Parcel parcel = Parcel.obtain();
        eventParcel.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // The parcel is recycled right after marshall, since only the byte copy is needed from
        // here on.
        parcel.recycle();
        if (bytes.length > 131072) {
            this.getLogger().warn().log(NativeBridge.____7(2284));
            return false;
        }
        return this.insertRecord(0, bytes);
    }

    /**
     * Stored as type 1, which loadEntries decodes back through UserPropertyParcel.CREATOR.
     */
    public final boolean saveBlock(UserPropertyParcel userProperty) {
        Parcel parcel = Parcel.obtain();
        userProperty.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        if (bytes.length > 131072) {
            this.getLogger().warn().log(NativeBridge.____7(2285));
            return false;
        }
        return this.insertRecord(1, bytes);
    }

    /**
     * Deletes every row of one table with no filter and logs the count only when at least one row
     * went. It makes a single attempt, has no retry, and leaves databaseDisabled unchanged on
     * error.
     */
    public final void clearEntries() {
        this.checkInitialized();
        try {
            SQLiteDatabase database = this.openDatabase();
            if (database != null) {
                int deleted = database.delete(NativeBridge.____7(2286), null, null) + 0;
                if (deleted > 0) {
                    this.getLogger().info().log(NativeBridge.____7(2287), deleted);
                }
            }
        } catch (SQLiteException sqLiteException) {
            this.getLogger().error().log(NativeBridge.____7(2288), sqLiteException);
        }
    }

    /**
     * The empty payload is enough because loadEntries only logs type 3 rows and never decodes
     * them.
     */
    public final boolean insertMarker() {
        return this.insertRecord(3, new byte[0]);
    }

    /**
     * Removes rows matching a single argument of "3", the marker type. Returns false without
     * touching storage when it is disabled or the database file is missing.
     */
    public final boolean deleteMarkers() {
        String errorMessage = NativeBridge.____7(2289);
        this.checkInitialized();
        if (this.databaseDisabled) {
            return false;
        }
        if (!this.databaseExists()) {
            return false;
        }
        int retryDelay = 5;
        for (int attempt = 0; attempt < 5; attempt++) {
            SQLiteDatabase database = null;
            try {
                database = this.openDatabase();
                if (database == null) {
                    this.databaseDisabled = true;
                    return false;
                }
                database.beginTransaction();
                // The number of deleted rows is not checked; success means only that the
                // transaction committed.
                database.delete(NativeBridge.____7(2290), NativeBridge.____7(2291), new String[]{Integer.toString(3)});
                database.setTransactionSuccessful();
                database.endTransaction();
                return true;
            } catch (SQLiteFullException sqLiteFullException) {
                this.getLogger().error().log(errorMessage, sqLiteFullException);
                this.databaseDisabled = true;
            } catch (SQLiteDatabaseLockedException lockedException) {
                SystemClock.sleep(retryDelay);
                retryDelay += 20;
            } catch (SQLiteException sqLiteException) {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                this.getLogger().error().log(errorMessage, sqLiteException);
                this.databaseDisabled = true;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
        this.getLogger().debug().log(NativeBridge.____7(2292));
        return false;
    }

    /**
     * Returns null right away once storage is disabled, so a failure that disabled it ends the
     * retry loops in the callers on their next pass.
     */
    public final SQLiteDatabase openDatabase() {
        if (this.databaseDisabled) {
            return null;
        }
        // getWritableDatabase throws SQLiteException when it cannot open the file; callers catch
        // that inside their try blocks.
        SQLiteDatabase database = this.openHelper.getWritableDatabase();
        if (database == null) {
            this.databaseDisabled = true;
            return null;
        }
        return database;
    }

    /**
     * Checks only that the database file is on disk, without opening it, so it creates nothing
     * when no data was ever stored.
     */
    public final boolean databaseExists() {
        return this.getContext().getDatabasePath(NativeBridge.____7(2293)).exists();
    }
}
