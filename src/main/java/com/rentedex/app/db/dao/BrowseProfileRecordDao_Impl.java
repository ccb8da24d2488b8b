/*
 * Implements BrowseProfileRecordDao over a RoomDatabase. insert binds a record's three fields into
 * an INSERT OR REPLACE run inside a transaction. getTodayBrowseRecords reads matching rows back
 * and rebuilds BrowseProfileRecord objects, converting startDate between Date and epoch
 * milliseconds through ImTypeConverters. Both wrap their work in a Callable, so the database is
 * touched only when the returned Maybe or Observable is subscribed.
 */
package com.rentedex.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.db.model.BrowseProfileRecord;

import app.im.db.schema.ImTypeConverters;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for browse_profile_record. startDate is stored as epoch milliseconds through
 * ImTypeConverters.
 */
public final class BrowseProfileRecordDao_Impl implements BrowseProfileRecordDao {
  public final RoomDatabase __db;
  /**
   * Built once in the constructor and reused for every insert call.
   */
  public final EntityInsertionAdapter<BrowseProfileRecord> __insertionAdapterOfBrowseProfileRecord;

  public BrowseProfileRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrowseProfileRecord = new EntityInsertionAdapter<BrowseProfileRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used in bind: 1 userId, 2 targetId, 3
        // startDate.
        return "INSERT OR REPLACE INTO `browse_profile_record` (`userId`,`targetId`,`startDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseProfileRecord value) {
        // A null field is bound as SQL NULL, because bindString does not accept null.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetId());
        }
        // toTimestamp turns the Date into epoch milliseconds, so a Date one second after the epoch
        // is stored as 1000; a null result is stored as NULL.
        final Long _tmp = ImTypeConverters.toTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
  }

  @Override
  public Maybe<Long> insert(final BrowseProfileRecord record) {
    // fromCallable defers the insert until subscription, and the Long it emits is the new row id.
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // endTransaction in finally commits only after setTransactionSuccessful, so an exception
        // from insertAndReturnId rolls the write back and reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfBrowseProfileRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<List<BrowseProfileRecord>> getTodayBrowseRecords(final String userId) {
    // The cutoff is today's UTC midnight in milliseconds. strftime('%s') yields seconds, for
    // example 86400 at the start of the second day after the epoch. Multiplied by 1000 this gives
    // 86400000, which matches startDate's millisecond values.
    final String _sql = "SELECT * FROM browse_profile_record WHERE userId = ? AND startDate >= strftime('%s', 'now', 'start of day') * 1000";
    // Observable.fromCallable emits the list once and completes; it does not run again when the
    // table changes.
    return Observable.fromCallable(new Callable<List<BrowseProfileRecord>>() {
      @Override
      public List<BrowseProfileRecord> call() throws Exception {
        // acquire takes a pooled statement with one argument slot, and release in finally returns
        // it to the pool after the single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null userId is bound as NULL, and userId = NULL is never true in SQL, so that case
        // yields an empty list.
        if (userId == null) {
          _statement.bindNull(1);
        } else {
          _statement.bindString(1, userId);
        }
        // The false flag means the cursor is used as-is rather than copied, and the null
        // cancellation signal means this query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing, instead of letting later reads
          // use index -1.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          // getCount sizes the list up front; when no rows match, the result is an empty list, not
          // null.
          final List<BrowseProfileRecord> _result = new ArrayList<BrowseProfileRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The isNull check keeps a NULL startDate as a null Date; getLong alone would return 0
            // and turn it into the epoch.
            final Long _tmp = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
            final Date _tmpStartDate = ImTypeConverters.toDate(_tmp);
            _result.add(new BrowseProfileRecord(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfTargetId), _tmpStartDate));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }
}
