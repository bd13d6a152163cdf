/*
 * Implements the registration DAO over a Room database. Three statement adapters, built once in
 * the constructor, handle insert, delete and update, and the two loads run SELECT queries that map
 * each cursor row onto a ProjectRegistration through its protected setters. Each write wraps the
 * whole varargs batch in one transaction, so an exception on any row ends the transaction without
 * success and earlier rows in the batch are rolled back. Reads always close the cursor and release
 * the pooled query in finally, even when column lookup throws.
 */
package com.torvafen.sso.model.registration;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectRegistrationDAO_Impl implements ProjectRegistrationDAO {
  private final RoomDatabase __db;

  // Prepared insert for the project_registration table.
  private final EntityInsertionAdapter __insertionAdapterOfProjectRegistration;

  // Deletes by id alone; other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProjectRegistration;

  // Rewrites every column of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProjectRegistration;

  public ProjectRegistrationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProjectRegistration = new EntityInsertionAdapter<ProjectRegistration>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and stop the statement; nullif turns an id
        // of 0 into NULL.
        return "INSERT OR ABORT INTO `project_registration`(`id`,`projectKey`,`projectName`,`token`,`totpSecret`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectRegistration value) {
        // Placeholders follow the column order of the query: 1 id, 2 projectKey, 3 projectName, 4
        // token, 5 totpSecret; null strings are bound explicitly as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getProjectKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectKey());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        if (value.getTotpSecret() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTotpSecret());
        }
      }
    };
    this.__deletionAdapterOfProjectRegistration = new EntityDeletionOrUpdateAdapter<ProjectRegistration>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `project_registration` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectRegistration value) {
        // An object that was never stored still has id 0 and so matches no row unless a row has id
        // 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProjectRegistration = new EntityDeletionOrUpdateAdapter<ProjectRegistration>(__db) {
      @Override
      public String createQuery() {
        // The SET id and the WHERE id both come from getId, so the row's id never changes through
        // this update.
        return "UPDATE OR ABORT `project_registration` SET `id` = ?,`projectKey` = ?,`projectName` = ?,`token` = ?,`totpSecret` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectRegistration value) {
        stmt.bindLong(1, value.getId());
        if (value.getProjectKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectKey());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        if (value.getTotpSecret() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTotpSecret());
        }
        // Placeholder 6 is the WHERE id, bound to the same value as placeholder 1.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(ProjectRegistration... registrations) {
    __db.beginTransaction();
    try {
      // The adapter executes the prepared statement once per entity inside the open transaction.
      __insertionAdapterOfProjectRegistration.insert(registrations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ProjectRegistration... registrations) {
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so registrations with no matching id
      // are skipped without error.
      __deletionAdapterOfProjectRegistration.handleMultiple(registrations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ProjectRegistration... registrations) {
    __db.beginTransaction();
    try {
      // As with delete, objects whose id matches no row change nothing and raise nothing.
      __updateAdapterOfProjectRegistration.handleMultiple(registrations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProjectRegistration> loadAll() {
    final String _sql = "SELECT * FROM project_registration";
    // No bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once per query; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectKey = _cursor.getColumnIndexOrThrow("projectKey");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfTotpSecret = _cursor.getColumnIndexOrThrow("totpSecret");
      // Presized to the row count so the list does not grow while rows are added.
      final List<ProjectRegistration> _result = new ArrayList<ProjectRegistration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjectRegistration _item;
        _item = new ProjectRegistration();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectKey;
        _tmpProjectKey = _cursor.getString(_cursorIndexOfProjectKey);
        _item.setProjectKey(_tmpProjectKey);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.setProjectName(_tmpProjectName);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final String _tmpTotpSecret;
        _tmpTotpSecret = _cursor.getString(_cursorIndexOfTotpSecret);
        _item.setTotpSecret(_tmpTotpSecret);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing returns the query object to Room's pool, so it must happen after the cursor is
      // no longer used.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProjectRegistration loadByProjectKey(String projectKey) {
    // Plain equality: a null key is bound as NULL, and NULL = NULL is not true in SQL, so
    // loadByProjectKey(null) always yields null.
    final String _sql = "SELECT * FROM project_registration WHERE projectKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectKey = _cursor.getColumnIndexOrThrow("projectKey");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfTotpSecret = _cursor.getColumnIndexOrThrow("totpSecret");
      final ProjectRegistration _result;
      // Only the first row is read; if several rows share a key, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ProjectRegistration();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectKey;
        _tmpProjectKey = _cursor.getString(_cursorIndexOfProjectKey);
        _result.setProjectKey(_tmpProjectKey);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.setProjectName(_tmpProjectName);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final String _tmpTotpSecret;
        _tmpTotpSecret = _cursor.getString(_cursorIndexOfTotpSecret);
        _result.setTotpSecret(_tmpTotpSecret);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
