/*
 * Opens the measurement SQLite database, fixed at schema version 1, and brings its tables into
 * shape on every open rather than through version upgrades. getWritableDatabase is gated by the
 * owner's stats wrapper; after a failed open it deletes a database file and retries once. onCreate
 * restricts the new database file, and onOpen calls DatabaseUtils.ensureTableColumns once per
 * table with the column list MeasurementStore supplies, two of those calls depending on feature
 * flags.
 */
package app.measurement;

import app.net.____3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.proto.DisplayFlags;
import app.proto.ExperimentFlags;

public final class MeasurementDatabaseHelper extends SQLiteOpenHelper {
   public final MeasurementStore owner;

   public MeasurementDatabaseHelper(MeasurementStore owner, Context context, String name) {
      super(context, name, null, 1);
      this.owner = owner;
   }

   @Override
   public final SQLiteDatabase getWritableDatabase() {
      // When allowAttempt(3600000L) refuses, the open throws SQLiteException at once and no file
      // is touched.
      if (!MeasurementStore.getStatsWrapper(this.owner).allowAttempt(3600000L)) {
         throw new SQLiteException(____3.____7(12602));
      } else {
         try {
            SQLiteDatabase database = super.getWritableDatabase();
            return database;
         } catch (SQLiteException e) {
            // Recovery path: record the failure, log it, then try to delete the database file
            // named below.
            MeasurementStore.getStatsWrapper(this.owner).recordFailure();
            this.owner.getLogger().getErrorLogger().log(____3.____7(12598));
            String databaseName = ____3.____7(12599);
            // A failed delete is only logged; the retry below still runs.
            if (!this.owner.getContext().getDatabasePath((String)databaseName).delete()) {
               this.owner.getLogger().getErrorLogger().logWith(____3.____7(12600), databaseName);
            }

            try {
               SQLiteDatabase database = super.getWritableDatabase();
               // Success is recorded only after a retry; a first attempt that succeeds records
               // nothing.
               MeasurementStore.getStatsWrapper(this.owner).recordSuccess();
               return database;
            } catch (SQLiteException retryError) {
               this.owner.getLogger().getErrorLogger().logWith(____3.____7(12601), retryError);
               // A second failure is logged and rethrown, so callers see the retry's exception
               // rather than the first one.
               throw retryError;
            }
         }
      }
   }

   @Override
   public final void onCreate(SQLiteDatabase database) {
      // Runs only when the file is new; SQLiteOpenHelper calls onOpen afterwards, and that is
      // where the tables are checked.
      DatabaseUtils.restrictDatabaseFile(this.owner.getLogger(), database);
   }

   /**
    * Left empty, so a file with a higher stored version opens instead of hitting
    * SQLiteOpenHelper's default downgrade exception.
    */
   @Override
   public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }

   @Override
   public final void onOpen(SQLiteDatabase database) {
      AppLogger logger = this.owner.getLogger();
      // Each call names a table and passes its column list; the calls that use noColumns pass null
      // instead of a list.
      String[] columns = MeasurementStore.getEventColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12603), ____3.____7(12604), ____3.____7(12605), columns);
      String[] noColumns = null;
      DatabaseUtils.ensureTableColumns(this.owner.getLogger(), database, ____3.____7(12606), ____3.____7(12607), ____3.____7(12608), noColumns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getUserColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12609), ____3.____7(12610), ____3.____7(12611), columns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getAppColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12612), ____3.____7(12613), ____3.____7(12614), columns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getConditionalColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12615), ____3.____7(12616), ____3.____7(12617), columns);
      DatabaseUtils.ensureTableColumns(this.owner.getLogger(), database, ____3.____7(12618), ____3.____7(12619), ____3.____7(12620), noColumns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getSettingColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12621), ____3.____7(12622), ____3.____7(12623), columns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getPairKeys();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12624), ____3.____7(12625), ____3.____7(12626), columns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getPairColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12627), ____3.____7(12628), ____3.____7(12629), columns);
      DatabaseUtils.ensureTableColumns(this.owner.getLogger(), database, ____3.____7(12630), ____3.____7(12631), ____3.____7(12632), noColumns);
      logger = this.owner.getLogger();
      columns = MeasurementStore.getNameColumns();
      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12633), ____3.____7(12634), ____3.____7(12635), columns);
      DatabaseUtils.ensureTableColumns(this.owner.getLogger(), database, ____3.____7(12636), ____3.____7(12637), ____3.____7(12638), noColumns);
      DatabaseUtils.ensureTableColumns(this.owner.getLogger(), database, ____3.____7(12639), ____3.____7(12640), ____3.____7(12641), noColumns);
      logger = this.owner.getLogger();
      String[] counterColumns;
      // Counter columns are passed only when DisplayFlags is enabled; otherwise that table is
      // checked with null.
      if (DisplayFlags.isEnabled()) {
         counterColumns = MeasurementStore.getCounterColumns();
      } else {
         counterColumns = null;
      }

      DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12642), ____3.____7(12643), ____3.____7(12644), counterColumns);
      // The extra table is checked only when ExperimentFlags is enabled; if not, it is skipped
      // entirely.
      if (ExperimentFlags.isEnabled()) {
         logger = this.owner.getLogger();
         columns = MeasurementStore.getExtraColumns();
         DatabaseUtils.ensureTableColumns(logger, database, ____3.____7(12645), ____3.____7(12646), ____3.____7(12647), columns);
      }

   }

   /**
    * Left empty because the version never changes from 1; schema changes come from the checks in
    * onOpen.
    */
   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }
}
