/*
 * Implements FreeConversationDao over a RoomDatabase. insert writes a record's userId, targetId
 * and startDate inside a transaction once the Maybe is subscribed, with startDate stored as epoch
 * milliseconds through ImTypeConverters. getTodayConversations binds its statement once and hands
 * a Callable to the invalidation tracker. The tracker reruns that Callable after each change to
 * free_user_conversation, so observers receive a fresh list every time.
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

import com.rentedex.app.db.model.FreeConversationInfo;

import app.im.db.schema.ImTypeConverters;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for free_user_conversation. The LiveData query runs again whenever the table
 * changes.
 */
public final class FreeConversationDao_Impl implements FreeConversationDao {
  public final RoomDatabase __db;
  /**
   * Built once in the constructor and shared by every insert call.
   */
  public final EntityInsertionAdapter<FreeConversationInfo> __insertionAdapterOfFreeConversationInfo;

  public FreeConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFreeConversationInfo = new EntityInsertionAdapter<FreeConversationInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used in bind: 1 userId, 2 targetId, 3
        // startDate.
        return "INSERT OR REPLACE INTO `free_user_conversation` (`userId`,`targetId`,`startDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeConversationInfo value) {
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
        // startDate is stored as epoch milliseconds, and a null Date becomes a NULL column.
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
  public Maybe<Long> insert(final FreeConversationInfo info) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The write commits only after setTransactionSuccessful; if insertAndReturnId throws,
        // endTransaction rolls it back and the Maybe emits the error.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFreeConversationInfo.insertAndReturnId(info);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<List<FreeConversationInfo>> getTodayConversations(String userId) {
    // The cutoff is the current UTC day's midnight: seconds from strftime times 1000, matching
    // startDate's millisecond values.
    final String _sql = "SELECT * FROM free_user_conversation WHERE userId = ? AND startDate >= strftime('%s', 'now', 'start of day') * 1000";
    // The statement is acquired and bound once, outside the Callable, because every rerun of the
    // query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId is bound as NULL, which matches no row, so observers get an empty list.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The string array names the table the tracker watches, and false means each run happens
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"free_user_conversation"}, false, new Callable<List<FreeConversationInfo>>() {
      @Override
      public List<FreeConversationInfo> call() throws Exception {
        // Each run opens its own cursor and closes it in finally, but keeps the statement, since
        // later runs still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          // When no rows match, the list is empty rather than null.
          final List<FreeConversationInfo> _result = new ArrayList<FreeConversationInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL startDate stays null instead of becoming getLong's 0, which would be read as
            // the epoch.
            final Long _tmp = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
            final Date _tmpStartDate = ImTypeConverters.toDate(_tmp);
            _result.add(new FreeConversationInfo(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfTargetId), _tmpStartDate));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage collected, because the
        // LiveData may rerun the query at any time until then.
        _statement.release();
      }
    });
  }
}
