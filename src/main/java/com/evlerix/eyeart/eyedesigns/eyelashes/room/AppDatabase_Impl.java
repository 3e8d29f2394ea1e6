/*
 * Sets up Room's SQLite database for AppDatabase at schema version 1. On first creation it builds
 * the FavouriteDesign table and records the identity hash. On later opens it checks the stored
 * hash and the live columns against what the entity expects. Once the database is open, its handle
 * goes to the invalidation tracker, which watches FavouriteDesign. The DAO is created lazily, once
 * per database instance.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * What Room's builder loads for AppDatabase: it creates and checks table FavouriteDesign and hands
 * out RoomDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into Room's master table on creation and compared again on each open. It is passed as
  // both the current and the legacy hash, so a stored value that differs is treated as a schema
  // mismatch.
  private static final String IDENTITY_HASH = "favourite_design_v1";

  // Volatile, so the unsynchronised fast path in roomDao sees a fully built DAO.
  private volatile RoomDao _roomDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Schema version 1; a stored version that differs makes Room look for a migration before it
    // opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Id is the auto-increment key; the three other columns are nullable text that hold the
        // design's server fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavouriteDesign` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `roomCategory` TEXT, `roomImage` TEXT)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Used when Room recreates the schema destructively; it drops only the one table this
        // schema defines.
        db.execSQL("DROP TABLE IF EXISTS `FavouriteDesign`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The handle is stored before the tracker starts, because the tracker reads tables through
        // this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Expected shape: Id is an INTEGER, not null, at primary key position 1; the other columns
        // have no key and allow null. The table has no foreign keys and no indices.
        final Map<String, TableInfo.Column> _columns = new HashMap<>(4);
        _columns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("roomCategory", new TableInfo.Column("roomCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("roomImage", new TableInfo.Column("roomImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _expected = new TableInfo("FavouriteDesign", _columns, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existing = TableInfo.read(db, "FavouriteDesign");
        // Any difference in columns, types, nullability or keys returns an invalid result with
        // both descriptions, and Room then refuses to open the database.
        if (!_expected.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "FavouriteDesign(com.evlerix.eyeart.eyedesigns.eyelashes.room.FavouriteDesign).\n"
                  + " Expected:\n" + _expected + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(_openCallback).build();
    // The configured factory supplies the actual SQLite helper; this code provides only the name
    // and the callback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of FavouriteDesign are notified when writes through this database touch that
    // table.
    return new InvalidationTracker(this, "FavouriteDesign");
  }

  @Override
  public void clearAllTables() {
    // The call must run off the main thread; the delete runs inside a transaction and keeps the
    // table itself.
    super.assertNotMainThread();
    super.runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `FavouriteDesign`"));
  }

  @Override
  public RoomDao roomDao() {
    // Double-checked lazy creation: the fast path skips the lock once the DAO exists, and the
    // second check inside the lock stops two threads from each building one.
    if (_roomDao != null) {
      return _roomDao;
    }
    synchronized (this) {
      if (_roomDao == null) {
        _roomDao = new RoomDao_Impl(this);
      }
      return _roomDao;
    }
  }
}
