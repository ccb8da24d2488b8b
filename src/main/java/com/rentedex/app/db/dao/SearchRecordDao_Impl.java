/*
 * Runs SQLite work for px_search_record behind the SearchRecordDao interface through one
 * RoomDatabase. getRecordsByUserId wraps its query in an Observable that Room re-runs whenever the
 * px_search_record table is reported changed, so an insert or a clear pushes a fresh list to
 * subscribers. insert runs lazily inside a Maybe once it is subscribed, while clearRecords runs at
 * once on the calling thread. The insertion adapter and the shared delete statement are built once
 * in the constructor and reused for every call.
 */
package com.rentedex.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.db.model.SearchRecord;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for px_search_record.
 */
public final class SearchRecordDao_Impl implements SearchRecordDao {
  public final RoomDatabase __db;
  /**
   * Compiles the INSERT OR REPLACE once; a row that clashes with an existing key is deleted and
   * the new one inserted, so insertAndReturnId gives the new row's id.
   */
  public final EntityInsertionAdapter<SearchRecord> __insertionAdapterOfSearchRecord;
  public final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public SearchRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchRecord = new EntityInsertionAdapter<SearchRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `px_search_record` (`userId`,`keyword`,`gmt_create`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchRecord value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getKeyword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyword());
        }
        // gmt_create is always bound as a number, unlike the two text columns, which fall back to
        // NULL.
        stmt.bindLong(3, value.getGmtCreate());
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM px_search_record WHERE userId = ?";
      }
    };
  }

  @Override
  public Observable<List<SearchRecord>> getRecordsByUserId(final String userId) {
    final String _sql = "SELECT * FROM px_search_record WHERE userId = ? ORDER BY gmt_create DESC";
    return RxRoom.createObservable(__db, false, new String[]{"px_search_record"}, new Callable<List<SearchRecord>>() {
      @Override
      public List<SearchRecord> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null userId binds NULL, and userId = NULL is never true in SQL, so the list comes back
        // empty rather than holding rows whose userId is NULL.
        if (userId == null) {
          _statement.bindNull(1);
        } else {
          _statement.bindString(1, userId);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
          // getCount sizes the list up front; the column indexes are looked up by name and throw
          // if a column is missing.
          final List<SearchRecord> _result = new ArrayList<SearchRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SearchRecord(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfKeyword), _cursor.getLong(_cursorIndexOfGmtCreate)));
          }
          return _result;
        } finally {
          // The statement is acquired and released inside each run, because the Observable may run
          // this callable many times.
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  @Override
  public Maybe<Long> insert(final SearchRecord record) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfSearchRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public int clearRecords(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecords.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      // Returns the rows deleted, e.g. 0 when the user has no keywords or userId is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRecords.release(_stmt);
    }
  }
}
