/*
 * Implements PrivateTrueDao synchronously on one RoomDatabase. Insert, clear and delete each run
 * in their own transaction, which commits only when setTransactionSuccessful is reached; clear and
 * delete reuse shared statements acquired before the transaction and released after it. Unlike the
 * LiveData reads in FriendDaoImpl, getPrivateTrue runs its query on the caller's thread and
 * returns the mapped row directly, releasing the pooled query itself.
 */
package app.db.user;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.im.db.schema.ImTypeConverters;

import com.rentedex.app.bean.Private_TrueRoomBean;

import java.util.Date;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivateTrueDaoImpl implements PrivateTrueDao {
    public final RoomDatabase __db;

    // Wraps the INSERT OR REPLACE statement and the bean-to-column binding.
    public final EntityInsertionAdapter<Private_TrueRoomBean> __insertionAdapterOfPrivate_TrueRoomBean;

    public final SharedSQLiteStatement __preparedStmtOfClearPrivateTrue;

    public final SharedSQLiteStatement __preparedStmtOfDeletePrivateTrue;

    // Each helper compiles its statement against the same database and keeps a back reference to
    // this DAO.
    public PrivateTrueDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrivate_TrueRoomBean = new PrivateTrueInsertAdapter(this, __db);
        this.__preparedStmtOfClearPrivateTrue = new ClearPrivateTrueQuery(this, __db);
        this.__preparedStmtOfDeletePrivateTrue = new DeletePrivateTrueQuery(this, __db);
    }

    @Override
    public void insertPrivateTrue(final Private_TrueRoomBean inputMessage) {
        // Fails fast when called from inside a Room suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A row that conflicts with an existing one is replaced within this transaction.
            __insertionAdapterOfPrivate_TrueRoomBean.insert(inputMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearPrivateTrue() {
        __db.assertNotSuspendingTransaction();
        // Released in finally after endTransaction, so the shared statement is returned even when
        // the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPrivateTrue.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearPrivateTrue.release(_stmt);
        }
    }

    @Override
    public void deletePrivateTrue(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrivateTrue.acquire();
        int _argIndex = 1;
        // The int id is widened to long for binding; a primitive has no null case to handle.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePrivateTrue.release(_stmt);
        }
    }

    @Override
    public Private_TrueRoomBean getPrivateTrue(final String targetId) {
        // Explicit aliases give each column the name looked up below, so the SELECT and the index
        // lookups must change together.
        final String _sql = "SELECT `private_true`.`id` AS `id`, `private_true`.`targetId` AS `targetId`, `private_true`.`senderUserId` AS `senderUserId`, `private_true`.`isPrivateTrue` AS `isPrivateTrue`, `private_true`.`insertTime` AS `insertTime` FROM private_true where private_true.targetId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (targetId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, targetId);
        }
        // Asserted after binding but before the database is touched.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
            final int _cursorIndexOfIsPrivateTrue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateTrue");
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
            final Private_TrueRoomBean _result;
            // If several rows share the targetId, only the first one the cursor returns is mapped;
            // no match gives null.
            if (_cursor.moveToFirst()) {
                _result = new Private_TrueRoomBean();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpTargetId;
                _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                _result.setTargetId(_tmpTargetId);
                final String _tmpSenderUserId;
                _tmpSenderUserId = _cursor.getString(_cursorIndexOfSenderUserId);
                _result.setSenderUserId(_tmpSenderUserId);
                final boolean _tmpIsPrivateTrue;
                final int _tmp;
                // isPrivateTrue is stored as an integer and any non-zero value reads as true, e.g.
                // 1 gives true and 0 gives false, matching the 1 or 0 the insert adapter writes.
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivateTrue);
                _tmpIsPrivateTrue = _tmp != 0;
                _result.setPrivateTrue(_tmpIsPrivateTrue);
                final Date _tmpInsertTime;
                final Long _tmp_1;
                // NULL is checked first so that a missing insertTime reaches
                // ImTypeConverters.toDate as null instead of being read through getLong.
                if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfInsertTime);
                }
                _tmpInsertTime = ImTypeConverters.toDate(_tmp_1);
                _result.setInsertTime(_tmpInsertTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned in finally, so both are freed
            // even when mapping throws; the query must not be used after this.
            _cursor.close();
            _statement.release();
        }
    }
}
