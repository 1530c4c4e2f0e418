/*
 * Persists the measurement service's per-app data in SQLite and maps rows to and from records,
 * parcels and protobuf filters. Every data method calls checkInitialized and then getWritableDb,
 * which opens through the helper and runs the table statements once per distinct database object.
 * A SQLiteException is caught inside each method and logged with the app id passed through
 * AppLogger.wrapSensitive. The method then returns null or the rows read so far, or skips the
 * write. Parcelables are stored as blobs made by AnalyticsHelper.parcelableToBytes and read back
 * through the event store's parseParcelable.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Pair;

import app.net.StringTable;
import app.proto.EventCounters;
import app.proto.EventMessage;
import app.proto.EventSummary;
import app.proto.FilterBundle;
import app.proto.MessageBatch;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's SQLite store: per-app rows, user attributes, conditional properties, event
 * counters, audience filters and their results, queued events and trigger URIs. It opens through
 * MeasurementDatabaseHelper, which throttles failed opens and checks the schema, and then creates its own
 * tables. Every statement takes its values as parameters.
 */
public final class MeasurementStore extends LifecycleComponent {
    /**
     * The file name given to the helper; SQLiteOpenHelper creates the file under it in the app's
     * database directory.
     */
    public static final String DATABASE_NAME = "measurement_service.db";

    /**
     * Every statement uses IF NOT EXISTS, so getWritableDb can run them all on any new connection
     * without error or loss of rows. The composite primary keys on (app_id, name) and (app_id,
     * audience_id) are what let the CONFLICT_REPLACE inserts below act as upserts. event_filters,
     * property_filters and trigger_uris have no key, so each insert adds a row. The untyped value
     * columns keep whatever type putValue stored, and getValue reads them back by cursor type.
     */
    public static final String[] TABLES = {
        "CREATE TABLE IF NOT EXISTS apps (app_id TEXT PRIMARY KEY, instance_id TEXT, app_version TEXT,"
            + " version_code INTEGER, library_version INTEGER, build_hash INTEGER, primary_id TEXT,"
            + " secondary_id TEXT, measurement_flag INTEGER, status_flag INTEGER, id_enabled INTEGER,"
            + " secondary_token TEXT, installation_id TEXT, start_ts INTEGER, end_ts INTEGER, extra_id TEXT,"
            + " sequence INTEGER, active INTEGER, default_params BLOB)",
        "CREATE TABLE IF NOT EXISTS user_attributes (app_id TEXT, name TEXT, origin TEXT, set_ts INTEGER,"
            + " value, PRIMARY KEY (app_id, name))",
        "CREATE TABLE IF NOT EXISTS conditional_properties (app_id TEXT, name TEXT, origin TEXT, value,"
            + " set_ts INTEGER, creation_ts INTEGER, active INTEGER, trigger_event_name TEXT,"
            + " trigger_timeout INTEGER, time_to_live INTEGER, timed_out_event BLOB, triggered_event BLOB,"
            + " expired_event BLOB, PRIMARY KEY (app_id, name))",
        "CREATE TABLE IF NOT EXISTS event_counts (app_id TEXT, name TEXT, total_count INTEGER,"
            + " daily_count INTEGER, session_count INTEGER, last_ts INTEGER, first_ts INTEGER, extra_a INTEGER,"
            + " extra_b INTEGER, extra_c INTEGER, extra_d INTEGER, PRIMARY KEY (app_id, name))",
        "CREATE TABLE IF NOT EXISTS upload_stats (app_id TEXT, name TEXT, count INTEGER, daily_count INTEGER,"
            + " last_ts INTEGER, first_ts INTEGER, PRIMARY KEY (app_id, name))",
        "CREATE TABLE IF NOT EXISTS event_filters (app_id TEXT, audience_id INTEGER, filter_id INTEGER,"
            + " event_name TEXT, data BLOB)",
        "CREATE TABLE IF NOT EXISTS property_filters (app_id TEXT, audience_id INTEGER, filter_id INTEGER,"
            + " property_name TEXT, data BLOB)",
        "CREATE TABLE IF NOT EXISTS audience_results (app_id TEXT, audience_id INTEGER, data BLOB,"
            + " PRIMARY KEY (app_id, audience_id))",
        "CREATE TABLE IF NOT EXISTS main_event_params (app_id TEXT, event_id INTEGER, children_left INTEGER,"
            + " data BLOB, PRIMARY KEY (app_id, event_id))",
        "CREATE TABLE IF NOT EXISTS queued_events (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT,"
            + " name TEXT, origin TEXT, timestamp INTEGER, params BLOB)",
        "CREATE TABLE IF NOT EXISTS trigger_uris (app_id TEXT, uri TEXT, timestamp INTEGER, count INTEGER)",
    };

    public final MeasurementDatabaseHelper helper;
    /**
     * MeasurementDatabaseHelper calls allowAttempt, recordFailure and recordSuccess on this
     * throttle through getStatsWrapper; it measures time with the core's clock.
     */
    public final OpenThrottle throttle;
    // The open database this store last created its tables in.
    public SQLiteDatabase schemaDb;

    public MeasurementStore(AnalyticsCore core) {
        super(core);
        this.throttle = new OpenThrottle(app.getClock());
        this.helper = new MeasurementDatabaseHelper(this, app.getContext(), DATABASE_NAME);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * Static accessor through which MeasurementDatabaseHelper reaches this store's throttle.
     */
    public static OpenThrottle getStatsWrapper(MeasurementStore store) {
        return store.throttle;
    }

    /**
     * The column lists MeasurementDatabaseHelper checks each table against hold name and statement pairs of
     * the columns added after a table was first created. This store creates its tables whole, so
     * no column has been added to any of them.
     */
    public static final String[] NO_ADDED_COLUMNS = new String[0];

    /**
     * Each of these getters returns the same shared empty array. As a result, every table check in
     * MeasurementDatabaseHelper.onOpen is given no added columns.
     */
    public static String[] getEventColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getUserColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getAppColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getConditionalColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getSettingColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getPairKeys() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getPairColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getNameColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getCounterColumns() {
        return NO_ADDED_COLUMNS;
    }

    public static String[] getExtraColumns() {
        return NO_ADDED_COLUMNS;
    }

    /**
     * Both ensureOpen and assertReady only run checkInitialized; neither of them opens the
     * database.
     */
    public final void ensureOpen() {
        checkInitialized();
    }

    public final void assertReady() {
        checkInitialized();
    }

    /**
     * Both assertOpen and assertNotMainThread only assert that the caller is on the task runner's
     * worker thread; neither touches the database.
     */
    public final void assertOpen() {
        app.getTaskRunner().assertOnWorkerThread();
    }

    public final void assertNotMainThread() {
        app.getTaskRunner().assertOnWorkerThread();
    }

    /**
     * Opens through MeasurementDatabaseHelper and creates this store's tables in each newly opened database.
     */
    public final SQLiteDatabase getWritableDb() {
        // Throws SQLiteException when the throttle refuses an attempt or both of the helper's open
        // attempts fail. The data methods below call this inside their try blocks, while the
        // transaction methods let the exception propagate.
        SQLiteDatabase db = helper.getWritableDatabase();
        // This compares object identity. The table statements therefore run on the first open and
        // again whenever the helper returns a different database, such as one reopened after its
        // file was deleted. Repeated calls on the same connection skip them.
        if (db != schemaDb) {
            for (String statement : TABLES) {
                db.execSQL(statement);
            }
            // Recorded only after every statement has succeeded, so a failure part way through
            // reruns them all on the next call.
            schemaDb = db;
        }
        return db;
    }

    public final SQLiteDatabase getDb() {
        return getWritableDb();
    }

    /**
     * The caller pairs beginTransaction with endTransaction, ideally in a finally. When
     * endTransaction runs without setTransactionSuccessful, SQLiteDatabase rolls back everything
     * done since begin.
     */
    public final void beginTransaction() {
        checkInitialized();
        getWritableDb().beginTransaction();
    }

    public final void setTransactionSuccessful() {
        checkInitialized();
        getWritableDb().setTransactionSuccessful();
    }

    public final void endTransaction() {
        checkInitialized();
        getWritableDb().endTransaction();
    }

    /**
     * Only String, Long and Double keep their value; any other type, including Integer, Boolean
     * and null, is stored as SQL NULL. Example: an int 5 autoboxes to Integer and is stored as
     * NULL, while 5L is stored as 5.
     */
    public static void putValue(ContentValues values, String column, Object value) {
        if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            values.putNull(column);
        }
    }

    /**
     * The inverse of putValue: an INTEGER column comes back as Long, a FLOAT as Double and a TEXT
     * as String. A NULL or BLOB column gives null.
     */
    public static Object getValue(Cursor cursor, int column) {
        switch (cursor.getType(column)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(column);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(column);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(column);
            default:
                return null;
        }
    }

    /**
     * Keeps a NULL column as null instead of turning it into a number.
     */
    public static Long getLongOrNull(Cursor cursor, int column) {
        return cursor.isNull(column) ? null : cursor.getLong(column);
    }

    // --- per-app rows

    public final EventRecord getAppRecord(String appId) {
        checkInitialized();
        try (Cursor c = getWritableDb().rawQuery("SELECT instance_id, app_version, version_code, library_version,"
                + " build_hash, primary_id, secondary_id, measurement_flag, status_flag, id_enabled, secondary_token,"
                + " installation_id, start_ts, end_ts, extra_id, sequence, active FROM apps WHERE app_id = ?",
                new String[]{appId})) {
            // A missing row gives null, the same result as a read error, so callers cannot tell
            // the two apart.
            if (!c.moveToFirst()) {
                return null;
            }
            // The indexes below follow the SELECT list in order; keep them in step when adding a
            // column.
            EventRecord record = new EventRecord(appId);
            record.instanceId = c.getString(0);
            record.appVersion = c.getString(1);
            record.versionCode = c.getLong(2);
            record.libraryVersion = c.getLong(3);
            record.buildHash = c.getLong(4);
            record.primaryId = c.getString(5);
            record.secondaryId = c.getString(6);
            // Booleans are stored as 0 or 1, and any non-zero value reads as true.
            record.measurementFlag = c.getInt(7) != 0;
            record.statusFlag = c.getLong(8);
            record.idEnabled = c.getInt(9) != 0;
            record.secondaryToken = c.getString(10);
            record.installationId = c.getString(11);
            record.startTimestamp = c.getLong(12);
            record.endTimestamp = c.getLong(13);
            record.extraId = c.getString(14);
            record.sequence = c.getLong(15);
            record.active = c.getInt(16) != 0;
            return record;
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading the app record", AppLogger.wrapSensitive(appId), e);
            return null;
        }
    }

    public final EventRecord readAppInfo(String appId) {
        return getAppRecord(appId);
    }

    public final void saveAppRecord(EventRecord record) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", record.appId);
        values.put("instance_id", record.instanceId);
        values.put("app_version", record.appVersion);
        values.put("version_code", record.versionCode);
        values.put("library_version", record.libraryVersion);
        values.put("build_hash", record.buildHash);
        values.put("primary_id", record.primaryId);
        values.put("secondary_id", record.secondaryId);
        values.put("measurement_flag", record.measurementFlag ? 1 : 0);
        values.put("status_flag", record.statusFlag);
        values.put("id_enabled", record.idEnabled ? 1 : 0);
        values.put("secondary_token", record.secondaryToken);
        values.put("installation_id", record.installationId);
        values.put("start_ts", record.startTimestamp);
        values.put("end_ts", record.endTimestamp);
        values.put("extra_id", record.extraId);
        values.put("sequence", record.sequence);
        values.put("active", record.active ? 1 : 0);
        try {
            SQLiteDatabase db = getWritableDb();
            // Updating first and inserting only when no row matched keeps an existing row's
            // default_params, which this record does not carry. A REPLACE would delete the row and
            // lose that column.
            if (db.update("apps", values, "app_id = ?", new String[]{record.appId}) == 0) {
                db.insertOrThrow("apps", null, values);
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing the app record", AppLogger.wrapSensitive(record.appId), e);
        }
    }

    public final Bundle getStoredParams(String appId) {
        checkInitialized();
        try (Cursor c = getWritableDb().rawQuery("SELECT default_params FROM apps WHERE app_id = ?",
                new String[]{appId})) {
            // A missing app row and a cleared (NULL) column both give null.
            if (!c.moveToFirst() || c.isNull(0)) {
                return null;
            }
            return getEventStore().parseParcelable(c.getBlob(0), Bundle.CREATOR);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading default event parameters", AppLogger.wrapSensitive(appId), e);
            return null;
        }
    }

    /** A null or empty bundle clears the stored parameters. */
    public final void setDefaultParams(String appId, Bundle params) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        // Clearing writes NULL instead of deleting the row, so the app's other columns stay.
        // Example: an empty Bundle stores NULL and getStoredParams then returns null.
        values.put("default_params", params == null || params.isEmpty() ? null : AnalyticsHelper.parcelableToBytes(params));
        try {
            SQLiteDatabase db = getWritableDb();
            // When the app has no row yet, the insert creates one with only app_id and
            // default_params set; every other column stays NULL.
            if (db.update("apps", values, "app_id = ?", new String[]{appId}) == 0) {
                db.insertOrThrow("apps", null, values);
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing default event parameters", AppLogger.wrapSensitive(appId), e);
        }
    }

    public final SettingsRecord readBlobRecord(String appId) {
        checkInitialized();
        // The table, columns and row selection AppSettingsCache.updateAppConfig writes it under.
        try (Cursor c = getWritableDb().query(StringTable.____7(8734), new String[]{StringTable.____7(8731),
                StringTable.____7(8732), StringTable.____7(8733)}, StringTable.____7(8735), new String[]{appId},
                null, null, null)) {
            // No row, or a NULL first column, gives null.
            if (!c.moveToFirst() || c.isNull(0)) {
                return null;
            }
            // The arguments follow the projection order: the blob first, then the two strings.
            return new SettingsRecord(c.getBlob(0), c.getString(1), c.getString(2));
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading the remote config", AppLogger.wrapSensitive(appId), e);
            return null;
        }
    }

    /** Removes what was collected for the app: queued events, attributes, properties and counts. */
    public final void deleteAppData(String appId) {
        checkInitialized();
        String[] args = {appId};
        try {
            SQLiteDatabase db = getWritableDb();
            // The apps row, the filter tables and trigger_uris are kept. The deletes run outside a
            // transaction, so an error stops the loop and leaves the earlier tables already
            // cleared.
            for (String table : new String[]{"queued_events", "user_attributes", "conditional_properties",
                    "event_counts", "upload_stats", "audience_results", "main_event_params"}) {
                db.delete(table, "app_id = ?", args);
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error deleting app data", AppLogger.wrapSensitive(appId), e);
        }
    }

    // --- user attributes

    public final List<UserAttributeRecord> getCounts(String appId) {
        // Reads every user attribute of the app, from any origin and with any name.
        return readUserAttributesByOrigin(appId, null, null);
    }

    /** A null origin reads every origin; a null or empty prefix every name. */
    public final List<UserAttributeRecord> readUserAttributesByOrigin(String appId, String origin, String namePrefix) {
        checkInitialized();
        List<UserAttributeRecord> result = new ArrayList<>();
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("app_id = ?");
        args.add(appId);
        if (origin != null) {
            where.append(" AND origin = ?");
            args.add(origin);
        }
        if (namePrefix != null && !namePrefix.isEmpty()) {
            where.append(" AND substr(name, 1, length(?)) = ?");
            args.add(namePrefix);
            args.add(namePrefix);
        }
        try (Cursor c = getWritableDb().query("user_attributes", new String[]{"name", "origin", "set_ts", "value"},
                where.toString(), args.toArray(new String[0]), null, null, "rowid")) {
            while (c.moveToNext()) {
                // Column 1 (origin) is passed before column 0 (name); the value comes from the
                // untyped column through getValue.
                result.add(new UserAttributeRecord(appId, c.getString(1), c.getString(0), c.getLong(2), getValue(c, 3)));
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading user attributes", AppLogger.wrapSensitive(appId), e);
        }
        // An error part way through returns the rows read so far instead of throwing.
        return result;
    }

    public final void saveCount(UserAttributeRecord record) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", record.appId);
        values.put("name", record.name);
        values.put("origin", record.origin);
        values.put("set_ts", record.timestamp);
        putValue(values, "value", record.value);
        try {
            // CONFLICT_REPLACE on (app_id, name) overwrites the app's attribute of the same name,
            // whatever its origin.
            getWritableDb().insertWithOnConflict("user_attributes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing a user attribute", AppLogger.wrapSensitive(record.appId), e);
        }
    }

    public final void deleteUserAttribute(String appId, String name) {
        checkInitialized();
        try {
            getWritableDb().delete("user_attributes", "app_id = ? AND name = ?", new String[]{appId, name});
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error deleting a user attribute", AppLogger.wrapSensitive(appId), e);
        }
    }

    public final void deleteUserAttributes(String appId) {
        checkInitialized();
        try {
            getWritableDb().delete("user_attributes", "app_id = ?", new String[]{appId});
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error deleting user attributes", AppLogger.wrapSensitive(appId), e);
        }
    }

    // --- conditional user properties

    /** A null origin reads every origin; a null or empty prefix every name. */
    public final List<ConditionalPropertyParcel> queryConditionalProperties(String appId, String origin, String namePrefix) {
        checkInitialized();
        List<ConditionalPropertyParcel> result = new ArrayList<>();
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("app_id = ?");
        args.add(appId);
        if (origin != null) {
            where.append(" AND origin = ?");
            args.add(origin);
        }
        if (namePrefix != null && !namePrefix.isEmpty()) {
            where.append(" AND substr(name, 1, length(?)) = ?");
            args.add(namePrefix);
            args.add(namePrefix);
        }
        try (Cursor c = getWritableDb().query("conditional_properties", new String[]{"name", "origin", "value",
                "set_ts", "creation_ts", "active", "trigger_event_name", "trigger_timeout", "time_to_live",
                "timed_out_event", "triggered_event", "expired_event"}, where.toString(), args.toArray(new String[0]),
                null, null, "rowid")) {
            while (c.moveToNext()) {
                String name = c.getString(0);
                String propertyOrigin = c.getString(1);
                // The property is built from the name, set_ts (column 3), the value (column 2) and
                // the origin.
                UserPropertyParcel property = new UserPropertyParcel(name, c.getLong(3), getValue(c, 2), propertyOrigin);
                // After appId, origin and the property, the arguments are creation_ts (4), active
                // (5) and the trigger name (6). Then come the timed-out event (9) with the trigger
                // timeout (7), the triggered event (10) with the time to live (8), and the expired
                // event (11). Each event blob is parsed as an EventParcel.
                result.add(new ConditionalPropertyParcel(appId, propertyOrigin, property, c.getLong(4), c.getInt(5) != 0,
                        c.getString(6), getEventStore().parseParcelable(c.getBlob(9), EventParcel.CREATOR), c.getLong(7),
                        getEventStore().parseParcelable(c.getBlob(10), EventParcel.CREATOR), c.getLong(8),
                        getEventStore().parseParcelable(c.getBlob(11), EventParcel.CREATOR)));
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading conditional properties", AppLogger.wrapSensitive(appId), e);
        }
        return result;
    }

    public final List<ConditionalPropertyParcel> queryEntries(String appId, String origin, String namePrefix) {
        return queryConditionalProperties(appId, origin, namePrefix);
    }

    public final void saveConditionalProperty(ConditionalPropertyParcel record) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", record.appId);
        values.put("name", record.property.name);
        values.put("origin", record.origin);
        putValue(values, "value", record.property.getValue());
        values.put("set_ts", record.property.timestamp);
        values.put("creation_ts", record.creationTimestamp);
        values.put("active", record.active ? 1 : 0);
        values.put("trigger_event_name", record.triggerEventName);
        values.put("trigger_timeout", record.triggerTimeout);
        values.put("time_to_live", record.timeToLive);
        // The three events are stored as parcel blobs, which queryConditionalProperties reads back
        // with EventParcel.CREATOR.
        values.put("timed_out_event", AnalyticsHelper.parcelableToBytes(record.timedOutEvent));
        values.put("triggered_event", AnalyticsHelper.parcelableToBytes(record.triggeredEvent));
        values.put("expired_event", AnalyticsHelper.parcelableToBytes(record.expiredEvent));
        try {
            // CONFLICT_REPLACE on (app_id, name) keeps one conditional property per name for each
            // app.
            getWritableDb().insertWithOnConflict("conditional_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing a conditional property", AppLogger.wrapSensitive(record.appId), e);
        }
    }

    public final void deleteConditionalProperty(String appId, String name) {
        checkInitialized();
        try {
            getWritableDb().delete("conditional_properties", "app_id = ? AND name = ?", new String[]{appId, name});
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error deleting a conditional property", AppLogger.wrapSensitive(appId), e);
        }
    }

    // --- event counters

    public final EventCount readConditionalRecord(String appId, String eventName) {
        checkInitialized();
        try (Cursor c = getWritableDb().rawQuery("SELECT total_count, daily_count, session_count, last_ts, first_ts,"
                + " extra_a, extra_b, extra_c, extra_d FROM event_counts WHERE app_id = ? AND name = ?",
                new String[]{appId, eventName})) {
            if (!c.moveToFirst()) {
                return null;
            }
            // Columns 5 to 7 stay null when NULL. Column 8 becomes a Boolean: null for NULL, and
            // true for any non-zero value.
            return new EventCount(appId, eventName, c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3),
                    c.getLong(4), getLongOrNull(c, 5), getLongOrNull(c, 6), getLongOrNull(c, 7),
                    c.isNull(8) ? null : c.getLong(8) != 0L);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading event counts", AppLogger.wrapSensitive(appId), e);
            return null;
        }
    }

    public final void storeConditionalRecord(EventCount count) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", count.appId);
        values.put("name", count.eventName);
        values.put("total_count", count.totalCount);
        values.put("daily_count", count.dailyCount);
        values.put("session_count", count.sessionCount);
        values.put("last_ts", count.timestamp);
        values.put("first_ts", count.firstTimestamp);
        values.put("extra_a", count.extraA);
        values.put("extra_b", count.extraB);
        values.put("extra_c", count.extraC);
        // extra_d stores a nullable Boolean as NULL, 1 or 0, which readConditionalRecord maps
        // back.
        values.put("extra_d", count.extraD == null ? null : (count.extraD ? 1L : 0L));
        try {
            getWritableDb().insertWithOnConflict("event_counts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing event counts", AppLogger.wrapSensitive(count.appId), e);
        }
    }

    public final EventStats getEventStats(String appId, String name) {
        checkInitialized();
        try (Cursor c = getWritableDb().rawQuery("SELECT count, daily_count, last_ts, first_ts FROM upload_stats"
                + " WHERE app_id = ? AND name = ?", new String[]{appId, name})) {
            if (!c.moveToFirst()) {
                return null;
            }
            // upload_stats holds only the four numbers, so the extra values are always null here.
            return new EventStats(appId, name, c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3),
                    null, null, null, null);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading upload stats", AppLogger.wrapSensitive(appId), e);
            return null;
        }
    }

    /**
     * Only the four stored numbers are written. The extra values of EventStats do not survive a
     * save and a reload.
     */
    public final void saveEventStats(EventStats stats) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", stats.appId);
        values.put("name", stats.name);
        values.put("count", stats.count);
        values.put("daily_count", stats.dailyCount);
        values.put("last_ts", stats.lastTimestamp);
        values.put("first_ts", stats.firstTimestamp);
        try {
            getWritableDb().insertWithOnConflict("upload_stats", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing upload stats", AppLogger.wrapSensitive(stats.appId), e);
        }
    }

    // --- audience filters and results

    /** Replaces the app's stored filter definitions with those of the given bundles. */
    public final void replaceBundles(String appId, List<FilterBundle> bundles) {
        checkInitialized();
        SQLiteDatabase db;
        // The open is done apart from the transaction, so a failed open returns before
        // beginTransaction and leaves no transaction to end.
        try {
            db = getWritableDb();
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing audience filters", AppLogger.wrapSensitive(appId), e);
            return;
        }
        // The deletes and inserts share one transaction. If any insert throws, endTransaction runs
        // without setTransactionSuccessful and rolls back, leaving the previous filters in place
        // instead of a partial set.
        db.beginTransaction();
        try {
            db.delete("event_filters", "app_id = ?", new String[]{appId});
            db.delete("property_filters", "app_id = ?", new String[]{appId});
            for (FilterBundle bundle : bundles) {
                for (MessageBatch filter : bundle.getEventFilterList()) {
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("audience_id", bundle.getAudienceId());
                    // The event filter's id comes from getCount and its event name from getTitle;
                    // readIntListMap later reads getCount back as the filter id.
                    values.put("filter_id", filter.getCount());
                    values.put("event_name", filter.getTitle());
                    values.put("data", filter.toByteArray());
                    db.insertOrThrow("event_filters", null, values);
                }
                for (EventSummary filter : bundle.getPropertyFilterList()) {
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("audience_id", bundle.getAudienceId());
                    values.put("filter_id", filter.getId());
                    values.put("property_name", filter.getPropertyName());
                    values.put("data", filter.toByteArray());
                    db.insertOrThrow("property_filters", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing audience filters", AppLogger.wrapSensitive(appId), e);
        } finally {
            // The finally block ends the transaction on success, on a logged SQLiteException, and
            // on any other exception, which still propagates to the caller.
            db.endTransaction();
        }
    }

    /** The app's event filters by audience; a null event name reads them all. */
    public final Map<Integer, List<MessageBatch>> readV3Map(String appId, String eventName) {
        checkInitialized();
        Map<Integer, List<MessageBatch>> result = new HashMap<>();
        // A null event name drops the event_name condition, which is how readV3MapFiltered reads
        // every filter.
        String where = eventName == null ? "app_id = ?" : "app_id = ? AND event_name = ?";
        String[] args = eventName == null ? new String[]{appId} : new String[]{appId, eventName};
        try (Cursor c = getWritableDb().query("event_filters", new String[]{"audience_id", "data"}, where, args,
                null, null, "rowid")) {
            while (c.moveToNext()) {
                try {
                    // A blob that fails to parse is logged and skipped; the audience's other
                    // filters are still returned.
                    MessageBatch filter = MessageBatch.getDefaultInstance().getParserForType().parseFrom(c.getBlob(1));
                    // computeIfAbsent creates an audience's list on its first filter. An audience
                    // with no readable filters is absent from the map rather than mapped to an
                    // empty list.
                    result.computeIfAbsent(c.getInt(0), k -> new ArrayList<>()).add(filter);
                } catch (InvalidProtocolBufferException e) {
                    getLogger().getErrorLogger().log("Failed to merge an event filter", AppLogger.wrapSensitive(appId), e);
                }
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading event filters", AppLogger.wrapSensitive(appId), e);
        }
        return result;
    }

    /** Every event filter of the app, by audience. */
    public final Map<Integer, List<MessageBatch>> readV3MapFiltered(String appId) {
        return readV3Map(appId, null);
    }

    /** For each audience, the ids of its session-scoped (active) event filters. */
    public final Map<Integer, List<Integer>> readIntListMap(String appId) {
        // Builds on readV3Map, so checkInitialized and the error handling happen there. A read
        // error yields an empty or partial map without an error of its own.
        Map<Integer, List<Integer>> result = new HashMap<>();
        for (Map.Entry<Integer, List<MessageBatch>> entry : readV3Map(appId, null).entrySet()) {
            for (MessageBatch filter : entry.getValue()) {
                // Only filters whose getActive is true are kept. An audience whose filters are all
                // inactive is left out of the result.
                if (filter.getActive()) {
                    result.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(filter.getCount());
                }
            }
        }
        return result;
    }

    public final Map<Integer, List<EventSummary>> readY3Map(String appId, String propertyName) {
        checkInitialized();
        Map<Integer, List<EventSummary>> result = new HashMap<>();
        // Matches one property name exactly; rowid order keeps the filters in insertion order
        // within each audience.
        try (Cursor c = getWritableDb().query("property_filters", new String[]{"audience_id", "data"},
                "app_id = ? AND property_name = ?", new String[]{appId, propertyName}, null, null, "rowid")) {
            while (c.moveToNext()) {
                try {
                    EventSummary filter = EventSummary.parseFrom(c.getBlob(1));
                    result.computeIfAbsent(c.getInt(0), k -> new ArrayList<>()).add(filter);
                } catch (InvalidProtocolBufferException e) {
                    getLogger().getErrorLogger().log("Failed to merge a property filter", AppLogger.wrapSensitive(appId), e);
                }
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading property filters", AppLogger.wrapSensitive(appId), e);
        }
        return result;
    }

    /** The stored results of the app's audiences. */
    public final Map<Integer, EventCounters> readOverflowMap(String appId) {
        checkInitialized();
        Map<Integer, EventCounters> result = new HashMap<>();
        try (Cursor c = getWritableDb().query("audience_results", new String[]{"audience_id", "data"},
                "app_id = ?", new String[]{appId}, null, null, null)) {
            while (c.moveToNext()) {
                try {
                    // The primary key allows one row per audience, so put never overwrites an
                    // entry. A row that fails to parse leaves its audience out.
                    result.put(c.getInt(0), EventCounters.parseFrom(c.getBlob(1)));
                } catch (InvalidProtocolBufferException e) {
                    getLogger().getErrorLogger().log("Failed to merge audience results", AppLogger.wrapSensitive(appId), e);
                }
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading audience results", AppLogger.wrapSensitive(appId), e);
        }
        return result;
    }

    public final void saveAudienceResults(String appId, int audienceId, EventCounters results) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("audience_id", audienceId);
        values.put("data", results.toByteArray());
        try {
            // CONFLICT_REPLACE on (app_id, audience_id) keeps one result row per audience, and the
            // newest save wins.
            getWritableDb().insertWithOnConflict("audience_results", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing audience results", AppLogger.wrapSensitive(appId), e);
        }
    }

    // --- main events whose params later child events share

    public final Pair<EventMessage, Long> readPairRecord(String appId, Long eventId) {
        checkInitialized();
        try (Cursor c = getWritableDb().rawQuery("SELECT data, children_left FROM main_event_params"
                + " WHERE app_id = ? AND event_id = ?", new String[]{appId, String.valueOf(eventId)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            // The pair holds the parsed main event and its stored children_left count.
            return Pair.create(EventMessage.parseFrom(c.getBlob(0)), c.getLong(1));
        } catch (SQLiteException | InvalidProtocolBufferException e) {
            getLogger().getErrorLogger().log("Error reading main event params", AppLogger.wrapSensitive(appId), e);
            return null;
        }
    }

    public final void storeBlobRecord(String appId, long eventId, long childrenLeft, EventMessage event) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("event_id", eventId);
        values.put("children_left", childrenLeft);
        values.put("data", event.toByteArray());
        try {
            // CONFLICT_REPLACE on (app_id, event_id) overwrites the earlier row, so each store
            // sets the current children_left count.
            getWritableDb().insertWithOnConflict("main_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing main event params", AppLogger.wrapSensitive(appId), e);
        }
    }

    // --- queued events for upload

    public final void queueEvent(String appId, EventParcel event) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("origin", event.origin);
        values.put("timestamp", event.timestamp);
        values.put("params", AnalyticsHelper.parcelableToBytes(event.params));
        try {
            // id is AUTOINCREMENT, so ids only grow and are never reused; readQueuedEvents relies
            // on id order being queue order.
            getWritableDb().insertOrThrow("queued_events", null, values);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error queueing an event", AppLogger.wrapSensitive(appId), e);
        }
    }

    /** The apps that have queued events. */
    public final List<String> readQueuedAppIds() {
        checkInitialized();
        List<String> result = new ArrayList<>();
        // DISTINCT gives each app once however many events it queued; no order is requested.
        try (Cursor c = getWritableDb().rawQuery("SELECT DISTINCT app_id FROM queued_events", null)) {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading queued apps", e);
        }
        return result;
    }

    /** Up to limit queued events of the app, oldest first, keyed by row id. */
    public final Map<Long, EventParcel> readQueuedEvents(String appId, int limit) {
        checkInitialized();
        // A LinkedHashMap keeps the cursor's id order, so iteration yields the oldest event first.
        Map<Long, EventParcel> result = new java.util.LinkedHashMap<>();
        // limit becomes the SQL LIMIT. Example: with 80 queued events, limit 50 returns the 50
        // lowest ids. In SQLite a negative limit returns every row.
        try (Cursor c = getWritableDb().query("queued_events", new String[]{"id", "name", "origin", "timestamp",
                "params"}, "app_id = ?", new String[]{appId}, null, null, "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                // params is parsed with BundleWrapper.CREATOR, the same type queueEvent wrote from
                // event.params.
                BundleWrapper params = getEventStore().parseParcelable(c.getBlob(4), BundleWrapper.CREATOR);
                result.put(c.getLong(0), new EventParcel(c.getString(1), params, c.getString(2), c.getLong(3)));
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading queued events", AppLogger.wrapSensitive(appId), e);
        }
        return result;
    }

    public final void deleteQueuedEvents(List<Long> rowIds) {
        checkInitialized();
        try {
            SQLiteDatabase db = getWritableDb();
            // One DELETE per id, with no transaction. An error stops at that id, so the later ids
            // stay queued and are read again.
            for (Long id : rowIds) {
                db.delete("queued_events", "id = ?", new String[]{String.valueOf(id)});
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error deleting uploaded events", e);
        }
    }

    // --- trigger URIs

    public final void saveTriggerUri(String appId, ValueParcelable uri) {
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("uri", uri.name);
        values.put("timestamp", uri.timestamp);
        values.put("count", uri.count);
        try {
            // trigger_uris has no key, so saving the same uri twice adds two rows.
            getWritableDb().insertOrThrow("trigger_uris", null, values);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error storing a trigger URI", AppLogger.wrapSensitive(appId), e);
        }
    }

    public final List<ValueParcelable> readEventList(String appId) {
        checkInitialized();
        List<ValueParcelable> result = new ArrayList<>();
        try (Cursor c = getWritableDb().query("trigger_uris", new String[]{"uri", "timestamp", "count"},
                "app_id = ?", new String[]{appId}, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Rows come back in insertion order as the uri, its timestamp and its count.
                result.add(new ValueParcelable(c.getString(0), c.getLong(1), c.getInt(2)));
            }
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error reading trigger URIs", AppLogger.wrapSensitive(appId), e);
        }
        return result;
    }
}
