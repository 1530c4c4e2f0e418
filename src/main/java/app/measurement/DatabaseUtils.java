/*
 * Static SQLite helpers: one narrows a database file's permissions, one checks that a table is
 * listed, and one creates a missing table and checks its columns. ensureTableColumns combines the
 * others. hasTableRow decides whether createSql runs, and getColumnNames supplies the table's
 * current columns. Each required or optional column is removed from that set, so any columns left
 * over are reported.
 */
package app.measurement;

import app.net.NativeBridge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseUtils {
  /**
   * The set comes from the cursor's column names alone. The cursor is closed even when collecting
   * them fails.
   */
  public static Set<String> getColumnNames(SQLiteDatabase db, String tableName) {
    HashSet set = new HashSet();
    Cursor cursor = db.rawQuery(NativeBridge.lookup(12568) + tableName + NativeBridge.lookup(12569), null);
    try {
      Collections.addAll(set, cursor.getColumnNames());
      return set;
    } finally {
      cursor.close();
    }
  }

  public static void restrictDatabaseFile(AppLogger logger, SQLiteDatabase db) {
    if (logger == null) {
      throw new IllegalArgumentException(NativeBridge.lookup(12574));
    }
    // Drop all access, then give it back to the owner only.
    File file = new File(db.getPath());
    // The (false, false) calls clear the bit for everyone, and the later (true, true) calls set it
    // for the owner only. Each failure is logged, and the next step still runs.
    if (!file.setReadable(false, false)) {
      logger.getWarnLogger().log(NativeBridge.lookup(12570));
    }
    if (!file.setWritable(false, false)) {
      logger.getWarnLogger().log(NativeBridge.lookup(12571));
    }
    if (!file.setReadable(true, true)) {
      logger.getWarnLogger().log(NativeBridge.lookup(12572));
    }
    if (!file.setWritable(true, true)) {
      logger.getWarnLogger().log(NativeBridge.lookup(12573));
    }
  }

  public static void ensureTableColumns(AppLogger logger, SQLiteDatabase db, String tableName, String createSql, String requiredColumns, String[] columnsToAdd) {
    if (logger == null) {
      throw new IllegalArgumentException(NativeBridge.lookup(12581));
    }
    // A failed lookup also counts as absent, so createSql runs in that case too.
    if (!hasTableRow(logger, db, tableName)) {
      db.execSQL(createSql);
    }
    try {
      Set<String> existingColumns = getColumnNames(db, tableName);
      // requiredColumns is one string split by a looked-up separator. A required column missing
      // from the table raises an SQLiteException.
      for (String column : requiredColumns.split(NativeBridge.lookup(12575))) {
        // remove both tests for the column and takes it out of the set, so afterwards the set
        // holds only columns nobody listed.
        if (!existingColumns.remove(column)) {
          throw new SQLiteException(NativeBridge.lookup(12576) + tableName + NativeBridge.lookup(12577) + column);
        }
      }
      // Pairs of column name and the statement that adds it.
      if (columnsToAdd != null) {
        // Even slots hold a column name and odd slots the statement that adds it. For example,
        // {name, addStatement} runs addStatement only when name is absent.
        int i = 0;
        while (i < columnsToAdd.length) {
          if (!existingColumns.remove(columnsToAdd[i])) {
            db.execSQL(columnsToAdd[i + 1]);
          }
          i += 2;
        }
      }
      // Leftover columns produce only a warning, not an error.
      if (!existingColumns.isEmpty()) {
        logger
            .getWarnLogger()
            .log(NativeBridge.lookup(12578), tableName, TextUtils.join(NativeBridge.lookup(12579), existingColumns));
        return;
      }
    } catch (SQLiteException e) {
      // An SQLite failure anywhere in this block is logged with the table name and then rethrown.
      logger.getErrorLogger().log(NativeBridge.lookup(12580), tableName);
      throw e;
    }
  }

  public static boolean hasTableRow(AppLogger logger, SQLiteDatabase db, String tableName) {
    if (logger == null) {
      throw new IllegalArgumentException(NativeBridge.lookup(12586));
    }
    Cursor cursor = null;
    try {
      cursor = db.query(NativeBridge.lookup(12582), new String[]{NativeBridge.lookup(12583)}, NativeBridge.lookup(12584), new String[]{tableName}, null, null, null);
      // moveToFirst is true exactly when at least one row matched the table name.
      return cursor.moveToFirst();
    } catch (SQLiteException e) {
      // A query failure is logged and treated as the table being absent.
      logger.getWarnLogger().log(NativeBridge.lookup(12585), tableName, e);
      return false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
