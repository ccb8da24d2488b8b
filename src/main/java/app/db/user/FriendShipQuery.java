/*
 * Builds a FriendShipInfo from the friend and user join for the LiveData returned by
 * FriendDaoImpl.getFriendShip. Each run maps only the first row: message and updateAt go onto the
 * FriendShipInfo itself, while id, portrait_uri, name and phone_number are grouped into a nested
 * FriendDetailInfo. The bound query is reused across runs triggered by changes to friend or user,
 * and it is released only in finalize.
 */
package app.db.user;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.rentedex.app.im.db.model.FriendDetailInfo;
import com.rentedex.app.im.db.model.FriendShipInfo;

import app.im.db.schema.ImTypeConverters;

import java.util.Date;
import java.util.concurrent.Callable;

public class FriendShipQuery implements Callable<FriendShipInfo> {
    public final FriendDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FriendShipQuery(FriendDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Hands the query back to the pool once this callable is collected
    @Override
    public void finalize() {
        statement.release();
    }

    @SuppressWarnings("unchecked")
    @Override
    public FriendShipInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(FriendDaoImpl.getDatabase(this.dao), this.statement, false, null);
        try {
            // Each name must appear in the select list of getFriendShip; a missing one makes
            // getColumnIndexOrThrow throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
            final FriendShipInfo _result;
            if (_cursor.moveToFirst()) {
                final FriendDetailInfo _tmpFriendDetailInfo;
                // FriendDetailInfo stays null only when all four of its columns are NULL. Because
                // the inner join requires friend.id = user.id, a returned row never has a NULL id,
                // so every row this query returns builds the object.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneNumber))) {
                    _tmpFriendDetailInfo = new FriendDetailInfo();
                    _tmpFriendDetailInfo.setId(_cursor.getString(_cursorIndexOfId));
                    _tmpFriendDetailInfo.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                    _tmpFriendDetailInfo.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpFriendDetailInfo.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                } else {
                    _tmpFriendDetailInfo = null;
                }
                // The outer object exists whenever a row exists, whether or not its nested detail
                // was built.
                _result = new FriendShipInfo();
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                _result.setMessage(_tmpMessage);
                final Date _tmpUpdateAt;
                final Long _tmp;
                // NULL is checked first so that a missing updateAt reaches ImTypeConverters.toDate
                // as null instead of being read through getLong.
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _tmpUpdateAt = ImTypeConverters.toDate(_tmp);
                _result.setUpdateAt(_tmpUpdateAt);
                _result.setFriendDetailInfo(_tmpFriendDetailInfo);
            } else {
                // No friend with that id, or a friend without a user row, gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
