/*
 * Implements TaskConversationDao over one RoomDatabase. insert binds a TaskConversation into a
 * precompiled INSERT OR REPLACE inside a transaction once its Maybe is subscribed, and emits the
 * new row id. getRecords binds userId into one query up front and hands Room's invalidation
 * tracker a callable that re-reads px_task_conversation into a list each time that table changes
 * while the LiveData is observed.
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

import com.rentedex.app.db.model.TaskConversation;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for px_task_conversation.
 */
public final class TaskConversationDao_Impl implements TaskConversationDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<TaskConversation> __insertionAdapterOfTaskConversation;

  public TaskConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskConversation = new EntityInsertionAdapter<TaskConversation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `px_task_conversation` (`user_id`,`to_user_id`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskConversation value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getToUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToUserId());
        }
        // Both timestamps are bound as numbers, so only user_id and to_user_id can end up NULL.
        stmt.bindLong(3, value.getGmtCreate());
        stmt.bindLong(4, value.getGmtModified());
      }
    };
  }

  @Override
  public Maybe<Long> insert(final TaskConversation conversation) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert commits only after setTransactionSuccessful; a throw from the adapter rolls
        // it back and reaches the Maybe as an error.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfTaskConversation.insertAndReturnId(conversation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<List<TaskConversation>> getRecords(String userId) {
    final String _sql = "SELECT * FROM px_task_conversation WHERE user_id = ?";
    // Acquired once per LiveData rather than per run, so every re-query reuses this bound
    // statement; it is released only from finalize when the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId matches no rows, because user_id = NULL is never true.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"px_task_conversation"}, false, new Callable<List<TaskConversation>>() {
      @Override
      public List<TaskConversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfToUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_user_id");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
          final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
          // Each re-run builds a new list sized by getCount, so the LiveData value is replaced
          // rather than edited in place.
          final List<TaskConversation> _result = new ArrayList<TaskConversation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new TaskConversation(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfToUserId), _cursor.getLong(_cursorIndexOfGmtCreate), _cursor.getLong(_cursorIndexOfGmtModified)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
