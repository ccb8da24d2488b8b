/*
 * Implements FreeUnlockAlbumRecordDao over a RoomDatabase for records holding userId, targetId,
 * biz_type and startDate. insert writes one record in a transaction when its Maybe is subscribed.
 * Each of the four queries binds its arguments into a pooled statement and passes it to
 * __liveList. __liveList registers one Callable with the invalidation tracker, so the list is
 * rebuilt after every change to free_unlock_album_record. getUnlockedRecords and getUnlockedUsers
 * both go through __queryInWindow, so they return the same rows for the same arguments.
 */
package com.rentedex.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.db.model.FreeUnlockAlbumRecord;

import app.im.db.schema.ImTypeConverters;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for free_unlock_album_record. Every query returns LiveData that runs again
 * whenever the table changes.
 */
public final class FreeUnlockAlbumRecordDao_Impl implements FreeUnlockAlbumRecordDao {
  public final RoomDatabase __db;
  /**
   * Built once in the constructor and reused for every insert call.
   */
  public final EntityInsertionAdapter<FreeUnlockAlbumRecord> __insertionAdapterOfFreeUnlockAlbumRecord;

  public FreeUnlockAlbumRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFreeUnlockAlbumRecord = new EntityInsertionAdapter<FreeUnlockAlbumRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used in bind: 1 userId, 2 targetId, 3
        // biz_type, 4 startDate.
        return "INSERT OR REPLACE INTO `free_unlock_album_record` (`userId`,`targetId`,`biz_type`,`startDate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeUnlockAlbumRecord value) {
        // A null field is bound as SQL NULL, because bindString does not accept null; the same
        // holds for targetId and bizType below.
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
        if (value.getBizType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBizType());
        }
        // startDate is stored as epoch milliseconds, and a null Date becomes a NULL column, which
        // no range comparison in the queries matches.
        final Long _tmp = ImTypeConverters.toTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
  }

  @Override
  public Maybe<Long> insert(final FreeUnlockAlbumRecord record) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The write commits only after setTransactionSuccessful; an exception from
        // insertAndReturnId rolls it back and reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFreeUnlockAlbumRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<List<FreeUnlockAlbumRecord>> getUnlockedRecords(String userId, long duration, long now) {
    // Delegates to the shared window query; __queryInWindow shows how duration and now bound the
    // rows.
    return __queryInWindow(userId, duration, now);
  }

  @Override
  public LiveData<List<FreeUnlockAlbumRecord>> getUnlockedUsers(String userId, long duration, long now) {
    // Runs the same SQL with the same bindings as getUnlockedRecords.
    return __queryInWindow(userId, duration, now);
  }

  @Override
  public LiveData<List<FreeUnlockAlbumRecord>> getTodayRecords(String userId) {
    // The cutoff is the current UTC day's midnight in milliseconds, taken from SQLite's clock
    // rather than from a caller-supplied now.
    final String _sql = "SELECT * FROM free_unlock_album_record WHERE userId = ? AND startDate >= strftime('%s', 'now', 'start of day') * 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Ownership of the bound statement passes to __liveList, which releases it.
    return __liveList(_statement);
  }

  @Override
  public LiveData<List<FreeUnlockAlbumRecord>> getConversationById(String userId, String targetId, long since) {
    // since is compared with startDate in epoch milliseconds, so since 5000 keeps a row started at
    // 5000 but drops one at 4999.
    final String _sql = "SELECT * FROM free_unlock_album_record WHERE userId = ? AND targetId = ? AND startDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // A null userId or targetId binds NULL, and = NULL never matches, so the list comes back
    // empty.
    if (targetId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, targetId);
    }
    // since is a primitive long, so it is always bound and has no null case.
    _statement.bindLong(3, since);
    return __liveList(_statement);
  }

  /**
   * Keeps rows with startDate in the inclusive range from now minus duration up to now. For
   * example, now 10000 and duration 3000 keep 7000 through 10000 and drop 10001. A duration of 0
   * keeps only rows started exactly at now, and a negative duration leaves the range empty.
   */
  private LiveData<List<FreeUnlockAlbumRecord>> __queryInWindow(String userId, long duration, long now) {
    final String _sql = "SELECT * FROM free_unlock_album_record WHERE userId = ? AND startDate >= ? - ? AND startDate <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // now is bound twice, to slots 2 and 4, because the SQL uses it for both bounds; slot 3 holds
    // duration, which SQLite subtracts from slot 2.
    _statement.bindLong(2, now);
    _statement.bindLong(3, duration);
    _statement.bindLong(4, now);
    return __liveList(_statement);
  }

  /**
   * Wraps an already bound statement in LiveData that watches free_unlock_album_record. The
   * Callable owns the statement until finalize releases it, so callers must not release it
   * themselves.
   */
  private LiveData<List<FreeUnlockAlbumRecord>> __liveList(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"free_unlock_album_record"}, false, new Callable<List<FreeUnlockAlbumRecord>>() {
      @Override
      public List<FreeUnlockAlbumRecord> call() throws Exception {
        // Each run opens its own cursor and closes it in finally, but leaves the statement bound
        // for the next rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          // getColumnIndexOrThrow throws if biz_type or any other column is missing, instead of
          // reading index -1.
          final int _cursorIndexOfBizType = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_type");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          // When no rows match, the list is empty rather than null.
          final List<FreeUnlockAlbumRecord> _result = new ArrayList<FreeUnlockAlbumRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL startDate stays null instead of becoming getLong's 0, which would be read as
            // the epoch.
            final Long _tmp = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
            final Date _tmpStartDate = ImTypeConverters.toDate(_tmp);
            _result.add(new FreeUnlockAlbumRecord(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfTargetId), _cursor.getString(_cursorIndexOfBizType), _tmpStartDate));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage collected, since the
        // LiveData may rerun the query until then.
        _statement.release();
      }
    });
  }
}
