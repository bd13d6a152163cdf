/*
 * Implements AppDatabase for Room. It supplies an open helper that creates, validates and opens
 * the project_registration schema, an invalidation tracker on that table, a table wipe, and a
 * lazily built DAO. Room calls the RoomOpenHelper delegate when the file is created, upgraded or
 * opened. The first hash string passed with the delegate is the one written into
 * room_master_table, so Room can tell whether the file matches this schema.
 */
package com.torvafen.sso.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torvafen.sso.model.registration.ProjectRegistrationDAO;
import com.torvafen.sso.model.registration.ProjectRegistrationDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile ProjectRegistrationDAO _projectRegistrationDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 3 matches the @Database version. When the file's version differs and no
    // migration applies, destructive fallback runs dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `project_registration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `projectKey` TEXT, `projectName` TEXT, `token` TEXT, `totpSecret` TEXT)");
        // The unique index allows at most one row per non-null projectKey; since the column is
        // nullable, SQLite still allows several rows with a NULL key.
        _db.execSQL("CREATE UNIQUE INDEX `index_project_registration_projectKey` ON `project_registration` (`projectKey`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash; on later opens Room compares it with the hash
        // given to RoomOpenHelper and fails if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a9716e9f28a1db9f07a1dccb40d02728\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only project_registration is dropped; room_master_table stays and is rewritten by the
        // INSERT OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `project_registration`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored in the RoomDatabase field before the tracker is set up and
        // before user onOpen callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsProjectRegistration = new HashMap<String, TableInfo.Column>(5);
        // The last two Column arguments are notNull and primary-key position, so id is the only
        // NOT NULL column and the sole key part, at position 1.
        _columnsProjectRegistration.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProjectRegistration.put("projectKey", new TableInfo.Column("projectKey", "TEXT", false, 0));
        _columnsProjectRegistration.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0));
        _columnsProjectRegistration.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsProjectRegistration.put("totpSecret", new TableInfo.Column("totpSecret", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectRegistration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectRegistration = new HashSet<TableInfo.Index>(1);
        _indicesProjectRegistration.add(new TableInfo.Index("index_project_registration_projectKey", true, Arrays.asList("projectKey")));
        final TableInfo _infoProjectRegistration = new TableInfo("project_registration", _columnsProjectRegistration, _foreignKeysProjectRegistration, _indicesProjectRegistration);
        final TableInfo _existingProjectRegistration = TableInfo.read(_db, "project_registration");
        // Any difference in columns, types, nullability, key or the unique projectKey index
        // between the expected shape and the file's table throws and stops the open.
        if (! _infoProjectRegistration.equals(_existingProjectRegistration)) {
          throw new IllegalStateException("Migration didn't properly handle project_registration(com.torvafen.sso.model.registration.ProjectRegistration).\n"
                  + " Expected:\n" + _infoProjectRegistration + "\n"
                  + " Found:\n" + _existingProjectRegistration);
        }
      }
    }, "a9716e9f28a1db9f07a1dccb40d02728", "89b14073a3002c1a0d47ad2aae41e4fc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only of writes to project_registration, the sole table named here.
    return new InvalidationTracker(this, "project_registration");
  }

  @Override
  public void clearAllTables() {
    // Callers must be off the main thread; assertNotMainThread throws otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // setTransactionSuccessful is reached only if the DELETE did not throw, so a failed delete
      // is rolled back when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `project_registration`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run even when the delete failed. VACUUM is skipped while an
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProjectRegistrationDAO getProjectRegistrationDAO() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    // the second null check inside the lock lets two racing threads create only one instance.
    if (_projectRegistrationDAO != null) {
      return _projectRegistrationDAO;
    } else {
      synchronized(this) {
        if(_projectRegistrationDAO == null) {
          _projectRegistrationDAO = new ProjectRegistrationDAO_Impl(this);
        }
        return _projectRegistrationDAO;
      }
    }
  }
}
