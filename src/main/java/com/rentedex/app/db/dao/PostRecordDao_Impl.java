/*
 * Implements PostRecordDao over a RoomDatabase for px_post_record rows of id, userId, action,
 * startDate and type. insert writes one row in a transaction when its Maybe is subscribed, and
 * uses INSERT OR ABORT, so a conflict fails the insert instead of replacing a row. Counts come in
 * three forms: all of a user's posts as LiveData, one type read at once on the calling thread, and
 * one type as LiveData. The two LiveData forms share __liveCount, which reruns the count after any
 * change to the table.
 */
package com.rentedex.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.db.model.PostRecord;

import app.im.db.schema.ImTypeConverters;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

/**
 * Room-style DAO for px_post_record. Inserts leave id to AUTOINCREMENT; the counts cover every
 * action unless a type is given.
 */
public final class PostRecordDao_Impl implements PostRecordDao {
  public final RoomDatabase __db;
  /**
   * Built once in the constructor and reused for every insert call.
   */
  public final EntityInsertionAdapter<PostRecord> __insertionAdapterOfPostRecord;

  public PostRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostRecord = new EntityInsertionAdapter<PostRecord>(__db) {
      @Override
      public String createQuery() {
        // id 0 is passed as NULL so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `px_post_record` (`id`,`userId`,`action`,`startDate`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostRecord value) {
        // Any non-zero id, such as 7, is written as given; only 0 is turned into NULL in the SQL.
        stmt.bindLong(1, value.getId());
        // A null userId or action is bound as SQL NULL, because bindString does not accept null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAction());
        }
        // startDate is stored as epoch milliseconds, and a null Date becomes a NULL column.
        final Long _tmp = ImTypeConverters.toTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The int type is widened to long for binding, so a value such as 2 is stored as the
        // integer 2.
        stmt.bindLong(5, value.getType());
      }
    };
  }

  @Override
  public Maybe<Long> insert(final PostRecord record) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // A constraint failure under ABORT throws from insertAndReturnId; endTransaction then
        // rolls back, and the Maybe emits the error instead of a row id.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfPostRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<Long> getRecordsCount(String userId) {
    final String _sql = "SELECT COUNT(*) FROM px_post_record WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId binds NULL, which matches no row, so the count is 0.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Ownership of the bound statement passes to __liveCount, which releases it.
    return __liveCount(_statement);
  }

  @Override
  public long getRecordsCount(String userId, int type) {
    final String _sql = "SELECT COUNT(*) FROM px_post_record WHERE userId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, type);
    // Room's check that this blocking read is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, so this count blocks until SQLite answers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always returns one row, so moveToFirst succeeds and a user with no posts yields
      // 0; the 0L branch covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      // Released right away because this statement runs only once, unlike the LiveData forms,
      // which keep theirs.
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getRecordsCountLive(String userId, int type) {
    final String _sql = "SELECT COUNT(*) FROM px_post_record WHERE userId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, type);
    return __liveCount(_statement);
  }

  /**
   * Registers a count query on px_post_record with the invalidation tracker. The bound statement
   * belongs to the Callable until finalize, and each rerun reads a single fresh count.
   */
  private LiveData<Long> __liveCount(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"px_post_record"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Each run opens and closes its own cursor but keeps the statement for the next rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Like the blocking form, this yields 0 when no row matches, never null.
          return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage collected, since the
        // LiveData may rerun the count until then.
        _statement.release();
      }
    });
  }
}
