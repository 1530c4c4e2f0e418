/*
 * An SQLiteOpenHelper at schema version 1. If opening for writing fails, it deletes the database
 * file named by a looked-up string and tries once more, returning null if that attempt also fails.
 * A newly created database file has its permissions narrowed. Every open makes sure the table
 * exists with its required columns.
 */
package app.measurement;

import app.net.NativeBridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
  public final DatabaseOwner owner;

  public DatabaseHelper(DatabaseOwner owner, Context context, String databaseName) {
    super(context, databaseName, /* factory= */ null, /* version= */ 1);
    this.owner = owner;
  }

  @Override
  public final SQLiteDatabase getWritableDatabase() {
    try {
      return super.getWritableDatabase();
    } catch (SQLiteDatabaseLockedException e) {
      // A locked database is rethrown as is, so it never reaches the delete-and-retry path.
      throw e;
    } catch (SQLiteException e) {
      owner.getLogger().getErrorLogger().log(NativeBridge.lookup(3569));
      String databaseName = NativeBridge.lookup(3570);

      // A failed delete is only logged; the second attempt still runs.
      if (!owner.getContext().getDatabasePath(databaseName).delete()) {
        owner.getLogger()
            .getErrorLogger()
            .log(NativeBridge.lookup(3571), databaseName);
      }
    }

    try {
      return super.getWritableDatabase();
    } catch (SQLiteException e) {
      owner.getLogger().getErrorLogger().log(NativeBridge.lookup(3572), e);
    }
    // Callers get null when both attempts fail.
    return null;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // Set file permissions for the database file
    DatabaseUtils.restrictDatabaseFile(owner.getLogger(), db);
  }

  @Override
  public final void onOpen(SQLiteDatabase db) {
    DatabaseUtils.ensureTableColumns(
        owner.getLogger(),
        db,
        NativeBridge.lookup(3573),
        NativeBridge.lookup(3574),
        NativeBridge.lookup(3575), null);
  }

  /**
   * Both version callbacks are empty; the table and column checks happen in onOpen instead.
   */
  @Override
  public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
