/*
 * Room-backed access to the user_config table, where each row holds a user id and a nullable
 * find_gender value. The constructor builds one insert adapter and one shared UPDATE statement
 * against the same RoomDatabase. Inserts and updates are wrapped in RxJava Singles that run their
 * SQL only when subscribed. Reads return a LiveData that runs the SELECT again whenever Room
 * reports a change to user_config.
 */
package com.rentedex.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.db.model.UserConfig;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class UserConfigDao_Impl implements UserConfigDao {
  /**
   * Shared by every query below; it supplies the transactions and the invalidation tracker behind
   * the LiveData.
   */
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<UserConfig> __insertionAdapterOfUserConfig;
  /**
   * One compiled UPDATE reused across calls: acquire() hands out the statement and release() must
   * return it after each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateGender;
  public UserConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserConfig = new EntityInsertionAdapter<UserConfig>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insertion an upsert: a second insert with an existing userId replaces
        // that row instead of failing on the primary key.
        return "INSERT OR REPLACE INTO `user_config` (`userId`,`find_gender`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserConfig value) {
        // Placeholders are 1-based; a null userId is bound as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getFindGender() == null) {
          stmt.bindNull(2);
        } else {
          // The Integer is widened to long; a null findGender is stored as SQL NULL rather than 0.
          stmt.bindLong(2, value.getFindGender());
        }
      }
    };
    this.__preparedStmtOfUpdateGender = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_config SET find_gender = ? WHERE user_config.userId=?";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertUserConfig(final UserConfig userConfig) {
    // fromCallable defers the insert until subscription and sends any SQL exception to onError.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The value returned is the SQLite row id of the inserted or replacing row.
          long _result = __insertionAdapterOfUserConfig.insertAndReturnId(userConfig);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If setTransactionSuccessful was never reached, ending the transaction rolls the insert
          // back.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<UserConfig> getUserConfig(String userId) {
    final String _sql = "SELECT `user_config`.`userId` AS `userId`, `user_config`.`find_gender` AS `find_gender` FROM user_config WHERE user_config.userId=?";
    // Takes a pooled query object sized for one bind argument; finalize below gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The callable runs once per recomputation while the LiveData is observed, and again each time
    // user_config is written.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_config"}, false, new Callable<UserConfig>() {
      @Override
      public UserConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFindGender = CursorUtil.getColumnIndexOrThrow(_cursor, "find_gender");
          final UserConfig _result;
          // Only the first row is read, and userId is the primary key, so at most one row can
          // match; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final Integer _tmpFindGender;
            // getInt would return 0 for NULL, so isNull is checked first to keep "unset" distinct
            // from 0.
            if (_cursor.isNull(_cursorIndexOfFindGender)) {
              _tmpFindGender = null;
            } else {
              _tmpFindGender = _cursor.getInt(_cursorIndexOfFindGender);
            }
            _result = new UserConfig(_tmpUserId,_tmpFindGender);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the callable is garbage-collected, because every
        // recomputation reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> updateGender(final String userId, final int gender) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGender.acquire();
        int _argIndex = 1;
        // The gender goes in placeholder 1 and the userId in placeholder 2, matching the order in
        // the UPDATE text.
        _stmt.bindLong(_argIndex, gender);
        _argIndex = 2;
        if (userId == null) {
          // In SQL, "userId = NULL" is never true, so a null userId updates nothing and the Single
          // emits 0.
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          // The result is the count of changed rows: 1 if the user has a config row, 0 if not.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally, after the transaction ends, so the shared statement is returned
          // even when the update throws.
          __preparedStmtOfUpdateGender.release(_stmt);
        }
      }
    });
  }
}
